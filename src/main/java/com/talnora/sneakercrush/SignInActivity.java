/*
 * Validates the typed email and password, then hides the keyboard, shows the progress bar and
 * disables the sign-in button while a SignInMutation is sent through the shared Apollo client. The
 * result comes back on a callback that hops to the UI thread, restores the button and progress
 * bar, and either turns the loginUser JSON text into a SignIn with Gson or shows a failure toast.
 * On success the user is written to preferences before the token, the stored user is read back for
 * its id, which becomes the OneSignal external user id, and the screen closes.
 */
package com.talnora.sneakercrush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.auth.SignIn;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.ValidationUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.onesignal.OneSignal;

/**
 * Signs in with email and password and stores the returned user and token, as SignUpActivity
 * does; a new account is made through SignUpActivity, whose success also closes this screen.
 */
public class SignInActivity extends AppCompatActivity {

    /**
     * Matched in onActivityResult so that only a successful sign-up, and not any other result,
     * closes this screen.
     */
    private static final int SIGN_UP_REQUEST_CODE = 1;

    /**
     * Gives an intent with no extras; this screen reads nothing from its intent.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SignInActivity.class);
    }

    /**
     * Created in onCreate. It serves both to build the Apollo client for the request and to store
     * the user and token after a successful sign-in.
     */
    private Preferences preferences;
    /**
     * Used only to turn the loginUser JSON text into a SignIn.
     */
    private Gson gson;

    private EditText etEmail, etPassword;
    /**
     * Disabled from the moment a request is sent until one of its callbacks runs, so a second tap
     * cannot queue a second sign-in.
     */
    private Button mButtonSignIn;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        preferences = new PreferencesProvider(SignInActivity.this);
        gson = new GsonBuilder().setPrettyPrinting().create();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(view -> finish());

        etEmail = findViewById(R.id.edit_email);
        etPassword = findViewById(R.id.edit_password);
        mProgressBar = findViewById(R.id.progress_bar);

        TextView textSignUp = findViewById(R.id.text_sign_up);
        // Started for a result, so that onActivityResult hears when the sign-up screen finishes
        // with RESULT_OK.
        textSignUp.setOnClickListener(view ->
                startActivityForResult(SignUpActivity.getIntent(this), SIGN_UP_REQUEST_CODE));

        mButtonSignIn = findViewById(R.id.button_sign_in);
        mButtonSignIn.setOnClickListener(view -> signIn());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new account is already signed in, so this screen closes too.
        if (requestCode == SIGN_UP_REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Checks the input, locks the UI and sends the mutation. Each outcome, whether a response or a
     * failure, unlocks the UI before it reports anything.
     */
    private void signIn() {
        // Both values are trimmed before they are checked and sent, so a field holding only spaces
        // counts as empty. getText().toString() never yields null here, so the builder's null
        // checks always pass.
        final String email = etEmail.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();

        // Same checks and messages as the sign-up screen; only the first failure is reported.
        if (!ValidationUtils.isValidEmail(email)) {
            Toast.makeText(this, getResources().getString(R.string.enter_email_address), Toast.LENGTH_LONG).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getResources().getString(R.string.enter_password), Toast.LENGTH_LONG).show();
            return;
        }

        // Hidden once for each field's window token, since either field may have held focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEmail.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);

        mProgressBar.setVisibility(View.VISIBLE);
        mButtonSignIn.setEnabled(false);

        CustomApolloClient.getApolloClient(preferences).mutate(
                SignInMutation.builder()
                        .email(email)
                        .password(password)
                        .build())
                .enqueue(new ApolloCall.Callback<SignInMutation.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<SignInMutation.Data> response) {
                        // The Apollo callback is not assumed to run on the main thread, so every
                        // view change is posted with runOnUiThread.
                        runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.GONE);
                            mButtonSignIn.setEnabled(true);

                            SignIn signIn = null;
                            // The server may send errors, no data or a null loginUser. In each of
                            // these cases signIn stays null and the else branch shows the failure
                            // toast. Otherwise the JSON scalar's text form is parsed into a
                            // SignIn.
                            if (!response.hasErrors() && response.data() != null && response.data().loginUser() != null) {
                                signIn = gson.fromJson(response.data().loginUser().toString(), SignIn.class);
                            }
                            // A wrong email or password comes back as an error, which gets the
                            // same toast as any other failure.
                            if (signIn != null && signIn.user != null) {
                                // store user and token in preferences
                                preferences.setUser(signIn.user);
                                // This must come after setUser, because the next line reads the
                                // user back from preferences to get the id it passes to OneSignal.
                                preferences.setToken(signIn.getToken());
                                OneSignal.setExternalUserId(preferences.getUser().get_id());
                                finish();
                            } else {
                                Toast.makeText(SignInActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) {
                        // Covers transport and parse failures. The user sees the same toast as for
                        // rejected credentials, and the button is enabled again for a retry.
                        runOnUiThread(() -> {
                            mProgressBar.setVisibility(View.GONE);
                            mButtonSignIn.setEnabled(true);
                            Toast.makeText(SignInActivity.this, getString(R.string.auth_failed), Toast.LENGTH_LONG).show();
                        });
                    }
                });
    }
}
