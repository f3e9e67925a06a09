/*
 * Stand-in for the OneSignal 3.x push SDK (not served by the registry): the external user id the
 * app links to its account is only written to the log; no push service is contacted.
 */
package com.onesignal;

import android.util.Log;

public final class OneSignal {

    private static final String TAG = "OneSignal";

    private OneSignal() {
    }

    public static void setExternalUserId(String externalId) {
        Log.d(TAG, "external user id " + externalId);
    }

    public static void removeExternalUserId() {
        Log.d(TAG, "external user id removed");
    }
}
