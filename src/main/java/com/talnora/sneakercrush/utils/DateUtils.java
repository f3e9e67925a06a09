/*
 * Shared US-English month-name display formats and a timestamp pattern with milliseconds and a
 * trailing Z.
 */
package com.talnora.sneakercrush.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateUtils {

    public static final SimpleDateFormat sMDY = new SimpleDateFormat("MMM d, yyyy", Locale.US); // Jan 6, 2017
    public static final SimpleDateFormat sMD = new SimpleDateFormat("MMM d", Locale.US); // Jan 6
    public static final SimpleDateFormat sM = new SimpleDateFormat("MMM", Locale.US); // Jan
    public static final SimpleDateFormat sMY = new SimpleDateFormat("MMM yyyy", Locale.US); // Jan 2017
    /**
     * The Z is a quoted literal, so no zone is read from the text; the formatter's own time zone
     * applies.
     */
    public static final DateFormat INITIAL_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH); // 2016-12-28T00:48:21.747Z

}
