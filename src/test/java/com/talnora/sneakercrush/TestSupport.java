package com.talnora.sneakercrush;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.auth.SignIn;
import com.talnora.sneakercrush.network.CustomApolloClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * What Android and the backend would give the app before it runs: the backend stand-in on this
 * machine and the manifest's Picasso provider (Robolectric creates providers lazily), plus waiting
 * for answers that reach the main looper from Apollo's threads, and a signed-in user.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startHost() {
        BackendServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class, "sneakercrush.mobile.sc.com.squareup.picasso");
    }

    /** Runs the main looper, its clock moving on, until the condition holds; fails after 30 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached in time");
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** AsyncTask runs its tasks one after another, so this waits until those started before end. */
    public static void awaitAsyncTasks() {
        AtomicBoolean done = new AtomicBoolean();
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                done.set(true);
            }
        }.execute();
        idleUntil(done::get);
    }

    /** The texts of the shown TextViews below the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return texts;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** Signs a new user up on the backend and stores the answer as SignUpActivity does. */
    public static void signUp() {
        Preferences preferences = new PreferencesProvider(RuntimeEnvironment.getApplication());
        String name = "u" + System.nanoTime();
        AtomicReference<String> answer = new AtomicReference<>();
        CustomApolloClient.getApolloClient(preferences)
                .mutate(RegisterMutation.builder().username(name).email(name + "@example.com").password("secret").build())
                .enqueue(new ApolloCall.Callback<RegisterMutation.Data>() {
                    @Override
                    public void onResponse(Response<RegisterMutation.Data> response) {
                        answer.set(response.data().registerUser().toString());
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                        answer.set(e.toString());
                    }
                });
        TestSupport.idleUntil(() -> answer.get() != null);
        SignIn signIn = new Gson().fromJson(answer.get(), SignIn.class);
        preferences.setUser(signIn.user);
        preferences.setToken(signIn.getToken());
    }
}
