/*
 * Shows one news article passed in through the launching Intent as a serialized News: the title
 * and source in text views, the image in a collapsing header, and the HTML body in a WebView
 * wrapped in fixed styles. onCreate builds the screen and starts a second image load that keeps
 * the bitmap for sharing. onStart logs an analytics select event, sends an open-count mutation,
 * asks for the comment count and bumps the interstitial ad counter. The comment count arrives off
 * the main thread and is posted back to the UI thread before the comments button is redrawn, and
 * until then the button shows the zero-count label. Sharing writes the kept bitmap to a JPEG in
 * app storage and passes its content URI, or null, to a share dialog.
 */
package com.talnora.sneakercrush;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.dialogs.ShareDialogFragment;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.News;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.CenteredImageSpan;
import com.talnora.sneakercrush.utils.InterstitialManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;

public class NewsDetailsActivity extends AppCompatActivity {

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Callers must put a serializable News under this key, because every later step reads mNews.
     */
    public static final String EXTRA_NEWS_ARTICLE = "news-article";

    private News mNews;
    /**
     * Filled asynchronously by mMainImageTarget; it stays null until that load succeeds, and while
     * it is null sharing goes without an image.
     */
    private Bitmap mMainImage;
    /**
     * Picasso holds targets only weakly, so the screen keeps its own until the load ends.
     */
    private Target mMainImageTarget;
    private Button mCommentsButton;
    private Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details);
        preferences = new PreferencesProvider(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        toolbar.setNavigationOnClickListener(v -> finish());

        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mNews = (News) extra.getSerializable(EXTRA_NEWS_ARTICLE);

        }

        WebView webView = findViewById(R.id.web_view_content);
        TextView title = findViewById(R.id.text_title);
        TextView source = findViewById(R.id.text_source);
        ImageView newsImage = findViewById(R.id.image_news);
        title.setText(mNews.getTitle());
        source.setText(mNews.getSource());

        if (mNews.getImage() != null) {
            // This load fits and crops the image into the header view; the load below fetches the
            // bitmap separately at its own size, for sharing.
            Picasso.get().load(mNews.getImage()).fit().centerCrop().into(newsImage);
            // Assigning inside the call stores the target in the field before Picasso starts the
            // load.
            Picasso.get().load(mNews.getImage()).into(mMainImageTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Only a successful load stores the bitmap; a failure leaves mMainImage as it
                    // was.
                    mMainImage = bitmap;
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolder) {
                }
            });
        }

        // Wraps the article body in a head with a viewport tag and CSS that caps images and
        // iframes at the screen width; mNews.getContent() is inserted as is.
        String content = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n" +
                "<style>body * {font-family: UniversLTStd, Arial, sans-serif;font-size: 15px;\n" +
                "color: #979797;}body {margin: 0;padding: 0;}a:hover, a:visited, a:link, a:active {text-decoration: none;\n" +
                "}img {max-width: 100%;height: auto;} iframe { display: block; width: 100%;} </style></head><body>" + mNews.getContent() + "</body>";
        webView.getSettings().setJavaScriptEnabled(true);
        // With no base URL, WebView loads the page with about:blank as its origin.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        final CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.toolbar_layout);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = true;
            // -1 means "not yet measured"; the range is read on the first callback, once layout is
            // known.
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // Example: with scrollRange 300, an offset of -300 means fully collapsed, so the
                // title shows; any other offset blanks it once, and isShow keeps later callbacks
                // from setting it again.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbarLayout.setTitle(mNews.getTitle());
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }
            }
        });
        mCommentsButton = findViewById(R.id.button_comment);
        mCommentsButton.setOnClickListener(view -> {
            // Passes the article id with the subject kind "Article".
            startActivity(CommentsActivity.getIntent(this, mNews.getId(), "Article"));
        });
        // Set default comments count before fetching
        updateCommentsButton(0);

        Button shareButton = findViewById(R.id.button_share);
        shareButton.setOnClickListener(view -> {
            // getLocalBitmapUri runs on each tap and rewrites the same file, so every share uses
            // the image kept at that moment.
            ShareDialogFragment shareDialogFragment = ShareDialogFragment.newInstance(getShareText(), getLocalBitmapUri());
            shareDialogFragment.show(getSupportFragmentManager(), "share-article-dialog");
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Firebase event - news article select
        Bundle bundle = new Bundle();
        // onStart runs again each time the screen comes back to the foreground, so this event, the
        // open-count mutation and the ad count repeat on every return, not once per article.
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, mNews.getId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, mNews.getTitle());
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "news article");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // update the open count
        CustomApolloClient.getApolloClient(preferences).mutate(
                AddOpenEventMutation.builder().id(mNews.getId()).type("Article").build())
                .enqueue(new ApolloCall.Callback<AddOpenEventMutation.Data>() {
                    // The result is ignored either way; the call only records the open on the
                    // server.
                    @Override
                    public void onResponse(Response<AddOpenEventMutation.Data> response) {
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                    }
                });
        // load the comments count
        CustomApolloClient.getApolloClient(preferences).query(
                CommentsCountQuery.builder().subject_id(mNews.getId()).build())
                .enqueue(new ApolloCall.Callback<CommentsCountQuery.Data>() {
                    @Override
                    public void onResponse(Response<CommentsCountQuery.Data> response) {
                        // Apollo calls back off the main thread, so the button update is posted to
                        // the UI thread.
                        runOnUiThread(()->{
                            // On GraphQL errors the button keeps its zero-count label.
                            if (response.hasErrors()) {
                                return;
                            }
                            int commentsCount = response.data().CommentPagination().count();
                            updateCommentsButton(commentsCount);
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                    }
                });
        // Counted once for each onStart.
        InterstitialManager.instance().incrementAdCount();
    }

    private String getShareText() {
        String text = getResources().getString(R.string.share_news_text);
        // Replaces every #title# placeholder in the string resource with the article title.
        return text.replace("#title#", mNews.getTitle());
    }

    private Uri getLocalBitmapUri() {
        if (mMainImage == null) {
            return null;
        }
        // The file name is the same every time, so each share overwrites the image from the last
        // one.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image.jpeg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 70 out of 100.
            mMainImage.compress(Bitmap.CompressFormat.JPEG, 70, out);
            out.flush();
            // The authority must match a FileProvider the app declares; otherwise getUriForFile
            // throws and the catch below leads to null.
            return FileProvider.getUriForFile(this, "sneakercrush.mobile.sc", file);
        } catch (Exception e) {
            // Any write or URI failure is only logged, and the dialog gets null as in the no-image
            // case.
            Log.d("getLocalBitmapUri","getLocalBitmapUri ex=" + e.getMessage());
        }
        return null;
    }

    private void updateCommentsButton(long commentsCount)
    {
        int commentsIconId = R.drawable.ic_news_comments;

        CenteredImageSpan imageSpan = new CenteredImageSpan(this, commentsIconId);
        String commentsText;
        // Examples: 1 gives "i  1 COMMENT", 5 gives "i  5 COMMENTS", and 0 or a negative count
        // gives "i  COMMENT".
        if (commentsCount == 1) {
            commentsText = "i  1 COMMENT";
        }
        else if (commentsCount > 1) {
            commentsText = "i  " + commentsCount + " COMMENTS";
        }
        else {
            commentsText = "i  COMMENT";
        }
        SpannableString spannableString = new SpannableString(commentsText);
        // The span covers only the leading "i", the character at index 0, so the icon appears in
        // its place ahead of the text.
        spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mCommentsButton.setText(spannableString);
    }
}
