/*
 * Registers a new account from the form's email, username and password. It checks the fields
 * locally and then sends them as a GraphQL register mutation. On success, the returned user and
 * token are stored in preferences and the user id is given to OneSignal as its external user id.
 * Afterwards any favourites saved as JSON under "favoritesKeys" are uploaded, one mutation per id,
 * and the screen closes with RESULT_OK once every upload has answered or at once when there are
 * none. Server errors are matched against two known messages to tell a taken email from a taken
 * username.
 */
package com.talnora.sneakercrush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.auth.SignIn;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.PreferenceManager;
import com.talnora.sneakercrush.utils.ValidationUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SignUpActivity extends AppCompatActivity {

    public static Intent getIntent(Context context) {
        return new Intent(context, SignUpActivity.class);
    }

    /**
     * Compared exactly with the first error message of a failed register response; any other
     * message gets the generic failure toast.
     */
    private static final String USERNAME_TAKEN = "username already used";
    private static final String EMAIL_TAKEN = "email already used";

    /**
     * Holds the signed-in user and token and is also handed to the Apollo client factory for each
     * request.
     */
    private Preferences preferences;
    /**
     * Parses the register result's toString() text into a SignIn.
     */
    private Gson gson;

    private EditText etUsername, etEmail, etPassword;
    /**
     * A separate store named "sneakerSharedPreferences", read here for the favourites JSON under
     * "favoritesKeys".
     */
    private PreferenceManager mPreferenceManager;
    private Button mButtonSignUp;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        preferences = new PreferencesProvider(SignUpActivity.this);
        gson = new GsonBuilder().setPrettyPrinting().create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());

        mPreferenceManager = new PreferenceManager(this, "sneakerSharedPreferences");
        etUsername = findViewById(R.id.edit_username);
        etEmail = findViewById(R.id.edit_email);
        etPassword = findViewById(R.id.edit_password);
        mProgressBar = findViewById(R.id.progress_bar);

        // On release, a touch whose raw x is at least the field's right edge minus the width of
        // its right-hand drawable (index 2 of getCompoundDrawables) counts as a tap on that icon.
        // Returning true consumes that tap, and any other touch is passed on untouched.
        etPassword.setOnTouchListener((v, event) -> {
            final int DRAWABLE_RIGHT = 2;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (event.getRawX() >= (etPassword.getRight() - etPassword.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                    int selection = etPassword.getSelectionStart();
                    int endSelection = etPassword.getSelectionEnd();
                    // A null transformation shows plain text, so null switches to masked and any
                    // other value to plain; the selection saved above is restored because swapping
                    // the method moves the cursor.
                    etPassword.setTransformationMethod(etPassword.getTransformationMethod() == null ? PasswordTransformationMethod.getInstance() : null);
                    etPassword.setSelection(selection, endSelection);
                    return true;
                }
            }
            return false;
        });

        TextView textSignIn = findViewById(R.id.text_sign_in);
        textSignIn.setOnClickListener(view -> {
            finish();
        });

        mButtonSignUp = findViewById(R.id.button_sign_up);
        mButtonSignUp.setOnClickListener(view -> {
            signUp();
        });
    }

    /**
     * Checks run in the order email, username, password, and only the first failure is reported.
     * Values are trimmed first, so a password of only spaces counts as empty and outer spaces are
     * never sent.
     */
    private void signUp() {
        final String email = etEmail.getText().toString().trim();
        final String username = etUsername.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        if (!ValidationUtils.isValidEmail(email)) {
            Toast.makeText(this, getResources().getString(R.string.enter_email_address), Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, getResources().getString(R.string.enter_username), Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getResources().getString(R.string.enter_password), Toast.LENGTH_LONG).show();
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etUsername.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);

        // The button stays disabled until one of the register callbacks re-enables it, so only one
        // register request is pending from this form at a time.
        mProgressBar.setVisibility(View.VISIBLE);
        mButtonSignUp.setEnabled(false);

        createUser(username, email, password);
    }

    /**
     * Sends the register mutation without blocking; both callbacks switch to the UI thread before
     * touching any view.
     */
    private void createUser(String username, String email, String password) {
        CustomApolloClient.getApolloClient(preferences).mutate(
                RegisterMutation.builder()
                        .username(username)
                        .email(email)
                        .password(password)
                        .build())
                .enqueue(new ApolloCall.Callback<RegisterMutation.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<RegisterMutation.Data> response) {
                        runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.GONE);
                            mButtonSignUp.setEnabled(true);

                            // Success needs no errors and a non-null registerUser result, whose
                            // toString() text is handed to Gson as JSON.
                            if (!response.hasErrors() && response.data() != null && response.data().registerUser() != null) { // success
                                SignIn signIn = gson.fromJson(response.data().registerUser().toString(), SignIn.class);
                                if (signIn != null) {
                                    // store user and token in preferences
                                    preferences.setUser(signIn.user);
                                    preferences.setToken(signIn.getToken());
                                    // The user is read back from preferences so OneSignal gets the
                                    // new account's id as its external user id.
                                    OneSignal.setExternalUserId(preferences.getUser().get_id());
                                } else {
                                    Toast.makeText(SignUpActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                }
                                // Runs on the UI thread after the button was re-enabled above; it
                                // shows the progress bar again and closes the screen when the
                                // uploads are done.
                                saveFavorites();
                            } else if (response.hasErrors()) {
                                // Only the first error's message is examined, and it must equal
                                // one of the two constants exactly.
                                if (response.errors().get(0).message().equals(EMAIL_TAKEN)) {
                                    Toast.makeText(SignUpActivity.this, getString(R.string.email_is_taken), Toast.LENGTH_LONG).show();
                                } else if (response.errors().get(0).message().equals(USERNAME_TAKEN)) {
                                    Toast.makeText(SignUpActivity.this, getString(R.string.username_is_taken), Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(SignUpActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                // No errors but also no usable data, meaning null data or a null
                                // registerUser, falls back to the generic failure toast.
                                Toast.makeText(SignUpActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        // A transport or parsing failure restores the form so the user can try
                        // again.
                        runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.GONE);
                            mButtonSignUp.setEnabled(true);
                            Toast.makeText(SignUpActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }

    /**
     * Reads the saved favourites, a map from sneaker id to a Long, and enqueues one add-favourite
     * mutation per id without waiting between them. setSuccessfully runs once all of them have
     * answered, and at once when nothing is stored or the map is empty.
     */
    private void saveFavorites() {
        mProgressBar.setVisibility(View.VISIBLE);
        // The null default means nothing was saved, which skips straight to finishing.
        String json = mPreferenceManager.getString("favoritesKeys", null);
        if (json != null) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic Map<String, Long> type, so Gson
            // builds a map with those key and value types.
            final Map<String, Long> favorites = gson.fromJson(json, new TypeToken<Map<String, Long>>(){}.getType());
            if (!favorites.isEmpty()) {
                // The callbacks count the answers on Apollo's threads; a failed upload counts
                // too, so the screen always closes.
                final AtomicInteger count = new AtomicInteger();
                final AtomicBoolean failed = new AtomicBoolean();
                // Only the key, the sneaker id, is sent; the Long value plays no part in the
                // upload.
                for (Map.Entry<String, Long> entry : favorites.entrySet()) {
                    CustomApolloClient.getApolloClient(preferences).mutate(
                            FavoriteAddMutation.builder()
                                    .id(entry.getKey())
                                    .build())
                            .enqueue(new ApolloCall.Callback<FavoriteAddMutation.Data>() {
                                @Override
                                public void onResponse(@NonNull Response<FavoriteAddMutation.Data> response) {
                                    // Success happens only once every request has answered; e.g.
                                    // with 3 favorites, the third answer finishes the screen. The
                                    // stored favorites are cleared only when none failed.
                                    if (count.incrementAndGet() == favorites.entrySet().size()) {
                                        runOnUiThread(() -> {
                                            setSuccessfully();
                                            if (!failed.get()) mPreferenceManager.putString("favoritesKeys", null);
                                        });
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull ApolloException e) {
                                    // failed is set before the count is bumped, so whichever
                                    // callback arrives last already sees it.
                                    failed.set(true);
                                    if (count.incrementAndGet() == favorites.entrySet().size()) {
                                        runOnUiThread(SignUpActivity.this::setSuccessfully);
                                    }
                                }
                            });
                }
            } else {
                setSuccessfully();
            }
        } else {
            setSuccessfully();
        }
    }

    /**
     * Closes the screen with RESULT_OK for the caller, both after the uploads and when there was
     * nothing to upload; every caller runs it on the UI thread.
     */
    private void setSuccessfully() {
        mProgressBar.setVisibility(View.GONE);
        setResult(RESULT_OK);
        finish();
    }
}
