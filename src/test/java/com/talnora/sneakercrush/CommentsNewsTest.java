/*
 * Tests CommentsActivity with Robolectric, reached both from a release's details screen and from
 * NewsDetailsActivity, and the article's comment counter and share text. Comments are created by
 * post(), which sends AddCommentMutation through the Apollo client and waits for its callback, so
 * each screen built afterwards loads them from the backend. TestSupport.signUp() comes before
 * every post(), because the mutation goes out as the signed-in user. Row dates are compared with
 * TODAY, the current UTC date written in US English.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.News;
import com.talnora.sneakercrush.network.CustomApolloClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/** Comments and the News article. */
@RunWith(RobolectricTestRunner.class)
public class CommentsNewsTest {

    /**
     * Computed once, when the class is initialised, in the same "MMM d, yyyy" form the rows are
     * expected to show.
     */
    private static final String TODAY = LocalDate.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));

    @Test
    public void releaseCommentsAskSignInThenPostAtTheEnd() {
        // startMain waits until the releases list has rows, so details() can find the stored
        // release by its id.
        FavoritesTest.startMain();
        SneakerDetailsActivity details = FavoritesTest.details("5f1a000000000000000000a5", false);
        details.findViewById(R.id.button_comment).performClick();
        Intent toComments = shadowOf(details).getNextStartedActivity();
        // A release opens the comments screen with type "Release"; the news test expects "Article"
        // instead.
        assertEquals("Release", toComments.getStringExtra("type"));

        // No user is signed in yet, so posting sends the guest to SignInActivity and leaves the
        // typed text in the box.
        CommentsActivity guest = Robolectric.buildActivity(CommentsActivity.class, toComments).setup().get();
        EditText guestEdit = guest.findViewById(R.id.edit_new_message);
        guestEdit.setText("hello");
        guest.findViewById(R.id.button_post).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("hello", guestEdit.getText().toString());

        TestSupport.signUp();
        // The nanoTime suffixes make each message unique, so the waits below cannot be satisfied
        // by a comment from an earlier run.
        String first = "first " + System.nanoTime(), second = "second " + System.nanoTime();
        // The first message is posted before the screen opens, so it must appear in the list the
        // screen loads.
        post("5f1a000000000000000000a5", "Release", first);
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, toComments).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_comments);
        TestSupport.idleUntil(() -> atEnd(list).contains(first));
        // The count before the screen's own post, kept to check that the list grows by exactly
        // one.
        int shown = list.getAdapter().getItemCount();
        Button postButton = comments.findViewById(R.id.button_post);
        // The box is still empty, so the tap sends nothing and the button stays enabled.
        postButton.performClick();
        assertTrue(postButton.isEnabled());

        EditText edit = comments.findViewById(R.id.edit_new_message);
        edit.setText(second);
        postButton.performClick();
        // The button is disabled while the post is in flight; the wait below needs it enabled
        // again and the new message in the last row.
        assertFalse(postButton.isEnabled());
        TestSupport.idleUntil(() -> postButton.isEnabled() && list.getChildCount() > 0
                && TestSupport.texts(list.getChildAt(list.getChildCount() - 1)).contains(second));
        String user = new PreferencesProvider(comments).getUser().getUsername();
        // Each comment row shows the username, the date and the message, in that order.
        assertEquals(Arrays.asList(user, TODAY, second), TestSupport.texts(list.getChildAt(list.getChildCount() - 1)));
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // After a successful post the box is cleared, and no toast is shown.
        assertEquals("", edit.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newsArticleShowsCountsOldestCommentFirstAndShares() {
        TestSupport.startHost();
        // A fresh id per run, so the article starts with no comments on the backend.
        String id = "n" + System.nanoTime();
        String server = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        // The image URL is the server_url string with "/graphql" replaced by an image path, so the
        // image comes from the same host.
        News news = new News(id, "Drop Day", "<p>Lines at dawn</p>", "2026-01-05T00:00:00.000Z",
                server.replace("/graphql", "/images/court-classic-high-1.png"), server, "SC News");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
                .putExtra(NewsDetailsActivity.EXTRA_NEWS_ARTICLE, news);
        ActivityController<NewsDetailsActivity> controller = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup();
        NewsDetailsActivity article = controller.get();
        assertEquals(Arrays.asList("Drop Day", "SC News"), Arrays.asList(text(article, R.id.text_title), text(article, R.id.text_source)));
        WebView content = article.findViewById(R.id.web_view_content);
        // Only the body part is checked, because the article HTML is wrapped in a fuller page
        // before loadDataWithBaseURL.
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<body><p>Lines at dawn</p></body>"));
        ImageView image = article.findViewById(R.id.image_news);
        TestSupport.idleUntil(() -> image.getDrawable() != null);
        // With no comments the button shows no number.
        assertEquals("i  COMMENT", text(article, R.id.button_comment));

        TestSupport.signUp();
        post(id, "Article", "one");
        // The lifecycle is cycled so the article fetches its count again when it resumes.
        controller.pause().stop().start().resume();
        TestSupport.idleUntil(() -> text(article, R.id.button_comment).equals("i  1 COMMENT"));
        post(id, "Article", "two");
        controller.pause().stop().start().resume();
        // Two comments switch the label to the plural form: "1 COMMENT" becomes "2 COMMENTS".
        TestSupport.idleUntil(() -> text(article, R.id.button_comment).equals("i  2 COMMENTS"));

        article.findViewById(R.id.button_comment).performClick();
        Intent toComments = shadowOf(article).getNextStartedActivity();
        assertEquals("Article", toComments.getStringExtra("type"));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, toComments).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_comments);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        String user = new PreferencesProvider(comments).getUser().getUsername();
        // Both rows belong to the same user and day; "one" comes before "two", the oldest first.
        assertEquals(Arrays.asList(user, TODAY, "one", user, TODAY, "two"), TestSupport.texts(list));

        article.findViewById(R.id.button_share).performClick();
        TestSupport.idleUntil(() -> article.getSupportFragmentManager().findFragmentByTag("share-article-dialog") != null
                && article.getSupportFragmentManager().findFragmentByTag("share-article-dialog").getView() != null);
        View sheet = article.getSupportFragmentManager().findFragmentByTag("share-article-dialog").getView();
        sheet.findViewById(R.id.layout_other).performClick();
        Intent send = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The article share text is the title, a blank line and the app's footer.
        assertEquals("Drop Day\n\nRead it on the Sneaker Crush app", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Posts as the signed-in user, straight to the backend. */
    private static void post(String subjectId, String type, String message) {
        // done is set on success and on failure alike, so the wait always ends; a failed post
        // shows up later as a missing comment.
        AtomicBoolean done = new AtomicBoolean();
        CustomApolloClient.getApolloClient(new PreferencesProvider(RuntimeEnvironment.getApplication()))
                .mutate(AddCommentMutation.builder().message(message).subject_id(subjectId).subject_type(type).build())
                .enqueue(new ApolloCall.Callback<AddCommentMutation.Data>() {
                    @Override
                    public void onResponse(Response<AddCommentMutation.Data> response) {
                        done.set(true);
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        done.set(true);
                    }
                });
        // Blocks until the callback has run.
        TestSupport.idleUntil(done::get);
    }

    /** The texts of the rows at the end of the list, scrolling there first. */
    private static List<String> atEnd(RecyclerView list) {
        // Math.max keeps the position at 0 when the adapter is empty instead of passing -1.
        list.scrollToPosition(Math.max(list.getAdapter().getItemCount() - 1, 0));
        return TestSupport.texts(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
