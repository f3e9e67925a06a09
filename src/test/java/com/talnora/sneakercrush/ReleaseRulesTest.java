/*
 * Checks the rules the release screens rest on, each in isolation with releases built and stored
 * by the helpers here: how the resell-from price is picked, how resell listings load and release
 * their fragment, how Room stores list fields and migrates a version-6 database, what the widget,
 * search and month grouping show, and how the local favourites map is edited. release, listing and
 * store build Sneaker and ResellSize values with fixed filler fields and insert them through the
 * Sneaker DAO. Most tests then start a screen and read its views or the intents it starts.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.adapters.PopularSection;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.db.DatabaseCopier;
import com.talnora.sneakercrush.model.BuyLink;
import com.talnora.sneakercrush.model.ResellSize;
import com.talnora.sneakercrush.model.Size;
import com.talnora.sneakercrush.model.Sneaker;
import com.talnora.sneakercrush.utils.PreferenceManager;
import com.talnora.sneakercrush.widget.UpcomingReleasesService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/** The rules the release jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseRulesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void host() {
        TestSupport.startHost();
    }

    /**
     * Only id, date, searchString, priority and resell vary; the title is "Title " plus the id, so
     * release("s1", ...) shows as "Title s1" in the lists.
     */
    static Sneaker release(String id, String date, String searchString, Double priority, ArrayList<ResellSize> resell) {
        return new Sneaker(id, date, false, null, "100", searchString, "Title " + id, "2020-01-01T00:00:00.000Z",
                "2020-01-01T00:00:00.000Z", null, null, priority, "Colorway " + id, null, false, null, resell);
    }

    /**
     * Each price in sizes gets a size starting at 9.0 and rising by 1, so listing("x", 0, 130,
     * 120) holds size 9.0 at 130 and size 10.0 at 120; low is the listing's own lowest price and
     * the site name goes into the url path.
     */
    static ResellSize listing(String site, double low, double... sizes) {
        ArrayList<Size> list = new ArrayList<>();
        for (double price : sizes) list.add(new Size(9.0 + list.size(), price));
        return new ResellSize("http://127.0.0.1:8642/listing/" + site + "/x", low, 500.0, "USD", "US", list);
    }

    static void store(Sneaker... sneakers) {
        // Inserts through Room's DAO, so the stored rows pass through the same type conversion as
        // the app's own writes.
        AppDatabase.getDatabase().sneakersDao().insertSneakers(Arrays.asList(sneakers));
    }

    @Test
    public void resellFromPriceIsTheLowestStockXOrGoatPrice() {
        // The 50 on the third site is the lowest number but must be ignored; of the other two
        // listings 120 beats 150, giving "$120+".
        Sneaker lows = release("r1", "2020-01-01T00:00:00.000Z", "", 0.0, new ArrayList<>(List.of(
                listing("klekt.com", 50), listing("goat.com", 150), listing("stockx.com", 120))));
        assertEquals("$120+", lows.getDisplayResellPrice());
        // Both lows are 0 here, so the price comes from the size prices: the smallest of 150, 130
        // and 120 is 120.
        Sneaker sizes = release("r2", "2020-01-01T00:00:00.000Z", "", 0.0, new ArrayList<>(List.of(
                listing("stockx.com", 0, 150), listing("goat.com", 0, 130, 120))));
        assertEquals("$120+", sizes.getDisplayResellPrice());
        // With no listings at all there is no price and the text falls back to "n/a".
        assertEquals("n/a", release("r3", "2020-01-01T00:00:00.000Z", "", 0.0, new ArrayList<>()).getDisplayResellPrice());
    }

    @Test
    public void sizeGridKeepsItsSizesWhenTheListingPageCannotBeRead() {
        // The listing's own page is expected to be unreadable, so the grid has only the two sizes
        // already held in the listing.
        ResellSize unreadable = listing("stockx.com", 120, 120, 150);
        Sneaker sneaker = release("g1", "2020-01-01T00:00:00.000Z", "", 0.0, new ArrayList<>(List.of(unreadable)));
        ResellActivity resell = Robolectric.buildActivity(ResellActivity.class,
                new Intent(app, ResellActivity.class).putExtra("sneaker-resell", sneaker)).setup().get();
        // The progress bar hides once the listing load has finished, whether or not the page was
        // read.
        TestSupport.idleUntil(() -> resell.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        RecyclerView grid = resell.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.size_recyclerView);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The failed read must not clear the sizes in the sneaker's own listing either.
        assertEquals(2, sneaker.getResellsizes().get(0).getSizes().size());
    }

    @Test
    public void resellScreenClosedAndCollectedBeforeItsDownloadRuns() throws Exception {
        CountDownLatch held = new CountDownLatch(1);
        // AsyncTask runs one task at a time, so this one holds the listing download back.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Blocks this task, and with it every later AsyncTask on the serial executor,
                    // until the latch is counted down in the finally block.
                    held.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that catching the exception cleared.
                    Thread.currentThread().interrupt();
                }
                return null;
            }
        }.execute();
        try {
            Sneaker sneaker = release("g2", "2020-01-01T00:00:00.000Z", "", 0.0, new ArrayList<>(List.of(listing("stockx.com", 120, 120))));
            ActivityController<ResellActivity> resell = Robolectric.buildActivity(ResellActivity.class,
                    new Intent(app, ResellActivity.class).putExtra("sneaker-resell", sneaker)).setup();
            // A weak reference lets the test see whether the page fragment can be collected while
            // its download is still queued behind the blocking task.
            WeakReference<Fragment> page = new WeakReference<>(resell.get().getSupportFragmentManager().getFragments().get(0));
            // After destroy the controller is dropped too, so only the queued download could still
            // hold the fragment.
            resell.pause().stop().destroy();
            resell = null;
            // System.gc is only a request, so it is retried up to 50 times 20 ms apart, about one
            // second at most.
            for (int i = 0; i < 50 && page.get() != null; i++) {
                System.gc();
                Thread.sleep(20);
            }
            assertNull(page.get());
        } finally {
            // Releasing the latch in finally keeps the blocking task from holding the executor for
            // later tests even when the assertion fails.
            held.countDown();
        }
        // Lets the freed download run to its end before the test returns, so it cannot touch the
        // next test's state.
        TestSupport.awaitAsyncTasks();
    }

    @Test
    public void listsAreStoredAndReadBackThroughRoom() {
        // Every list field is set, so each one must survive Room's conversion to column values and
        // back.
        Sneaker full = new Sneaker("l1", "2020-01-01T00:00:00.000Z", true, List.of("http://a/1.png", "http://a/2.png"), "99",
                "", "Full", "2020-01-02T00:00:00.000Z", "2020-01-01T00:00:00.000Z", "Nick", "Desc", 1.5, "Colorway",
                List.of(new BuyLink("http://shop/x", "Shop")), false, List.of("http://listing/stockx.com/x"),
                new ArrayList<>(List.of(listing("stockx.com", 0, 130, 110))));
        // l2 leaves its lists null; get(0) and get(1) below assume l1, the earlier date, comes
        // back first.
        store(full, release("l2", "2020-01-03T00:00:00.000Z", "", null, null));
        List<Sneaker> stored = AppDatabase.getDatabase().sneakersDao().loadAllSneakers();
        Sneaker back = stored.get(0);
        assertEquals(List.of("http://a/1.png", "http://a/2.png"), back.getImageUrls());
        assertEquals("Shop", back.getBuyLinks().get(0).getTitle());
        assertEquals("http://shop/x", back.getBuyLinks().get(0).getLink());
        assertEquals(List.of("http://listing/stockx.com/x"), back.getResellUrls());
        // The resell price is the lowest size price, 110 of 130 and 110.
        assertEquals(110.0, back.getResellPrice(), 0.001);
        // The second size is 10.0 because listing numbers sizes from 9.0 upward.
        assertEquals(Double.valueOf(10.0), back.getResellsizes().get(0).getSizes().get(1).getSize());
        assertTrue(back.getHasUnknownDay());
        Sneaker empty = stored.get(1);
        // Null lists must come back as null, not as empty lists.
        assertNull(empty.getImageUrls());
        assertNull(empty.getBuyLinks());
        assertNull(empty.getResellsizes());
    }

    @Test
    public void versionSixDatabaseIsMigratedKeepingItsReleases() {
        // The shipped version-6 asset was copied at start; a release stored by version 6 goes in first.
        SQLiteDatabase old = SQLiteDatabase.openDatabase(app.getDatabasePath("sneakers.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        assertEquals(6, old.getVersion());
        // Only the columns named here are filled; every other column is left to what the version-6
        // table gives it.
        old.execSQL("INSERT INTO Sneaker (_id, date, hasUnknownDay, title, price, searchString, isDeleted) VALUES (?, ?, 0, ?, ?, ?, 0)",
                new Object[]{"v6", "2020-05-01T00:00:00.000Z", "Stored by version 6", "80", "old"});
        // The handle is closed so that Room can open the file and run its migration.
        old.close();
        // This first read through Room is what opens the database and migrates it to version 7.
        List<Sneaker> stored = AppDatabase.getDatabase().sneakersDao().loadAllSneakers();
        assertEquals(7, AppDatabase.getDatabase().getOpenHelper().getReadableDatabase().getVersion());
        assertEquals("Stored by version 6", stored.get(0).getTitle());
        // The migrated row has no resell listings, so its price shows "n/a".
        assertNull(stored.get(0).getResellsizes());
        assertEquals("n/a", stored.get(0).getDisplayResellPrice());
        // Running the copier again must leave the migrated database in place, still with its
        // single row.
        DatabaseCopier.initialize(app);
        assertEquals(1, AppDatabase.getDatabase().sneakersDao().loadAllSneakers().size());
    }

    @Test
    public void widgetListsTheFiveNextReleases() {
        // w0 lies in the past, so the widget leaves it out.
        store(release("w0", "2020-01-01T00:00:00.000Z", "", 0.0, null));
        // A deleted one is left out, as in the Releases list.
        Sneaker deleted = release("wd", "2039-12-31T00:00:00.000Z", "", 0.0, null);
        deleted.setDeleted(true);
        store(deleted);
        // w7 down to w1 are inserted in reverse date order, so the widget has to sort by date
        // rather than by insertion order.
        for (int i = 7; i >= 1; i--) store(release("w" + i, "2040-01-0" + i + "T00:00:00.000Z", "", 0.0, null));
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(UpcomingReleasesService.class)
                .onGetViewFactory(new Intent(app, UpcomingReleasesService.class));
        factory.onCreate();
        // Seven future releases that are not deleted are stored, and the list is cut to five.
        assertEquals(5, factory.getCount());
        // Each item id is the hash code of the release id, so ids w1 to w5 in that order prove the
        // five earliest dates were kept in date order.
        for (int i = 0; i < 5; i++) assertEquals(("w" + (i + 1)).hashCode(), factory.getItemId(i));
    }

    @Test
    public void searchMatchesWholeWordsNewestFirst() {
        // All six carry the token zqx somewhere except s5, whose "zqxy" is not the whole word; s6
        // has a date that cannot be parsed.
        store(release("s1", "2020-03-01T00:00:00.000Z", "zqx alpha", 0.0, null),
                release("s2", "2020-03-01T00:00:00.000Z", "zqx beta", 5.0, null),
                release("s0", "2020-03-01T00:00:00.000Z", "gamma zqx", 5.0, null),
                release("s4", "2021-01-01T00:00:00.000Z", "zqx", 0.0, null),
                release("s5", "2022-01-01T00:00:00.000Z", "zqxy delta", 0.0, null),
                release("s6", "not a date", "zqx", 0.0, null));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, SearchActivity.getIntent(app)).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_search_result);
        TestSupport.idleUntil(() -> results.getAdapter() != null);
        ((SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.menu_search).getActionView()).setQuery(" ZQX ", false);
        List<String> titles = new ArrayList<>();
        // Field 1 of each joined row is the title.
        for (String row : ReleasesJobsTest.rows(results)) titles.add(row.split("\\|")[1]);
        // s4 of 2021 comes first; the three of the same day follow with priority 5 before 0, and
        // s0 before s2 between the two of priority 5; s6 with its unreadable date comes last and
        // s5 is left out.
        assertEquals(List.of("Title s4", "Title s0", "Title s2", "Title s1", "Title s6"), titles);

        // An unreadable date shows as stored, and the calendar opens without a start.
        Intent intent = ReleasesJobsTest.tap(search, results, "Title s6");
        SneakerDetailsActivity details = Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
        assertEquals("not a date", ((TextView) details.findViewById(R.id.text_date)).getText().toString());
        details.findViewById(R.id.button_calendar).performClick();
        assertFalse(shadowOf(details).getNextStartedActivity().hasExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME));
    }

    @Test
    public void localFavouritesMapKeepsOtherFavourites() {
        // favoritesKeys holds a JSON object from release id to a number; other starts as the only
        // entry.
        PreferenceManager favorites = new PreferenceManager(app, "sneakerSharedPreferences");
        favorites.putString("favoritesKeys", "{\"other\":5}");
        Sneaker sneaker = release("f1", "2020-01-01T00:00:00.000Z", "", 0.0, null);
        // Favorites marks its rows as favourites; the map decides once the screen starts.
        SneakerDetailsActivity details = Robolectric.buildActivity(SneakerDetailsActivity.class, new Intent(app, SneakerDetailsActivity.class)
                .putExtra("sneaker-details", sneaker).putExtra("isFavorite", true)).setup().get();
        View button = details.findViewById(R.id.button_fav);
        // The isFavorite extra says favourite, but f1 is not in the map, so the button shows the
        // un-favourite drawable.
        assertTrue(ReleasesJobsTest.shows(button, R.drawable.ic_un_fav));
        button.performClick();
        // Adding appends f1 with a number after the existing entry and keeps "other":5 unchanged.
        assertTrue(favorites.getString("favoritesKeys", "").matches("\\{\"other\":5,\"f1\":\\d+}"));
        button.performClick();
        // Removing f1 gives back exactly the starting string.
        assertEquals("{\"other\":5}", favorites.getString("favoritesKeys", ""));
    }

    @Test
    public void monthsGroupByMonthAndYearAndPopularHoldsOnlyThisMonth() {
        // m1 and m2 share Jan 2020, m3 is Jan 2021, and m4 has a date that cannot be parsed.
        store(release("m1", "2020-01-20T00:00:00.000Z", "", 0.0, null), release("m2", "2020-01-05T00:00:00.000Z", "", 0.0, null),
                release("m3", "2021-01-10T00:00:00.000Z", "", 0.0, null), release("m4", "not a date", "", 0.0, null));
        MainActivity main = ReleasesJobsTest.startMain();
        RecyclerView list = main.findViewById(R.id.recycler_sneakers);
        // Opened this month: one release of this month and one of last month.
        Robolectric.buildActivity(SneakerDetailsActivity.class, ReleasesJobsTest.tap(main, list, "Ocean Fog")).setup();
        Robolectric.buildActivity(SneakerDetailsActivity.class, ReleasesJobsTest.tap(main, list, "Varsity Red")).setup();
        // Waits for the calls the two details screens started, so the next start sees what they
        // reported.
        ReleasesJobsTest.idleCalls();

        // A second MainActivity builds the Releases list again, now with a Popular section.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nextList = next.findViewById(R.id.recycler_sneakers);
        TestSupport.idleUntil(() -> ReleasesJobsTest.rows(nextList).contains("Popular"));
        ReleasesJobsTest.idleCalls();
        List<String> rows = ReleasesJobsTest.rows(nextList);
        // Headers group by month and year, and inside a month releases go by day: m2 on the 5th
        // before m1 on the 20th, then Jan 2021 with m3, then last month's header.
        assertEquals(List.of("Jan 2020", "Title m2", "Title m1", "Jan 2021", "Title m3", ReleasesJobsTest.month(-1)),
                List.of(rows.get(0), rows.get(1).split("\\|")[1], rows.get(2).split("\\|")[1], rows.get(3), rows.get(4).split("\\|")[1], rows.get(5)));
        int popular = rows.indexOf("Popular");
        // Popular is followed by one row that holds its horizontal list, and this month's header
        // comes right after that row.
        assertEquals(ReleasesJobsTest.month(0), rows.get(popular + 2));
        RecyclerView popularList = ReleasesJobsTest.holder(nextList, popular + 1).itemView.findViewById(R.id.popular_recycler);
        List<String> titles = new ArrayList<>();
        // Each popular item is clicked and the sneaker in the intent it starts is read, since the
        // item views are images.
        for (int i = 0; i < popularList.getAdapter().getItemCount(); i++) {
            ReleasesJobsTest.holder(popularList, i).itemView.performClick();
            titles.add(((Sneaker) shadowOf(next).getNextStartedActivity().getSerializableExtra("sneaker-details")).getTitle());
        }
        assertTrue(titles.toString(), titles.contains("Skate Low Pro 'Ocean Fog'"));
        // Varsity Red was opened too but belongs to last month, so after removing the allowed
        // titles nothing may remain.
        titles.removeAll(List.of("Skate Low Pro 'Ocean Fog'", "Aero Max 90 'Infrared'"));
        assertEquals(List.of(), titles);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void popularRowRecycledForAReleaseWithoutImagesOpensThatRelease() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Sneaker pictured = new Sneaker("p1", "2020-01-01T00:00:00.000Z", false, List.of("http://127.0.0.1:8642/images/x.png"), "100",
                "", "Pictured", "2020-01-01T00:00:00.000Z", "2020-01-01T00:00:00.000Z", null, null, 0.0, "c", null, false, null, null);
        Sneaker bare = new Sneaker("p2", "2020-01-01T00:00:00.000Z", false, List.of(), "100",
                "", "Bare", "2020-01-01T00:00:00.000Z", "2020-01-01T00:00:00.000Z", null, null, 0.0, "c", null, false, null, null);
        // A standalone sectioned adapter with one PopularSection lets the test fix the section's
        // contents to exactly these two releases.
        SectionedRecyclerViewAdapter sections = new SectionedRecyclerViewAdapter();
        sections.addSection(new PopularSection("Popular", List.of(pictured, bare)));
        RecyclerView outer = new RecyclerView(main);
        outer.setLayoutManager(new LinearLayoutManager(main));
        outer.setAdapter(sections);
        // Position 0 is the section header, so position 1 is the row holding the nested list.
        RecyclerView popular = ReleasesJobsTest.holder(outer, 1).itemView.findViewById(R.id.popular_recycler);
        RecyclerView.ViewHolder row = ReleasesJobsTest.holder(popular, 0);
        // Rebinding the holder already bound to position 0 to position 1, whose image list is
        // empty, acts as recycling it for another release.
        popular.getAdapter().bindViewHolder(row, 1);
        row.itemView.performClick();
        // The click must open the release the row is bound to now, p2, not the one it showed
        // before.
        assertEquals("p2", ((Sneaker) shadowOf(main).getNextStartedActivity().getSerializableExtra("sneaker-details")).get_id());
    }
}
