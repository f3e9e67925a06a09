/*
 * Stand-in for the Flurry analytics agent (not served by the registry): the user id is only
 * written to the log, nothing is sent anywhere.
 */
package com.flurry.android;

import android.util.Log;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setUserId(String userId) {
        Log.d("FlurryAgent", "user id " + userId);
    }
}
