/*
 * Stand-in for OneSignal 3.x's OSNotificationReceivedResult: the notification handed to
 * NotificationExtenderService.onNotificationProcessing. Here its payload is the extras of the
 * intent that started the service.
 */
package com.onesignal;

import android.os.Bundle;

public class OSNotificationReceivedResult {

    public final Bundle payload;

    public OSNotificationReceivedResult(Bundle payload) {
        this.payload = payload;
    }
}
