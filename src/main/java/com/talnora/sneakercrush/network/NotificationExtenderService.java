/*
 * Intercepts incoming OneSignal notifications and reports every one as handled by returning true,
 * without inspecting its content.
 */
package com.talnora.sneakercrush.network;

import com.onesignal.OSNotificationReceivedResult;

public class NotificationExtenderService extends com.onesignal.NotificationExtenderService {

    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        return true;
    }
}
