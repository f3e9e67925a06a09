/*
 * Shows one catalog, passed in as a serialized extra, as a row of swipeable pages with one page
 * per colorway. Each page loads the colorway image twice through Picasso. One load fills the
 * on-screen view. The other keeps a full bitmap in the fragment for sharing. Share writes that
 * bitmap to a JPEG and hands a FileProvider URI plus filled-in text to a share dialog. Buy opens
 * WebActivity directly when there is one link, or a bottom sheet of link buttons when there are
 * several. Each time the activity starts, it logs an analytics event and updates the interstitial
 * counter.
 */
package com.talnora.sneakercrush;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnora.sneakercrush.dialogs.ShareDialogFragment;
import com.talnora.sneakercrush.model.Catalog;
import com.talnora.sneakercrush.model.Colorway;
import com.talnora.sneakercrush.utils.InterstitialManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class CatalogDetailsActivity extends AppCompatActivity {

    /**
     * Extra key under which the caller must put a Serializable Catalog; onCreate reads it back
     * with getSerializable and casts it.
     */
    public static final String EXTRA_CATALOG = "paramCatalog";

    /**
     * Set only from the intent extras in onCreate, then read by the toolbar title, the pager
     * adapter and every onStart, so the extra has to be present.
     */
    private Catalog mCatalog;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCatalog = (Catalog) bundle.getSerializable(EXTRA_CATALOG);
        }

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText(mCatalog.getName());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The toolbar's navigation arrow just finishes the activity, returning to whatever started
        // it.
        toolbar.setNavigationOnClickListener(v -> finish());

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Create the adapter that will return a fragment for each colorway of the catalog.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), mCatalog);

        // Set up the ViewPager with the sections adapter.
        ViewPager viewPager = findViewById(R.id.container);
        viewPager.setAdapter(sectionsPagerAdapter);
        // With clipToPadding off, the 60-pixel side padding leaves room where the neighbouring
        // pages peek in, and the page margin adds a 30-pixel gap between them. setPadding and
        // setPageMargin take raw pixels, not dp.
        viewPager.setClipToPadding(false);
        viewPager.setPadding(60, 20, 60, 60);
        viewPager.setPageMargin(30);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Bundle bundle = new Bundle();
        // onStart runs every time the activity becomes visible again, for example after coming
        // back from WebActivity, so this event is logged once per start, not once per creation.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mCatalog.get_id());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mCatalog.getName());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "catalog");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // The counter is incremented before the show request on every start, so the show call runs
        // with this visit already counted.
        InterstitialManager.instance().incrementAdCount();
        InterstitialManager.instance().showAdInterstitial();
    }

    /**
     * Page count is the size of the catalog's colorway list, and position indexes into that same
     * list, so the two must stay in step. FragmentPagerAdapter calls getItem only when no fragment
     * exists yet for a position.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        private Catalog mCatalog;

        SectionsPagerAdapter(FragmentManager fm, Catalog catalog) {
            super(fm);
            this.mCatalog = catalog;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page receives the whole catalog, for its description, plus its own colorway.
            // Both are serialized into the fragment's arguments.
            return PlaceholderFragment.newInstance(mCatalog, mCatalog.getColorways().get(position));
        }

        @Override
        public int getCount() {
            return mCatalog.getColorways().size();
        }
    }

    /**
     * A static nested class with arguments-only state, so the fragment manager can recreate it
     * through the default constructor and get its catalog and colorway back from the arguments
     * bundle.
     */
    public static class PlaceholderFragment extends Fragment {

        private static final String ARG_SECTION_CATALOG = "section_catalog";
        private static final String ARG_SECTION_COLORWAY = "section_colorway";

        private Catalog mCatalog;
        private Colorway mColorway;
        /**
         * Full bitmap from the second image load, used only for sharing. It stays null until that
         * load succeeds, and stays null if the load fails.
         */
        private Bitmap mMainImage;
        /**
         * Picasso holds targets only weakly, so the page keeps its own until the load ends.
         */
        private Target mMainImageTarget;

        /**
         * Returns a new instance of this fragment for the given catalog and colorway.
         */
        public static PlaceholderFragment newInstance(Catalog catalog, Colorway colorway) {
            // Data goes into the arguments bundle rather than fields so that it outlives the
            // fragment being destroyed and restored.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(ARG_SECTION_CATALOG, catalog);
            bundle.putSerializable(ARG_SECTION_COLORWAY, colorway);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_catalog_details, container, false);

            // Re-read from the arguments each time the view is created, so a recreated fragment
            // rebuilds the same page.
            mCatalog = (Catalog) getArguments().getSerializable(ARG_SECTION_CATALOG);
            mColorway = (Colorway) getArguments().getSerializable(ARG_SECTION_COLORWAY);

            TextView nickname = rootView.findViewById(R.id.catalog_nickname);
            TextView description = rootView.findViewById(R.id.catalog_desc);
            ImageView imageView = rootView.findViewById(R.id.catalog_image);

            description.setText(mCatalog.getDescription());
            nickname.setText(mColorway.getNickname());

            String imageUrl = mColorway.getImage();
            // fit() defers the load until the ImageView has been measured, then scales the image
            // to its size with centerCrop; the placeholder drawable shows until then.
            Picasso
                    .get()
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .centerCrop()
                    .into(imageView);

            // This second request has no fit(), so the bitmap it delivers is not tied to the
            // view's size. Assigning the target to a field keeps it reachable until the callback
            // runs.
            Picasso
                    .get()
                    .load(imageUrl)
                    .into(mMainImageTarget = new Target() {
                        @Override
                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // The only place mMainImage is set. Failure and prepare callbacks do
                            // nothing, so a failed load leaves it null.
                            mMainImage = bitmap;
                        }

                        @Override
                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                        }
                    });

            Button shareButton = rootView.findViewById(R.id.button_share);
            shareButton.setOnClickListener(v -> {
                // Text and URI are built at click time. If the bitmap has not arrived yet,
                // getLocalBitmapUri returns null and the dialog gets no image.
                ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(getShareText(), getLocalBitmapUri());
                shareDialogFragment.show(getFragmentManager(), "share-catalog-dialog");
            });

            Button buyNow = rootView.findViewById(R.id.button_buy_now);

            // A null link list greys out and disables the button. An empty but non-null list keeps
            // it enabled, and showBottomSheetDialog then shows a sheet holding only Cancel.
            if (mColorway.getLinks() != null) {
                buyNow.setOnClickListener(v -> showBottomSheetDialog());
            } else {
                buyNow.setBackgroundResource(R.drawable.button_round_grey);
                buyNow.setEnabled(false);
            }

            return rootView;
        }

        private void showBottomSheetDialog() {
            if (mColorway.getLinks() == null) return;

            // Exactly one link skips the sheet and opens the web page straight away. Zero or
            // two-plus links take the sheet branch.
            if (mColorway.getLinks().size() == 1) {
                Colorway.Link link = mColorway.getLinks().get(0);
                startWebActivity(link);

            } else {
                // Inflated with a null parent, so the root's layout params from XML are not
                // applied; the dialog hosts the view instead.
                View bottomSheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_dialog, null);
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
                bottomSheetDialog.setContentView(bottomSheetView);

                LinearLayout layout = bottomSheetView.findViewById(R.id.layout_bottom_sheet_dialog);
                // Each button's listener captures its own final link. A click opens that link and
                // then dismisses the sheet.
                for (final Colorway.Link link : mColorway.getLinks()) {
                    Button button = createCustomButton(link.getTitle());
                    button.setOnClickListener(v -> {
                        startWebActivity(link);
                        bottomSheetDialog.dismiss();
                    });
                    layout.addView(button);
                }

                // Cancel is added last, so it always sits below the link buttons and only closes
                // the sheet.
                Button button = createCustomButton("Cancel");
                button.setOnClickListener(v -> bottomSheetDialog.dismiss());
                layout.addView(button);

                bottomSheetDialog.show();
            }
        }

        private void startWebActivity(Colorway.Link link) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("buy-link", link.getUrl());
            // Passes the URL and a title under the keys "buy-link" and "buy-title". A null link
            // title falls back to the R.string.buy text.
            intent.putExtra("buy-title", link.getTitle() == null ? getResources().getString(R.string.buy) : link.getTitle());
            startActivity(intent);
        }

        private Button createCustomButton(String text) {
            Button button = new Button(getContext());
            button.setText(text);
            // getDimension returns pixels as a float; the cast truncates it, for example 47.9
            // becomes 47. Width fills the sheet's layout.
            button.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) getResources().getDimension(R.dimen.action_button_height)));
            button.setTextColor(getResources().getColor(R.color.colorText));
            // With no unit given, setTextSize treats 16 as scaled pixels (sp).
            button.setTextSize(16);
            return button;
        }

        private String getShareText() {
            // Fills the #name# and #nickname# tokens, replacing every occurrence. With a template
            // "#name# – #nickname#", name "Air X" and nickname "Volt" give "Air X – Volt".
            // String.replace throws on a null replacement, so both values need to be non-null.
            return getResources().getString(R.string.share_catalog_text)
                    .replace("#name#", mCatalog.getName())
                    .replace("#nickname#", mColorway.getNickname());
        }

        /**
         * Returns null when no bitmap has loaded or when writing or URI creation throws. Otherwise
         * it returns a content URI for the saved file.
         */
        private Uri getLocalBitmapUri() {
            if (mMainImage == null) return null;
            Uri bitmapUri = null;
            // The file name is fixed, so every share overwrites the same file in the app's
            // external pictures directory.
            File file = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.jpeg");
            // try-with-resources closes the stream even when compress or getUriForFile throws.
            // Quality 70 is on the 0–100 JPEG scale.
            try (FileOutputStream out = new FileOutputStream(file)) {
                mMainImage.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.flush();
                // The authority string has to match a FileProvider declared in the manifest with a
                // path covering this directory, or getUriForFile throws and the method returns
                // null.
                bitmapUri = FileProvider.getUriForFile(getActivity(),
                        "sneakercrush.mobile.sc", file);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmapUri;
        }
    }
}
