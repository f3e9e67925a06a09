/*
 * Tests the Favorites tab and the favourite button of SneakerDetailsActivity with Robolectric.
 * Favourites come from the "favoritesKeys" preference for a signed-out user and from the server
 * for a signed-in one. startMain and details are also used by CommentsNewsTest: startMain waits
 * until the releases list is filled, and details looks the release up in the sneakers table, so
 * startMain has to run first. The preference holds a JSON object mapping release ids to numbers;
 * the tests write it directly to seed favourites, and read it back to show that the server path
 * leaves it unchanged.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.adapters.SneakerAdapter;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.Sneaker;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Favorites tab: its order and filtering, local and server favourites. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Ids of releases the sneakers table must hold; sneaker() throws an AssertionError for any id
     * it cannot find.
     */
    static final String A1 = "5f1a000000000000000000a1", A2 = "5f1a000000000000000000a2",
            A3 = "5f1a000000000000000000a3", A4 = "5f1a000000000000000000a4";

    @Test
    public void signedOutFavouritesLastFirstSwitchRowsAndLimitSearch() {
        MainActivity main = startMain().get();
        // A stored id that no stored release has is left out, even when it is the newest.
        new PreferenceManager(main, "sneakerSharedPreferences").putString("favoritesKeys", "{\"5f1a0000000000000000ffff\":9999999999999}");
        // Both releases are opened as not favourite, so each tap adds one; A1 is added before A3.
        details(A1, false).findViewById(R.id.button_fav).performClick();
        details(A3, false).findViewById(R.id.button_fav).performClick();

        RecyclerView list = showFavorites(main);
        TestSupport.idleUntil(() -> list.getChildCount() == 2);
        // A3 comes first because it was favourited later.
        assertEquals(Arrays.asList(title(A3), title(A1)), titles(list));
        assertEquals(SneakerAdapter.LIST_VIEW, rowType(list));
        shadowOf(main).clickMenuItem(R.id.menu_grid);
        TestSupport.idleUntil(() -> rowType(list) == SneakerAdapter.GRID_VIEW);
        // The grid choice is stored for the Favorites tab under its own flag, isFavoritesModeList.
        assertFalse(new PreferencesProvider(main).isFavoritesModeList());
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_releases);
        // The tab is shown again after Releases, so the rebuilt list has to restore grid mode from
        // the stored flag.
        RecyclerView again = showFavorites(main);
        TestSupport.idleUntil(() -> again.getChildCount() > 0 && rowType(again) == SneakerAdapter.GRID_VIEW);

        shadowOf(main).clickMenuItem(R.id.menu_search);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // Search is limited to the favourite ids, in the same order as the list.
        assertEquals(Arrays.asList(A3, A1), search.getStringArrayListExtra(SearchActivity.EXTRA_LIMIT_TO_KEYS));
    }

    @Test
    public void localFavouritesSurviveRecreationAndTheLastRemovalEmptiesTheList() {
        ActivityController<MainActivity> controller = startMain();
        // Seeds one favourite, A2, before the tab is first shown.
        new PreferenceManager(controller.get(), "sneakerSharedPreferences").putString("favoritesKeys", "{\"" + A2 + "\":5}");
        showFavorites(controller.get());
        // recreate destroys and rebuilds the activity, so the list read next belongs to the new
        // instance and has to reload the favourite from preferences.
        controller.recreate();
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.recycler_favorites);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        assertEquals(Collections.singletonList(title(A2)), titles(list));

        // Opens A2 from its row and taps the button, which removes the only favourite.
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get()
                .findViewById(R.id.button_fav).performClick();
        // The lifecycle is cycled so the tab reloads favourites when it resumes.
        controller.pause().stop().start().resume();
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        shadowOf(main).clickMenuItem(R.id.menu_search);
        // With nothing favourited the search limit is an empty list, not a missing extra.
        assertEquals(Collections.emptyList(), shadowOf(main).getNextStartedActivity()
                .getStringArrayListExtra(SearchActivity.EXTRA_LIMIT_TO_KEYS));
    }

    @Test
    public void signedInFavouritesComeFromTheServer() throws InterruptedException {
        MainActivity main = startMain().get();
        TestSupport.signUp();
        PreferenceManager local = new PreferenceManager(main, "sneakerSharedPreferences");
        // A1 is favourited only locally; the signed-in tab is then expected to ignore it.
        local.putString("favoritesKeys", "{\"" + A1 + "\":5}");
        SneakerDetailsActivity details = details(A4, false);
        ReleasesJobsTest.idleCalls();
        View fav = details.findViewById(R.id.button_fav);
        // A newly signed-up account has no favourites, so A4 starts with the empty icon.
        assertTrue(ReleasesJobsTest.shows(fav, R.drawable.ic_un_fav));
        toggleOnServer(fav, R.drawable.ic_un_fav, R.drawable.ic_fav);

        // Kept on the server, not in the local map: a new details screen reads it back.
        View again = details(A4, false).findViewById(R.id.button_fav);
        TestSupport.idleUntil(() -> ReleasesJobsTest.shows(again, R.drawable.ic_fav));
        // The server toggle left the local map exactly as it was.
        assertEquals("{\"" + A1 + "\":5}", local.getString("favoritesKeys", "{}"));

        RecyclerView list = showFavorites(main);
        TestSupport.idleUntil(() -> list.getChildCount() == 1);
        // Only A4 is listed; the local A1 entry is not used while signed in.
        assertEquals(Collections.singletonList(title(A4)), titles(list));
        // Takes A4 off the server again and checks the icon goes back.
        toggleOnServer(again, R.drawable.ic_fav, R.drawable.ic_un_fav);
    }

    /** Taps the button; the server's answer changes it on the main thread, not on Apollo's. */
    private static void toggleOnServer(View fav, int before, int after) throws InterruptedException {
        // activeCallsCount is read from the client getApolloClient returns; the loop relies on the
        // button's request running through that client.
        ApolloClient client = CustomApolloClient.getApolloClient(new PreferencesProvider(fav.getContext()));
        fav.performClick();
        long end = System.currentTimeMillis() + 30_000;
        // The call runs on Apollo's threads, not the main looper, so the loop sleeps in real time
        // against a 30-second deadline.
        while (client.activeCallsCount() > 0) {
            assertTrue("no answer in time", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The icon has not changed yet, because the answer's update is only posted to the main
        // looper, and idling it applies the change.
        assertTrue(ReleasesJobsTest.shows(fav, before));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ReleasesJobsTest.shows(fav, after));
    }

    /**
     * Returns the controller so callers can recreate the activity or cycle its lifecycle.
     */
    static ActivityController<MainActivity> startMain() {
        TestSupport.startHost();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView releases = controller.get().findViewById(R.id.recycler_sneakers);
        TestSupport.idleUntil(() -> releases.getAdapter() != null && releases.getAdapter().getItemCount() > 0);
        return controller;
    }

    /** The details screen as a release row opens it. */
    static SneakerDetailsActivity details(String id, boolean favorite) {
        // The extras are the release itself and its favourite flag, as a release row puts them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SneakerDetailsActivity.class)
                .putExtra(SneakerDetailsActivity.EXTRA_SNEAKER, sneaker(id)).putExtra("isFavorite", favorite);
        return Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
    }

    private static Sneaker sneaker(String id) {
        // Scans every stored release for the id.
        for (Sneaker sneaker : AppDatabase.getDatabase().sneakersDao().loadAllSneakers()) {
            if (sneaker.get_id().equals(id)) return sneaker;
        }
        throw new AssertionError("no stored release " + id);
    }

    private static String title(String id) {
        return sneaker(id).getTitle();
    }

    private static RecyclerView showFavorites(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_favorites);
        main.getSupportFragmentManager().executePendingTransactions();
        return main.findViewById(R.id.recycler_favorites);
    }

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads sneaker_title from each attached child, so only rows laid out on screen are
            // returned.
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.sneaker_title)).getText().toString());
        }
        return titles;
    }

    private static int rowType(RecyclerView list) {
        return list.getChildViewHolder(list.getChildAt(0)).getItemViewType();
    }
}
