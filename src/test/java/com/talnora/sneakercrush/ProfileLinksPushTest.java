/*
 * Drives the Profile tab of MainActivity under Robolectric and checks the intent each profile link
 * starts, then checks that NotificationExtenderService is found by its intent-filter action and
 * logs one handled report per start command. Started activities and log lines are read from
 * Robolectric shadows, so no other app or real notification is involved.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.network.NotificationExtenderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The Profile tab's links and the push notification extender. */
@RunWith(RobolectricTestRunner.class)
public class ProfileLinksPushTest {

    @Test
    public void profileLinksStartTheirIntents() {
        TestSupport.startHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        // Switching tabs may post fragment work to the main looper; idling it first lets
        // findViewById reach the Profile views before they are clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.layout_feedback).performClick();
        // getNextStartedActivity removes the intent it returns, so each check reads only the
        // intent from the click just before it; a click that started nothing returns null and the
        // next line throws.
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@mail.example?subject=Sneaker%20Crush%20Support", mail.getDataString());

        activity.findViewById(R.id.layout_share_app).performClick();
        // The share goes through a chooser, so the ACTION_SEND intent sits inside the chooser as
        // EXTRA_INTENT and is checked there.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Never miss a sneaker release: get the Sneaker Crush app.", share.getStringExtra(Intent.EXTRA_TEXT));

        // links and urls are paired by index, so both arrays must keep the same length and order.
        int[] links = {R.id.image_instagram, R.id.image_twitter};
        String[] urls = {"http://instagram.com/example_account/", "https://twitter.com/example_account"};
        for (int i = 0; i < links.length; i++) {
            activity.findViewById(links[i]).performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(urls[i], view.getDataString());
        }
    }

    @Test
    public void everyPushNotificationIsReportedHandled() {
        // OneSignal finds the extender by the manifest's intent filter and starts it per notification.
        Intent action = new Intent("com.onesignal.NotificationExtender").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveService returns null when no service in the package declares this action, which
        // makes the next line fail with a NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(action, 0);
        assertEquals(NotificationExtenderService.class.getName(), info.serviceInfo.name);

        List<String> reports = new ArrayList<>();
        // create followed by startCommand with flags 0 and start id 1 plays one delivery of a
        // notification to the service.
        Robolectric.buildService(NotificationExtenderService.class, new Intent(action)).create().startCommand(0, 1);
        // Only log lines under the tag "NotificationExtender" are collected, so exactly one
        // expected message means exactly one report for the single start command.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("NotificationExtender")) reports.add(item.msg);
        assertEquals(List.of("notification processed, handled by the app: true"), reports);
    }
}
