/*
 * Lists the comments for one subject and lets a signed-in user add to them. The subject's id and
 * type come from the intent built by getIntent. onStart fetches the comments with a GraphQL query,
 * reverses their order and replaces the adapter's list. postComment sends a mutation and appends
 * the returned comment at the end. Apollo callbacks switch to the UI thread with runOnUiThread
 * before touching views.
 */
package com.talnora.sneakercrush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.adapters.CommentAdapter;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.Comment;
import com.talnora.sneakercrush.network.CustomApolloClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommentsActivity extends AppCompatActivity {

    /**
     * Allowed values for the "type" extra; postComment sends the chosen one as the mutation's
     * subject_type.
     */
    public static final String TYPE_ARTICLE = "Article";
    public static final String TYPE_RELEASE = "Release";

    private Preferences preferences;
    private String subjectId;
    private String type;

    private RecyclerView mCommentsView;
    private EditText mEditNewMessage;
    private Button mPostButton;
    private CommentAdapter mCommentAdapter;

    /**
     * Builds the only intent shape onCreate understands: the subject id under "id" and one of the
     * TYPE_ constants under "type".
     */
    public static Intent getIntent(Context context, String id, String type) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);

        // Supplies the sign-in check in postComment and is passed to every Apollo client request.
        preferences = new PreferencesProvider(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(v -> finish());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subjectId = bundle.getString("id");
            type = bundle.getString("type");
        }

        mCommentsView = findViewById(R.id.recycler_comments);
        mEditNewMessage = findViewById(R.id.edit_new_message);

        mCommentAdapter = new CommentAdapter();
        mCommentsView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mCommentsView.addItemDecoration(dividerItemDecoration);
        mCommentsView.setAdapter(mCommentAdapter);

        mPostButton = findViewById(R.id.button_post);
        mPostButton.setOnClickListener(v -> postComment());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Running in onStart refetches the list each time the screen becomes visible, for example
        // after returning from sign-in. Any comment inserted locally is then replaced by the
        // server's list.
        CustomApolloClient.getApolloClient(preferences)
                .query(GetCommentsQuery.builder().timestamp("-1").subject_id(subjectId).build())
                .enqueue(new ApolloCall.Callback<GetCommentsQuery.Data>() {
                    @Override
                    public void onResponse(Response<GetCommentsQuery.Data> response) {
                        runOnUiThread(() -> {
                            if (!response.hasErrors()) {
                                // data() is used without a null check once there are no errors.
                                // Any errors leave the current list unchanged, with no message.
                                List<GetCommentsQuery.Comment> comments = response.data().Comments();
                                List<Comment> commentList = new ArrayList<>();
                                for (GetCommentsQuery.Comment comment: comments) {
                                    commentList.add(new Comment(
                                            comment.author().username(),
                                            comment.message(),
                                            comment.timestamp()));
                                }
                                // The list is shown in the reverse of the server's order. Server
                                // order [a, b, c] is displayed as [c, b, a].
                                Collections.reverse(commentList);
                                mCommentAdapter.setComments(commentList);
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        runOnUiThread(() -> {
                            Toast.makeText(CommentsActivity.this, "Failed to fetch comments", Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    private void postComment() {
        // Signed-out users are sent to sign-in and the typed text is left in the field. onStart
        // reloads the comments when they return.
        if (!preferences.isAuthenticated()) {
            startActivity(SignInActivity.getIntent(this));
            return;
        }
        String message = mEditNewMessage.getText().toString();
        // TextUtils.isEmpty is true only for null or zero length, so text made of spaces is still
        // posted.
        if (TextUtils.isEmpty(message)) return;

        // Disabled while the mutation is in flight so a second tap cannot post a duplicate. The
        // response and failure callbacks both enable it again.
        mPostButton.setEnabled(false);

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditNewMessage.getWindowToken(), 0);

        CustomApolloClient.getApolloClient(preferences)
                .mutate(AddCommentMutation.builder().message(message).subject_id(subjectId).subject_type(type).build())
                .enqueue(new ApolloCall.Callback<AddCommentMutation.Data>() {
                    @Override
                    public void onResponse(Response<AddCommentMutation.Data> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPostButton.setEnabled(true);
                                // Each level is checked before the nested fields are read; a
                                // missing createComment counts as a failure.
                                if (!response.hasErrors()
                                        && response.data() != null
                                        && response.data().createComment() != null) {

                                    AddCommentMutation.CreateComment data = response.data().createComment();
                                    Comment comment = new Comment(data.author().username(), data.message(), data.timestamp());
                                    // Inserting at getItemCount() appends at the end. With 4
                                    // comments, the new one goes to index 4.
                                    mCommentAdapter.insertComment(comment, mCommentAdapter.getItemCount());
                                    // The field is cleared only on success, so after a failure the
                                    // message stays and can be re-sent.
                                    mEditNewMessage.setText(null);

                                    mPostButton.setEnabled(true);
                                    // The count is at least 1 after the insert, so the scroll
                                    // index is never negative.
                                    mCommentsView.scrollToPosition(mCommentAdapter.getItemCount() - 1);

                                } else {
                                    Toast.makeText(CommentsActivity.this, "Failed to add comment", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mPostButton.setEnabled(true);
                                Toast.makeText(CommentsActivity.this, "Failed to add comment", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
    }
}
