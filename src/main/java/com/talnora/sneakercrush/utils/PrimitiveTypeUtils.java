/*
 * Null-safe helpers that turn missing boxed values into zero, false or an empty string, and test
 * strings, integers and lists for usable content.
 */
package com.talnora.sneakercrush.utils;

import java.util.List;

public class PrimitiveTypeUtils {

    public static final String EMPTY_STR = "";

    public static int length(String str) {
        return str == null ? 0 : str.length();
    }

    /**
     * A whitespace-only string such as "  " counts as empty.
     */
    public static boolean isStringOk(String str) {
        return str != null && str.trim().length() > 0;
    }

    /**
     * Returns the string unchanged, spaces included, unless it is null or blank.
     */
    public static String replaceNull(String str) {
        return isStringOk(str) ? str : EMPTY_STR;
    }

    /**
     * Zero and negative numbers count as not usable.
     */
    public static boolean isIntOk(Integer number) {
        return number != null && number > 0;
    }

    public static int getOkInt(Integer number) {
        return number != null ? number : 0;
    }

    public static double getOkDouble(Double doubleNumber) {
        return doubleNumber != null ? doubleNumber : 0.0;
    }

    public static boolean getOkBoolean(Boolean booleanValue) {
        return booleanValue != null ? booleanValue : false;
    }

    public static float getOkFloat(Float floatNumber) {
        return floatNumber != null ? floatNumber : 0f;
    }

    public static long getOkLong(Long longNumber) { return longNumber != null ? longNumber : 0L;}

    public static boolean isListOk(List<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean okObj(Object object) {
        return object != null;
    }
}
