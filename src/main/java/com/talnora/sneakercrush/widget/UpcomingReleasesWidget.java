/*
 * Drives the release list widget: each update binds every widget's list to the factory service,
 * with a shared click template that opens the details screen and an empty-state view. An update
 * broadcast first tells all widgets of this provider that their list data changed, so their
 * factories requery. It then passes the broadcast to the base class, which calls onUpdate only
 * when the broadcast carries widget ids.
 */
package com.talnora.sneakercrush.widget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SneakerDetailsActivity;

/**
 * Implementation of App Widget functionality.
 */
public class UpcomingReleasesWidget extends AppWidgetProvider {

    void updateAppWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        // The widget id extra gives each widget's adapter intent its own id for the factory to
        // read.
        Intent intent = new Intent(context, UpcomingReleasesService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        Intent clickIntent = new Intent(context, SneakerDetailsActivity.class);
        // One shared template for every row; each row's fill-in intent adds the "sneaker-details"
        // extra, which only a mutable template takes, and the parent stack gives the back button a
        // path out of the details screen.
        PendingIntent clickPI = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(clickIntent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.upcoming_releases_widget);
        views.setPendingIntentTemplate(R.id.list_view_sneaker, clickPI);
        views.setRemoteAdapter(R.id.list_view_sneaker, intent);
        // Shown in place of the list when the factory reports zero rows.
        views.setEmptyView(R.id.list_view_sneaker, R.id.widget_empty_text);

        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            updateAppWidget(context, appWidgetManager, appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Notifying a data change makes each factory's onDataSetChanged reload from the database
        // before rows are rebuilt.
        if (action != null && intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            ComponentName cn = new ComponentName(context, UpcomingReleasesWidget.class);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(cn), R.id.list_view_sneaker);
        }
        super.onReceive(context, intent);
    }

    /**
     * Explicit component so only this provider receives it; the intent has no widget ids, so only
     * the data-change path in onReceive acts on it.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, UpcomingReleasesWidget.class));
        context.sendBroadcast(intent);
    }
}
