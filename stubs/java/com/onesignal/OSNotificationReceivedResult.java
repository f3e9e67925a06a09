/*
 * Stand-in for OneSignal 3.x's OSNotificationReceivedResult: the notification handed to
 * NotificationExtenderService.onNotificationProcessing; nothing here reads its contents.
 */
package com.onesignal;

public class OSNotificationReceivedResult {
}
