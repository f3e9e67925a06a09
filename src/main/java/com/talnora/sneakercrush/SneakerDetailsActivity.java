/*
 * Shows the details of one sneaker passed in by the caller and lets the user favorite, buy,
 * resell, comment on, calendar and share it. onCreate reads the Sneaker extra and fills in the
 * image carousels and text fields. It also wires the buttons and starts a background Picasso load
 * of the first image for sharing. onStart runs again on every return to the foreground: it logs
 * analytics, records an open event, refreshes the favorite state and the comment badge, and counts
 * toward an interstitial ad. The favorite flag is shared by onCreate, onStart and changeFavorites,
 * and updateFavoriteButton only redraws it; it comes from the server when signed in and from a
 * local JSON map otherwise.
 */
package com.talnora.sneakercrush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.adapters.ImageAdapter;
import com.talnora.sneakercrush.dialogs.ShareDialogFragment;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.BuyLink;
import com.talnora.sneakercrush.model.Sneaker;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.InterstitialManager;
import com.talnora.sneakercrush.utils.PreferenceManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SneakerDetailsActivity extends AppCompatActivity  {

    /**
     * Intent extra key under which the caller must put a Serializable Sneaker; onCreate reads it
     * back with getSerializable.
     */
    public static final String EXTRA_SNEAKER = "sneaker-details";
    private static final String TAG = "SneakerDetailsActivity";

    private Sneaker mSneaker;
    /**
     * Current favorite state shown on the button: seeded from the "isFavorite" extra, replaced in
     * onStart and flipped by changeFavorites.
     */
    private boolean mIsFavorite = false;
    /**
     * Backed by the "sneakerSharedPreferences" store, which holds the "favoritesKeys" JSON map
     * used when the user is not signed in.
     */
    private PreferenceManager mPreferenceManager;
    private Button buttonFav;
    /**
     * Supplies the signed-in state and user, and is handed to every CustomApolloClient call so
     * requests are built with it.
     */
    private Preferences preferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled later by the Picasso target with the first image; stays null until that load
     * succeeds, and sharing then goes without an image.
     */
    private Bitmap mMainImage;
    /**
     * Picasso holds targets only weakly, so the screen keeps its own until the load ends.
     */
    private Target mMainImageTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sneaker_details);

        // Created here because onStart, which always runs after onCreate, reads it for the auth
        // check and the GraphQL calls.
        preferences = new PreferencesProvider(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The Up arrow simply finishes this screen, returning to whatever started it.
        toolbar.setNavigationOnClickListener( v -> finish() );

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            // Everything below dereferences mSneaker directly, so callers must always supply
            // EXTRA_SNEAKER.
            mSneaker = (Sneaker) extras.getSerializable(EXTRA_SNEAKER);
        }

        mPreferenceManager = new PreferenceManager(this, "sneakerSharedPreferences");

        RecyclerView recyclerImages = findViewById(R.id.recycler_images);
        // The large pager gets a null listener, so taps on it do nothing; both carousels show the
        // same URL list.
        ImageAdapter adapter = new ImageAdapter(mSneaker.getImageUrls(), R.layout.image_list_row, null);
        recyclerImages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerImages.setAdapter(adapter);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // The snap helper makes the horizontal list settle on one whole image per swipe, like a
        // pager.
        snapHelper.attachToRecyclerView(recyclerImages);

        RecyclerView smallImagesRecycler = findViewById(R.id.recycler_small_images);

        if (mSneaker.getImageUrls() != null && !mSneaker.getImageUrls().isEmpty()) {
            // The thumbnail adapter's int callback goes straight to
            // recyclerImages.scrollToPosition, so the thumbnails steer the large pager.
            ImageAdapter smallAdapter = new ImageAdapter(mSneaker.getImageUrls(), R.layout.small_image_list_row,
                    recyclerImages::scrollToPosition);
            smallImagesRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            smallImagesRecycler.setAdapter(smallAdapter);
        } else {
            // With no image URLs the thumbnail strip is hidden instead of showing an empty row.
            smallImagesRecycler.setVisibility(View.GONE);
        }

        TextView nicknameTV = findViewById(R.id.text_nickname);
        TextView dateTV = findViewById(R.id.text_date);
        TextView titleTV = findViewById(R.id.text_title);
        TextView priceTV = findViewById(R.id.retail_valueTV);
        TextView colorwayTV = findViewById(R.id.text_colorway);
        TextView descTV = findViewById(R.id.text_desc);
        TextView resellPriceTV = findViewById(R.id.resell_valueTV);
        View retailLayout = findViewById(R.id.retail_valueLayout);

        priceTV.setText(mSneaker.getDisplayPrice());
        nicknameTV.setText(mSneaker.getNickname());
        dateTV.setText(mSneaker.getLongDisplayDate());
        titleTV.setText(mSneaker.getTitle());
        colorwayTV.setText(mSneaker.getColorway());
        descTV.setText(mSneaker.getDescription());
        resellPriceTV.setText(mSneaker.getDisplayResellPrice());

        buttonFav = findViewById(R.id.button_fav);
        buttonFav.setOnClickListener( v -> changeFavorites() );

        // Shown at once so the button is right before any network reply; onStart overwrites it
        // with the server list or the local map.
        mIsFavorite = extras.getBoolean("isFavorite", false);
        
        updateFavoriteButton();

        Button buttonComments = findViewById(R.id.button_comment);
        buttonComments.setOnClickListener( v -> {
            startActivity(CommentsActivity.getIntent(this, mSneaker.get_id(), "Release"));
        });

        Button buttonBuyRetail = findViewById(R.id.button_buy_retail);
        // Retail buying is offered only with at least one buy link; both the button and the price
        // row open the same link chooser.
        if (mSneaker.getBuyLinks() != null && mSneaker.getBuyLinks().size() > 0) {
            buttonBuyRetail.setOnClickListener(v -> showBottomSheetDialog());
            retailLayout.setOnClickListener(v -> showBottomSheetDialog());
        } else {
            buttonBuyRetail.setBackgroundResource(R.drawable.button_round_grey);
            buttonBuyRetail.setEnabled(false);
        }

        Button buttonBuyResell = findViewById(R.id.button_buy_resell);
        View resellLayout = findViewById(R.id.resell_valueLayout);
        // A resell price of zero disables resell; getResellPrice must never be null here, or
        // doubleValue throws.
        if (mSneaker.getResellPrice().doubleValue() == 0) {
            buttonBuyResell.setEnabled(false);
            buttonBuyResell.setBackgroundResource(R.drawable.button_round_grey);
        } else {
            // Button and price row both open ResellActivity with the whole sneaker under
            // "sneaker-resell".
            buttonBuyResell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SneakerDetailsActivity.this, ResellActivity.class);
                    intent.putExtra("sneaker-resell", mSneaker);
                    SneakerDetailsActivity.this.startActivity(intent);
                }
            });
            resellLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SneakerDetailsActivity.this, ResellActivity.class);
                    intent.putExtra("sneaker-resell", mSneaker);
                    SneakerDetailsActivity.this.startActivity(intent);
                }
            });
        }

        Button buttonCalendar = findViewById(R.id.button_calendar);
        buttonCalendar.setOnClickListener(v -> addEventToCalendar());

        // Picasso loads the first image only to keep its bitmap for sharing; failures and
        // placeholders are ignored, leaving mMainImage null.
        if (mSneaker.getImageUrls() != null && !mSneaker.getImageUrls().isEmpty()) {
            Picasso.get().load(mSneaker.getImageUrls().get(0))
                    .into(mMainImageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            mMainImage = bitmap;
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // All of onStart repeats each time the screen comes back to the foreground, so these
        // events and requests are sent more than once per visit.
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mSneaker.get_id());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mSneaker.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "sneaker");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The open event is sent fire-and-forget: both its response and its failure are ignored.
        CustomApolloClient.getApolloClient(preferences)
                .mutate(AddOpenEventMutation.builder()
                        .id(mSneaker.get_id())
                        .type("Release")
                        .build()).enqueue(new ApolloCall.Callback<AddOpenEventMutation.Data>() {
            @Override
            public void onResponse(Response<AddOpenEventMutation.Data> response) {

            }

            @Override
            public void onFailure(ApolloException e) {

            }
        });

        // Signed-in users get their favorite state from the server list, not from the local map.
        if (preferences.isAuthenticated()) {
            Log.d(TAG, "onStart: " + preferences.getUser()._id + " " + mSneaker.get_id());

            CustomApolloClient.getApolloClient(preferences)
                    .query(FavoriteListQuery.builder().build())
                    .enqueue(new ApolloCall.Callback<FavoriteListQuery.Data>() {
                        @Override
                        public void onResponse(Response<FavoriteListQuery.Data> response) {
                            // The update is posted with runOnUiThread because views may only be
                            // touched on the main thread.
                            runOnUiThread(() -> {
                                if (!response.hasErrors()) {
                                    // Cleared before the scan so a sneaker unfavorited elsewhere
                                    // shows as unfavorited; the loop compares ids and stops at the
                                    // first match. On errors or failure the earlier state stays.
                                    mIsFavorite = false;
                                    for (FavoriteListQuery.GetMyFavorite favoriteSneaker: response.data().getMyFavorites()) {
                                        if (favoriteSneaker._id().equals(mSneaker.get_id())) {
                                            mIsFavorite = true;
                                            break;
                                        }
                                    }
                                    updateFavoriteButton();
                                }
                            });
                        }

                        @Override
                        public void onFailure(ApolloException e) {

                        }
                    });
        } else {
            // The local store maps sneaker id to the time it was added in milliseconds; the "{}"
            // default parses to an empty map. For example, "{\"a1\":123}" makes sneaker "a1" a
            // favorite.
            String rawMapFavorites = mPreferenceManager.getString("favoritesKeys", "{}");
            Map<String, Long> mapFavorites = new Gson().fromJson(rawMapFavorites, new TypeToken<Map<String, Long>>(){}.getType());
            mIsFavorite = mapFavorites.containsKey(mSneaker.get_id());
            updateFavoriteButton();
        }

        // The badge stays hidden until a count arrives, is shown only on a reply without errors,
        // and displays even a count of 0.
        TextView countTV = findViewById(R.id.badge_notification);

        CustomApolloClient.getApolloClient(preferences)
                .query(CommentsCountQuery.builder()
                        .subject_id(mSneaker.get_id()).build()).enqueue(new ApolloCall.Callback<CommentsCountQuery.Data>() {
                    @Override
                    public void onResponse(Response<CommentsCountQuery.Data> response) {
                        runOnUiThread(() -> {
                            if (!response.hasErrors()) {
                                int count = response.data().CommentPagination().count();
                                countTV.setVisibility(View.VISIBLE);
                                countTV.setText(String.valueOf(count));
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {

                    }
                });

        // The count is raised on every start before asking for an interstitial; whether one
        // actually appears is left to InterstitialManager.
        InterstitialManager.instance().incrementAdCount();
        InterstitialManager.instance().showAdInterstitial();
    }

    /**
     * Only redraws the button from mIsFavorite; it never changes the state itself.
     */
    private void updateFavoriteButton() {
        buttonFav.setBackgroundResource(mIsFavorite ? R.drawable.ic_fav : R.drawable.ic_un_fav);
        Log.d(TAG, "updateFavoriteButton: updated");
    }

    /**
     * When signed in, the current flag picks remove or add, and the flag flips only when the reply
     * arrives, on the main thread, so a failed request leaves the button unchanged. When signed
     * out, the local map is edited and the flag flips at once.
     */
    public void changeFavorites() {
        if (preferences.isAuthenticated()) {
            if (mIsFavorite) {
                CustomApolloClient.getApolloClient(preferences)
                        .mutate(FavoriteRemoveMutation.builder()
                                .id(mSneaker.get_id())
                                .build()).enqueue(new ApolloCall.Callback<FavoriteRemoveMutation.Data>() {
                    @Override
                    public void onResponse(Response<FavoriteRemoveMutation.Data> response) {
                        runOnUiThread(() -> {
                            mIsFavorite = !mIsFavorite;
                            updateFavoriteButton();
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {

                    }
                });
            } else {
                CustomApolloClient.getApolloClient(preferences)
                        .mutate(FavoriteAddMutation.builder()
                                .id(mSneaker.get_id())
                                .build()).enqueue(new ApolloCall.Callback<FavoriteAddMutation.Data>() {
                    @Override
                    public void onResponse(Response<FavoriteAddMutation.Data> response) {
                        runOnUiThread(() -> {
                            mIsFavorite = !mIsFavorite;
                            updateFavoriteButton();
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {

                    }
                });
            }
        } else {
            // Read-modify-write of the local map: removing deletes the id, adding stores the
            // current time. For example, adding "a1" to "{}" saves "{\"a1\":<now ms>}" before the
            // flag is flipped.
            String rawMapFavorites = mPreferenceManager.getString("favoritesKeys", "{}");
            Map<String, Long> mapFavorites = new Gson().fromJson(rawMapFavorites, new TypeToken<Map<String, Long>>(){}.getType());
            if (mIsFavorite) {
                mapFavorites.remove(mSneaker.get_id());
            } else {
                mapFavorites.put(mSneaker.get_id(), (new Date()).getTime());
            }
            mPreferenceManager.putString("favoritesKeys", new Gson().toJson(mapFavorites));
            mIsFavorite = !mIsFavorite;
            updateFavoriteButton();
        }
    }

    /**
     * A null list does nothing, and a single link opens straight in the web screen. Two or more
     * links build a bottom sheet with one button per link plus Cancel.
     */
    private void showBottomSheetDialog() {
        List<BuyLink> buyLinks = mSneaker.getBuyLinks();

        if (buyLinks == null) {
            return;
        } else if (buyLinks.size() == 1) {
            startWebActivity(mSneaker.getBuyLinks().get(0));
            return;
        }

        View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);

        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheetView);

        LinearLayout layout = sheetView.findViewById(R.id.layout_bottom_sheet_dialog);

        for (BuyLink buyLink: mSneaker.getBuyLinks()) {
            Button buyLinkButton = createCustomButton(buyLink.getTitle());
            // Each lambda captures its own buyLink from the loop; the sheet is dismissed after the
            // web screen is started.
            buyLinkButton.setOnClickListener(v -> {
                startWebActivity(buyLink);
                dialog.dismiss();
            });
            layout.addView(buyLinkButton);
        }

        Button cancelButton = createCustomButton("Cancel");
        cancelButton.setOnClickListener(v -> {
            dialog.dismiss();
        });
        layout.addView(cancelButton);

        dialog.show();
    }

    /**
     * Hands the link's URL and title to WebActivity under "buy-link" and "buy-title".
     */
    private void startWebActivity(BuyLink buyLink) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("buy-link", buyLink.getLink());
        intent.putExtra("buy-title", buyLink.getTitle());
        startActivity(intent);
    }

    /**
     * Builds a full-width button whose height comes from the action_button_height dimension,
     * truncated from pixels to int. setTextSize(16) is taken in scaled pixels.
     */
    private Button createCustomButton(String title) {
        Button customButton = new Button(this);
        customButton.setText(title);
        ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.action_button_height));
        customButton.setLayoutParams(lparams);
        customButton.setTextColor(getResources().getColor(R.color.colorText));
        customButton.setTextSize(16);
        return customButton;
    }

    /**
     * ACTION_EDIT with the calendar event MIME type opens a pre-filled event editor. The event is
     * all-day and starts at the release date, or is left without a start when the date is
     * unreadable. The reminder is 15 * 60 = 900 minutes.
     */
    private void addEventToCalendar() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        if (mSneaker.getDateObj() != null) intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, mSneaker.getDateObj().getTime());
        intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
        intent.putExtra(CalendarContract.Reminders.MINUTES, 15 * 60);
        intent.putExtra(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The event title is the title plus a space and the nickname when a nickname exists;
        // otherwise it is the title alone.
        intent.putExtra(CalendarContract.Events.TITLE,
                mSneaker.getNickname() != null ? mSneaker.getTitle() + " " + mSneaker.getNickname() : mSneaker.getTitle());
        intent.putExtra(CalendarContract.Events.DESCRIPTION, "A reminder from Sneaker Crush");
        startActivity(intent);
    }

    /**
     * Returns null while no bitmap has loaded. Otherwise it writes a JPEG at quality 70 to the
     * app's external pictures directory and returns its content URI. Each share overwrites the
     * same share_image.jpeg.
     */
    private Uri getLocalBitmapUri() {

        if (mMainImage == null) {
            return null;
        }

        Uri localBitmapUri = null;

        File file =  new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.jpeg");
        try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            mMainImage.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            fileOutputStream.flush();

            // The authority must match a FileProvider declared for this app; otherwise
            // getUriForFile throws, and the catch below logs it and returns null.
            localBitmapUri = FileProvider.getUriForFile(this,
                    "sneakercrush.mobile.sc",
                    file);
        } catch (Exception e) {
            Log.d("getLocalBitmapUri", "getLocalBitmapUri ex=" + e.getMessage());
        }
        return localBitmapUri;
    }

    /**
     * Fills the share template by replacing every occurrence of each placeholder. Nickname and
     * colorway add a trailing newline only when present, and otherwise vanish with no blank line.
     */
    private String getShareText() {
        return getResources().getString(R.string.share_release_text)
                .replace("#date#", mSneaker.getLongDisplayDate())
                .replace("#title#", mSneaker.getTitle())
                .replace("#nickname#",
                        mSneaker.getNickname() != null ? mSneaker.getNickname() + "\n" : "")
                .replace("#colorway#",
                        mSneaker.getColorway() != null ? mSneaker.getColorway() + "\n" : "")
                .replace("#price#", mSneaker.getDisplayPrice());
     }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the details menu, which holds the share item handled below.
        getMenuInflater().inflate(R.menu.details, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_share) {
            // The share text is built fresh on each tap; the image URI may be null when the bitmap
            // is not ready or saving failed.
            ShareDialogFragment.newInstance(getShareText(), getLocalBitmapUri())
                    .show(getSupportFragmentManager(), "share-sneaker-dialog");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
