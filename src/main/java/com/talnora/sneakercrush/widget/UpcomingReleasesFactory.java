/*
 * Supplies the rows of the release list widget: on creation and on every data-change notice it
 * reloads upcoming releases from the local database. For each row it fills the item layout and
 * loads the first image through Picasso into a cache shared by all instances. It then rounds the
 * image's corners and attaches a fill-in intent carrying the sneaker.
 */
package com.talnora.sneakercrush.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.model.Sneaker;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UpcomingReleasesFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String TAG = UpcomingReleasesFactory.class.getSimpleName();

    private final Context mContext;
    private final int mAppWidgetId;

    private List<Sneaker> mSneakers = new ArrayList<>();
    /**
     * Static, so it outlives factory instances; a failed load stores nothing and is retried on the
     * next bind.
     */
    private static HashMap<String, Bitmap> sImageCache = new HashMap<>();

    UpcomingReleasesFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
        );
    }

    @Override
    public void onCreate() {
        updateSneakers();
    }

    @Override
    public void onDataSetChanged() {
        // Runs after the provider's notifyAppWidgetViewDataChanged call; swapping the list here is
        // what makes new releases appear.
        updateSneakers();
    }

    @Override
    public void onDestroy() {

    }

    private void updateSneakers() {
        mSneakers = AppDatabase.getDatabase().sneakersDao().getUpcomingReleases();
    }

    @Override
    public int getCount() {
        return mSneakers.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        Sneaker sneaker = mSneakers.get(position);
        RemoteViews remoteView = new RemoteViews(
                mContext.getPackageName(),
                R.layout.widget_item
        );

        remoteView.setTextViewText(R.id.sneaker_date, sneaker.getLongDisplayDate());
        remoteView.setTextViewText(R.id.sneaker_title, sneaker.getTitle());
        // A null nickname falls back to the colorway.
        remoteView.setTextViewText(R.id.colorway_nickname,
                (sneaker.getNickname() != null) ? sneaker.getNickname() : sneaker.getColorway());
        Bitmap image = null;

        if (sneaker.getImageUrls() != null && !sneaker.getImageUrls().isEmpty()) {
            try {
                String imageUrl = sneaker.getImageUrls().get(0);
                if (sImageCache.get(imageUrl) == null) {
                    // Picasso's get() blocks until the download ends, which factory callbacks
                    // allow since they run off the main thread.
                    sImageCache.put(imageUrl, Picasso.get().load(imageUrl).get());
                }
                image = sImageCache.get(imageUrl);
            } catch (IOException e) {
                // Falls back to the placeholder image below
            }
        }
        // Null when there are no URLs or the load threw, and then the placeholder is shown
        // instead.
        if (image == null) {
            remoteView.setImageViewResource(R.id.sneaker_image, R.drawable.placeholder);
        } else {
            // 50 px corner radius on both axes; the image keeps its original size.
            remoteView.setImageViewBitmap(R.id.sneaker_image, getRoundedCornerBitmap(image, 50));
        }

        Intent fillInIntent = new Intent();
        // Merged into the provider's click template, so tapping this row opens details for this
        // sneaker.
        fillInIntent.putExtra("sneaker-details", sneaker);
        remoteView.setOnClickFillInIntent(R.id.layout_widget_item, fillInIntent);

        return remoteView;
    }

    /**
     * Fills a transparent canvas with an opaque rounded rectangle, then draws the source with
     * SRC_IN so only pixels inside that shape survive; the black only marks coverage and never
     * shows.
     */
    private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = Color.BLACK;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setColor(color);
        canvas.drawRoundRect(rectF, pixels, pixels, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Hashing the sneaker id gives ids that stay the same across refreshes, as hasStableIds
        // promises.
        return mSneakers.get(position).get_id().hashCode();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
