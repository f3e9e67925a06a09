/*
 * Checks with Robolectric that MainActivity starts on Releases: the bottom navigation has four
 * items in the order Releases, Catalog, Favorites, Profile, the fragment container holds a
 * ReleasesFragment, and the releases list fills after loading.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.fragments.ReleasesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnReleasesWithFourTabs() {
        TestSupport.startHost();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getMenu();
        assertEquals(4, tabs.size());
        assertEquals("Releases", tabs.getItem(0).getTitle().toString());
        assertEquals("Catalog", tabs.getItem(1).getTitle().toString());
        assertEquals("Favorites", tabs.getItem(2).getTitle().toString());
        assertEquals("Profile", tabs.getItem(3).getTitle().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ReleasesFragment);

        RecyclerView list = activity.findViewById(R.id.recycler_sneakers);
        // The adapter is set, and its rows arrive, after setup returns, so the test waits for both
        // rather than checking at once.
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
    }
}
