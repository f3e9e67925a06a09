/*
 * Stand-in for OneSignal 3.x's NotificationExtenderService (removed in 4.x): a service started
 * with an intent per incoming notification. It asks the subclass to process each one; a true
 * answer means the app handled it, so no notification would be displayed (this stand-in displays
 * none either way).
 */
package com.onesignal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public abstract class NotificationExtenderService extends Service {

    private static final String TAG = "NotificationExtender";

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            boolean handled = onNotificationProcessing(new OSNotificationReceivedResult());
            Log.d(TAG, "notification processed, handled by the app: " + handled);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
