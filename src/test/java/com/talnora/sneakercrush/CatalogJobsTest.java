/*
 * Drives MainActivity's Catalog tab with Robolectric, then CatalogDetailsActivity and its share
 * sheet, and checks the catalogs table through CatalogsDao. Each test calls
 * TestSupport.startHost() and builds MainActivity, then waits with TestSupport.idleUntil before
 * asserting, because the list fills after an asynchronous sync and not during setup. The first
 * test follows one path: the list/grid switch, the details pager, the kept image and the share
 * intent. The second seeds Room directly, checks what the DAO returns, then checks how the tab
 * merges stored and synced rows.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.adapters.CatalogAdapter;
import com.talnora.sneakercrush.dialogs.ShareDialogFragment;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.db.CatalogsDao;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.Catalog;
import com.talnora.sneakercrush.model.Colorway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Catalog tab and Catalog details and the catalogs' Room rules. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {

    @Test
    public void catalogTabSyncsSwitchesRowsAndOpensDetails() throws Exception {
        TestSupport.startHost();
        // setup() runs the activity through create, start and resume, so the bottom navigation
        // exists before a tab is chosen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.navigation_catalog);
        // Commits the tab's fragment transaction now, so findViewById on the next line can reach
        // the catalog fragment's RecyclerView.
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.recycler_catalogs);
        // The stored table starts empty; the sync brings the server's three catalogs, by date.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        // TestSupport.texts flattens the visible rows' texts in order, two per row here: name,
        // then year.
        assertEquals(Arrays.asList("Court Classic", "1985", "Retro Basketball 4", "1989", "Aero Max 90", "1990"),
                TestSupport.texts(list));
        assertEquals(CatalogAdapter.LIST_VIEW, rowType(list));

        // The grid item changes the adapter's view type and also stores the mode, which the next
        // assertion reads back through a fresh PreferencesProvider.
        shadowOf(main).clickMenuItem(R.id.menu_grid);
        TestSupport.idleUntil(() -> rowType(list) == CatalogAdapter.GRID_VIEW);
        assertFalse(new PreferencesProvider(main).isCatalogModeList());
        // Leaving the tab and coming back rebuilds the catalog fragment, so the grid mode must now
        // come from the stored preference.
        tabs.setSelectedItemId(R.id.navigation_releases);
        tabs.setSelectedItemId(R.id.navigation_catalog);
        main.getSupportFragmentManager().executePendingTransactions();
        // The list is looked up again because the earlier reference belongs to the replaced
        // fragment's view.
        RecyclerView again = main.findViewById(R.id.recycler_catalogs);
        TestSupport.idleUntil(() -> again.getChildCount() > 0 && rowType(again) == CatalogAdapter.GRID_VIEW);

        // getNextStartedActivity only takes the intent the click produced and launches nothing, so
        // the details activity is built from it by hand.
        again.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        CatalogDetailsActivity details = Robolectric.buildActivity(CatalogDetailsActivity.class, intent).setup().get();
        assertEquals(List.of("Court Classic"), TestSupport.texts(details.findViewById(R.id.toolbar)));
        ViewPager pager = details.findViewById(R.id.container);
        assertEquals(3, pager.getAdapter().getCount());
        // The first fragment in the details manager is taken as the pager's first page.
        Fragment page = details.getSupportFragmentManager().getFragments().get(0);
        // The full image kept for sharing arrives even when a collection runs before it does.
        System.gc();
        // mMainImage is private, so reflection reads it; the wait ends once the page has stored
        // the loaded image in that field.
        Field kept = CatalogDetailsActivity.PlaceholderFragment.class.getDeclaredField("mMainImage");
        kept.setAccessible(true);
        TestSupport.idleUntil(() -> {
            try {
                return kept.get(page) != null;
            } catch (IllegalAccessException e) {
                // The idleUntil lambda cannot throw checked exceptions, so the reflection error is
                // rethrown as an AssertionError, which fails the test.
                throw new AssertionError(e);
            }
        });
        View view = page.getView();
        // Only the first two texts, the colorway name and its description, are checked; the page
        // shows more after them.
        assertEquals(Arrays.asList("Varsity Red", "A basketball shoe from the mid-eighties that became a street classic."),
                TestSupport.texts(view).subList(0, 2));
        ImageView image = view.findViewById(R.id.catalog_image);
        // The drawable is matched by its simple class name, so the wait ends only when Picasso's
        // drawable has replaced whatever was set first.
        TestSupport.idleUntil(() -> image.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
        View buyNow = view.findViewById(R.id.button_buy_now);
        assertFalse(buyNow.isEnabled());
        // getCreatedFromResId tells which drawable resource the background was inflated from; here
        // that is the grey round one that goes with the disabled button.
        assertEquals(R.drawable.button_round_grey, shadowOf(buyNow.getBackground()).getCreatedFromResId());

        view.findViewById(R.id.button_share).performClick();
        // The dialog is added through a transaction, so the test waits for its tag, and then for
        // its view, before clicking inside it.
        TestSupport.idleUntil(() -> details.getSupportFragmentManager().findFragmentByTag("share-catalog-dialog") != null);
        ShareDialogFragment share = (ShareDialogFragment) details.getSupportFragmentManager().findFragmentByTag("share-catalog-dialog");
        TestSupport.idleUntil(() -> share.getView() != null);
        share.getView().findViewById(R.id.layout_other).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        // The other-apps row starts a chooser, and the chooser carries the real send intent in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Court Classic\nVarsity Red\n\nShared from the Sneaker Crush app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/*", send.getType());
    }

    @Test
    public void catalogsStoredInRoomShowAtOnceAndSyncAddsOnlyNewer() {
        TestSupport.startHost();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The DAO is called directly on the test thread, beside the running activity.
        CatalogsDao dao = AppDatabase.getDatabase().catalogsDao();
        // Newer than the server's two older catalogs, older than its newest one (5 days back).
        String tenDaysAgo = Instant.now().minus(10, ChronoUnit.DAYS).truncatedTo(ChronoUnit.MILLIS).toString();
        List<Colorway> colorways = Collections.singletonList(new Colorway("http://127.0.0.1:8642/images/x.png", "Stored One"));
        // The fifth constructor value decides visibility: the row given true is not loaded, and
        // the one given null is loaded like false.
        dao.insertCatalogs(Arrays.asList(
                new Catalog("k1", "Stored Late", "d", "2001", false, colorways, tenDaysAgo, "2020-01-01T00:00:00.000Z"),
                new Catalog("k2", "Stored Gone", "d", "1950", true, colorways, "2000-01-01T00:00:00.000Z", "x"),
                new Catalog("k3", "Stored Early", "d", "1960", null, colorways, "2001-01-01T00:00:00.000Z", "x")));

        List<Catalog> stored = dao.loadAllCatalogs();
        assertEquals("Stored Early", stored.get(0).getName());
        assertEquals("Stored Late", stored.get(1).getName());
        assertEquals(2, stored.size());
        // The colorway survives storage: the nickname reads back, and the links, never given, read
        // back as null.
        assertEquals("Stored One", stored.get(1).getColorways().get(0).getNickname());
        assertNull(stored.get(1).getColorways().get(0).getLinks());
        // k1 is the latest because its tenDaysAgo value is the newest of the three stored dates.
        assertEquals("k1", dao.getLatestUpdatedCatalog().get_id());

        BottomNavigationView tabs = main.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(R.id.navigation_catalog);
        // The two loadable rows plus one synced catalog make three; k2 stays in the table but is
        // never counted.
        TestSupport.idleUntil(() -> dao.loadAllCatalogs().size() == 3);
        // The local load and the sync race for the first list (the code lets the last one win),
        // so the tab is opened again to read what was stored.
        tabs.setSelectedItemId(R.id.navigation_releases);
        tabs.setSelectedItemId(R.id.navigation_catalog);
        main.getSupportFragmentManager().executePendingTransactions();
        RecyclerView list = main.findViewById(R.id.recycler_catalogs);
        TestSupport.idleUntil(() -> TestSupport.texts(list).contains("Retro Basketball 4"));
        // The rows appear in ascending year order, 1960, 1989, 2001, so the synced catalog sits
        // between the two stored ones.
        assertEquals(Arrays.asList("Stored Early", "1960", "Retro Basketball 4", "1989", "Stored Late", "2001"),
                TestSupport.texts(list));
    }

    /**
     * Returns the view type of the first attached child, so the list needs at least one child
     * attached when this is called.
     */
    private static int rowType(RecyclerView list) {
        return list.getChildViewHolder(list.getChildAt(0)).getItemViewType();
    }
}
