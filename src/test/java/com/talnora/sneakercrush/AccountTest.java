/*
 * Drives the account screens end to end under Robolectric, against the GraphQL backend that
 * TestSupport.startHost starts before each test. Each test acts through real activities and the
 * Profile fragment. It then checks the outcome on screen (texts, toasts, toolbar menu) and on the
 * server through gql, which posts GraphQL directly with an optional token. register and
 * signInOnServer create accounts and sign in without the UI, so a test can arrange a taken
 * username or email first.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnora.sneakercrush.fragments.ProfileFragment;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.auth.SignIn;
import com.talnora.sneakercrush.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Sign up, sign in, log out, edit username and email from the Profile tab. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Two fixed ids kept as local favourites before sign-up. The first test expects sign-up to
     * upload exactly these two and then clear the local copy.
     */
    private static final String A1 = "5f1a000000000000000000a1", A2 = "5f1a000000000000000000a2";
    /**
     * JUnit builds a new instance for every test method, so each test gets its own username and
     * matching email from System.nanoTime.
     */
    private final String name = "u" + System.nanoTime();
    private final String email = name + "@mail.example";

    @Before
    public void setUp() {
        TestSupport.startHost();
    }

    @Test
    public void signUpLogOutAndSignInFromProfileTab() {
        // Two favourites kept on the device before sign-up.
        new PreferenceManager(RuntimeEnvironment.getApplication(), "sneakerSharedPreferences")
                .putString("favoritesKeys", new Gson().toJson(Map.of(A1, 1L, A2, 2L)));
        // setup() takes the activity through create, start and resume, so its views exist before
        // the Profile tab is opened.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment profile = openProfile(main.get());
        // The test starts signed out: only the sign-in item shows and the user info block is
        // hidden.
        assertMenu(profile, false);

        shadowOf(main.get()).clickMenuItem(R.id.menu_sing_in);
        // next asserts which activity was started and returns its Intent, so Sign-in is built
        // exactly as MainActivity launched it.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, next(main.get(), SignInActivity.class)).setup().get();
        signIn.findViewById(R.id.text_sign_up).performClick();
        Intent signUpIntent = next(signIn, SignUpActivity.class);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
        fillAndClick(signUp, R.id.button_sign_up, R.id.edit_username, name, R.id.edit_email, email, R.id.edit_password, "secret");
        // Sign-up completes asynchronously, so the test waits for the activity to finish before
        // reading its result code.
        TestSupport.idleUntil(signUp::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signUp).getResultCode());
        // Reading favourites with the new account's token shows that both local ids reached the
        // server during sign-up. The following assert shows the local key was removed.
        assertEquals(Set.of(A1, A2), favouritesOnServer(new PreferencesProvider(signUp).getToken()));
        assertNull(new PreferenceManager(signUp, "sneakerSharedPreferences").getString("favoritesKeys", null));
        // The two activities were built separately, so the sign-up result is handed to Sign-in by
        // hand. Sign-in must then finish as well.
        shadowOf(signIn).receiveResult(signUpIntent, Activity.RESULT_OK, null);
        assertTrue(signIn.isFinishing());

        // The test relies on a pause and resume of MainActivity to refresh the Profile tab after
        // the account changed in another activity.
        main.pause().resume();
        assertTrue(TestSupport.texts(profile.getView()).containsAll(List.of(name, email)));
        assertMenu(profile, true);

        // Log-out is checked right after the click, with no pause and resume: in stored
        // preferences, in the shown texts and in the menu.
        shadowOf(main.get()).clickMenuItem(R.id.menu_log_out);
        assertFalse(new PreferencesProvider(main.get()).isAuthenticated());
        assertFalse(TestSupport.texts(profile.getView()).contains(email));
        assertMenu(profile, false);

        shadowOf(main.get()).clickMenuItem(R.id.menu_sing_in);
        signIn = Robolectric.buildActivity(SignInActivity.class, next(main.get(), SignInActivity.class)).setup().get();
        // Signs in again with the same email and password that sign-up used.
        fillAndClick(signIn, R.id.button_sign_in, R.id.edit_email, email, R.id.edit_password, "secret");
        TestSupport.idleUntil(signIn::isFinishing);
        main.pause().resume();
        assertTrue(TestSupport.texts(profile.getView()).containsAll(List.of(name, email)));
        assertMenu(profile, true);
    }

    @Test
    public void editUsernameAndEmailOnServerAndScreenTakenOnesRefused() {
        // Both accounts are created directly on the server. other exists only to supply a username
        // and an email that are already taken.
        SignIn me = register(name, email);
        SignIn other = register(name + "x", "x" + email);
        // Storing me's user and token lets MainActivity start signed in without going through the
        // sign-in screen.
        PreferencesProvider preferences = new PreferencesProvider(RuntimeEnvironment.getApplication());
        preferences.setUser(me.user);
        preferences.setToken(me.token);
        Fragment profile = openProfile(Robolectric.buildActivity(MainActivity.class).setup().get());
        TextView username = profile.getView().findViewById(R.id.text_username);
        TextView shownEmail = profile.getView().findViewById(R.id.text_email);

        edit(profile, R.id.text_username_edit, name + "new");
        // Waits until the shown text changes rather than asserting at once, since the change
        // arrives only after the request completes.
        TestSupport.idleUntil(() -> username.getText().toString().equals(name + "new"));
        edit(profile, R.id.text_email_edit, "new" + email);
        TestSupport.idleUntil(() -> shownEmail.getText().toString().equals("new" + email));
        // Signing in with the new email shows the change reached the server, and the returned user
        // carries the new username.
        JsonObject user = signInOnServer("new" + email).getAsJsonObject("user");
        assertEquals(name + "new", user.get("username").getAsString());

        edit(profile, R.id.text_username_edit, other.user.username);
        // String.valueOf turns the toast's CharSequence into a String, so equals can match the
        // expected message.
        TestSupport.idleUntil(() -> "This username is already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        edit(profile, R.id.text_email_edit, other.user.email);
        TestSupport.idleUntil(() -> "This email is already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After both refusals the screen must still show the values from the successful edits.
        assertEquals(name + "new", username.getText().toString());
        assertEquals("new" + email, shownEmail.getText().toString());
    }

    @Test
    public void signUpChecksEachFieldThenServerRefusesTakenEmailAndUsername() {
        // Registers the account whose email and username the last two attempts below reuse.
        register(name, email);
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, SignUpActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Each row holds username, email, password and the expected toast. Each row breaks one
        // field while the others are valid, and the two-space password must count as empty.
        String[][] cases = {
                {"new" + name, "not-an-email", "secret", "Please enter a valid email address"},
                {"", "new" + email, "secret", "Please enter a username"},
                {"new" + name, "new" + email, "  ", "Please enter a password"},
        };
        for (String[] c : cases) {
            fillAndClick(signUp, R.id.button_sign_up, R.id.edit_username, c[0], R.id.edit_email, c[1], R.id.edit_password, c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
            // Nothing sent: the button is disabled only when a request goes out.
            assertTrue(signUp.findViewById(R.id.button_sign_up).isEnabled());
        }
        // The taken email with a new username must be refused with the email message.
        fillAndClick(signUp, R.id.button_sign_up, R.id.edit_username, "new" + name, R.id.edit_email, email, R.id.edit_password, "secret");
        TestSupport.idleUntil(() -> "This email is already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Then the taken username with a new email must be refused with the username message.
        fillAndClick(signUp, R.id.button_sign_up, R.id.edit_username, name, R.id.edit_email, "new" + email, R.id.edit_password, "secret");
        TestSupport.idleUntil(() -> "This username is already taken".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After both refusals the screen stays open and no token has been stored.
        assertFalse(signUp.isFinishing());
        assertFalse(new PreferencesProvider(signUp).isAuthenticated());
    }

    @Test
    public void signInWithWrongPasswordFails() {
        register(name, email);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, SignInActivity.getIntent(RuntimeEnvironment.getApplication())).setup().get();
        fillAndClick(signIn, R.id.button_sign_in, R.id.edit_email, email, R.id.edit_password, "wrong");
        // A wrong password must produce the failure toast and leave the user signed out.
        TestSupport.idleUntil(() -> "Authentication failed, please try again".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(signIn.isFinishing());
        assertFalse(new PreferencesProvider(signIn).isAuthenticated());
    }

    private static Fragment openProfile(MainActivity activity) {
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_profile);
        // Idling the main looper lets the fragment transaction commit before the container is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(fragment instanceof ProfileFragment);
        return fragment;
    }

    private static void assertMenu(Fragment profile, boolean signedIn) {
        // Idles first so menu changes posted to the main looper are applied. isShown is true only
        // when every ancestor is visible too, so it checks that the user info block really
        // appears.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) profile.getView().findViewById(R.id.toolbar)).getMenu();
        assertEquals(signedIn, menu.findItem(R.id.menu_log_out).isVisible());
        assertEquals(!signedIn, menu.findItem(R.id.menu_sing_in).isVisible());
        assertEquals(signedIn, profile.getView().findViewById(R.id.layout_user_info).isShown());
    }

    private static Intent next(Activity from, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch
        // in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Fills the fields (id, text pairs) and clicks the button. */
    private static void fillAndClick(Activity activity, int button, Object... fields) {
        // i steps by two over id and text pairs, so fields must have an even length; an odd one
        // throws ArrayIndexOutOfBoundsException on fields[i + 1].
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        activity.findViewById(button).performClick();
    }

    private static void edit(Fragment profile, int editLink, String value) {
        profile.getView().findViewById(editLink).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The newest dialog is the one opened by the click just made. The idle before this line
        // lets it show, and the idle after the click lets the confirm action start.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(value);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SignIn register(String username, String email) {
        // The mutation answers with a JSON string under data.registerUser, which is parsed a
        // second time into SignIn.
        String answer = data(gql(null, "mutation { registerUser(username: \"" + username + "\", email: \""
                + email + "\", password: \"secret\") }")).get("registerUser").getAsString();
        return new Gson().fromJson(answer, SignIn.class);
    }

    private static Set<String> favouritesOnServer(String token) {
        Set<String> ids = new HashSet<>();
        // Only the _id of each favourite is collected into a set, so the comparison ignores order
        // and duplicates.
        data(gql(token, "{ getMyFavorites { _id } }")).getAsJsonArray("getMyFavorites")
                .forEach(f -> ids.add(f.getAsJsonObject().get("_id").getAsString()));
        return ids;
    }

    private static JsonObject signInOnServer(String email) {
        // loginUser also answers with a JSON string. It is parsed again into an object whose user
        // field the caller reads.
        return JsonParser.parseString(data(gql(null, "mutation { loginUser(email: \"" + email
                + "\", password: \"secret\") }")).get("loginUser").getAsString()).getAsJsonObject();
    }

    private static JsonObject data(String answer) {
        // If the response has no data member this returns null, and the caller's get then throws
        // NullPointerException.
        return JsonParser.parseString(answer).getAsJsonObject().getAsJsonObject("data");
    }

    /** Posts a GraphQL document straight to the backend stand-in (to set up and check its state). */
    private static String gql(String token, String query) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8642/graphql").openConnection();
            // Enabling output makes HttpURLConnection send the request as a POST once the body is
            // written.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            // The token goes into the header as is, the same way CustomApolloClient sets
            // Authorization for the app.
            if (token != null) connection.setRequestProperty("Authorization", token);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new Gson().toJson(Map.of("query", query)).getBytes(StandardCharsets.UTF_8));
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, becomes
            // an AssertionError, so the calling test fails with the cause attached.
            throw new AssertionError(e);
        }
    }
}
