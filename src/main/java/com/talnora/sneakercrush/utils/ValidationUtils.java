/*
 * Input checks for the account screens.
 */
package com.talnora.sneakercrush.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidationUtils {

    /**
     * An empty or null string is not a valid address; otherwise Android's email pattern decides.
     */
    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
