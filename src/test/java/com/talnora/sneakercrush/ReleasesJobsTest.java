/*
 * Runs each release screen from MainActivity as a user reaches it, after TestSupport.startHost,
 * and checks what the screens show and which intents they start. The static helpers bind list rows
 * outside RecyclerView layout, read each row's texts joined by "|", tap a row by its text, wait
 * for the Releases list and for pending GraphQL calls, and compare view backgrounds. Tests cover
 * the Releases tab and its list and grid modes, search, the details screen, resell pages, the buy
 * page, the home-screen widget and interstitial pacing. State written by one screen, such as
 * favourites or view mode, is checked by starting a second screen.
 */
package com.talnora.sneakercrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.talnora.sneakercrush.dialogs.ShareDialogFragment;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.ResellSize;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.PreferenceManager;
import com.talnora.sneakercrush.widget.UpcomingReleasesService;
import com.talnora.sneakercrush.widget.UpcomingReleasesWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/** The release jobs, each run from MainActivity as a user runs it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReleasesJobsTest {

    /**
     * Id of the release in the first row of the Releases list, as the "Stored copy" edit shows;
     * the search test favourites it too.
     */
    static final String A1 = "5f1a000000000000000000a1";

    @Before
    public void host() {
        TestSupport.startHost();
    }

    /** Each row of the list, bound by its own adapter, as its texts joined by "|". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // A null adapter gives an empty list; each row is built fresh by holder, so rows off
        // screen are read as well.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            rows.add(String.join("|", TestSupport.texts(holder(list, i).itemView)));
        }
        return rows;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** Taps the first row showing the text and returns the intent it starts. */
    static Intent tap(Activity activity, RecyclerView list, String text) {
        // Matches by substring, so "Varsity Red" finds the row whose joined texts contain it; only
        // the first match is tapped.
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                holder(list, i).itemView.performClick();
                // Returns null when the click started no activity.
                return shadowOf(activity).getNextStartedActivity();
            }
        }
        throw new AssertionError(text + " not in " + rows);
    }

    /** Starts the app and waits until the Releases list holds the server's releases. */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list counts as synced once a row containing "Military Blue", a title from the
        // server's data, appears.
        TestSupport.idleUntil(() -> rows(main.findViewById(R.id.recycler_sneakers)).toString().contains("Military Blue"));
        return main;
    }

    /**
     * Starts a fresh MainActivity on each call before tapping the title.
     */
    static Intent tapRelease(String title) {
        MainActivity main = startMain();
        return tap(main, main.findViewById(R.id.recycler_sneakers), title);
    }

    /** Waits until every GraphQL call the screens started has been answered and handled. */
    static void idleCalls() {
        PreferencesProvider preferences = new PreferencesProvider(RuntimeEnvironment.getApplication());
        // Polls the shared Apollo client until no call is in flight.
        TestSupport.idleUntil(() -> CustomApolloClient.getApolloClient(preferences).activeCallsCount() == 0);
        // Answers post their handling to the main looper, so it is idled once more after the last
        // call ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view's background is that drawable. */
    static boolean shows(View view, int drawable) {
        // getDrawable returns a new instance each time, so the drawables are compared by their
        // constant states.
        return view.getContext().getDrawable(drawable).getConstantState().equals(view.getBackground().getConstantState());
    }

    static int rowLayout(RecyclerView releases) {
        // Position 0 is a header, so the section at position 1 tells which row layout is in use,
        // list or grid.
        return ((SectionedRecyclerViewAdapter) releases.getAdapter()).getSectionForPosition(1).getItemResourceId();
    }

    static String month(int offset) {
        // Builds the month header text, month abbreviation and year in US English, for the month
        // offset from today.
        return LocalDate.now().plusMonths(offset).format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US));
    }

    @Test
    public void releasesTab() {
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.recycler_sneakers);
        List<String> rows = rows(list);
        // Row 1 is the first release; its joined texts end with title, colorway, retail price and
        // resell-from price.
        assertTrue(rows.get(1), rows.get(1).endsWith("|Court Classic High OG 'Varsity Red'|Varsity Red|$170|$240+"));
        // Dropping release rows, blank rows and the Popular header leaves only the month headers.
        rows.removeIf(row -> row.contains("|") || row.isEmpty() || row.equals("Popular"));
        // Headers run from last month through three months ahead.
        assertEquals(List.of(month(-1), month(0), month(1), month(2), month(3)), rows);

        // Opening a release of this month makes it popular; a stored release edited here shows that
        // the next start asks only for releases changed since the newest stored one.
        Robolectric.buildActivity(SneakerDetailsActivity.class, tap(main, list, "Aero Max 90")).setup();
        idleCalls();
        // The title is changed by SQL straight in the database file, so only a fresh download
        // could put the old title back.
        AppDatabase.getDatabase().getOpenHelper().getWritableDatabase().execSQL(
                "UPDATE Sneaker SET title = ? WHERE _id = ?", new Object[]{"Stored copy", A1});
        assertEquals(R.layout.sneaker_list_row, rowLayout(list));
        shadowOf(main).clickMenuItem(R.id.menu_grid);
        // The grid menu item switches the list's row layout without rebuilding the screen.
        assertEquals(R.layout.sneaker_grid_row, rowLayout(list));
        shadowOf(main).clickMenuItem(R.id.menu_search);
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView nextList = next.findViewById(R.id.recycler_sneakers);
        TestSupport.idleUntil(() -> rows(nextList).contains("Popular"));
        idleCalls();
        rows = rows(nextList);
        // This month's header sits two rows after Popular, with the popular row in between.
        assertEquals(rows.indexOf("Popular") + 2, rows.indexOf(month(0)));
        assertTrue(rows.get(1), rows.get(1).contains("Stored copy"));
        // Grid mode is remembered across starts, and the list item is shown in the menu so the
        // user can switch back.
        assertEquals(R.layout.sneaker_grid_row, rowLayout(nextList));
        assertTrue(shadowOf(next).getOptionsMenu().findItem(R.id.menu_list).isVisible());
    }

    @Test
    public void search() {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView results = search.findViewById(R.id.recycler_search_result);
        TestSupport.idleUntil(() -> results.getAdapter() != null);
        SearchView searchView = (SearchView) shadowOf(search).getOptionsMenu().findItem(R.id.menu_search).getActionView();
        // "court" matches two releases, Shadow before Varsity Red.
        searchView.setQuery("court", false);
        List<String> rows = rows(results);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Court Classic Low 'Shadow'"));
        assertTrue(rows.get(1), rows.get(1).contains("Court Classic High OG 'Varsity Red'"));
        Robolectric.buildActivity(SneakerDetailsActivity.class, tap(search, results, "Shadow")).setup();
        // A blank query clears the results instead of matching everything.
        searchView.setQuery("  ", false);
        assertEquals(0, results.getAdapter().getItemCount());

        // From Favorites only favourites match.
        new PreferenceManager(main, "sneakerSharedPreferences").putString("favoritesKeys", "{\"" + A1 + "\":1}");
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_favorites);
        // Waits until the Favorites fragment exists and its list holds the one favourite.
        TestSupport.idleUntil(() -> main.findViewById(R.id.recycler_favorites) != null
                && ((RecyclerView) main.findViewById(R.id.recycler_favorites)).getAdapter().getItemCount() == 1);
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SearchActivity limited = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView limitedResults = limited.findViewById(R.id.recycler_search_result);
        TestSupport.idleUntil(() -> limitedResults.getAdapter() != null);
        ((SearchView) shadowOf(limited).getOptionsMenu().findItem(R.id.menu_search).getActionView()).setQuery("court", false);
        rows = rows(limitedResults);
        // Search started from Favorites matches only among favourites, so of the two court
        // releases only Varsity Red remains.
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("Varsity Red"));
    }

    @Test
    public void releaseDetails() {
        Intent intent = tapRelease("Aero Max 90");
        SneakerDetailsActivity details = Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
        List<String> texts = TestSupport.texts(details.findViewById(android.R.id.content));
        // This release's date falls on the 3rd of the current month, shown as "MMM d, yyyy".
        String date = LocalDate.now().withDayOfMonth(3).format(DateTimeFormatter.ofPattern("MMM d, yyyy", Locale.US));
        assertTrue(texts.toString(), texts.containsAll(List.of("Aero Max 90 'Infrared'", "Infrared",
                "White/Black-Cool Grey-Infrared", date, "$140", "$150+")));
        assertTrue(texts.stream().anyMatch(t -> t.startsWith("The running classic")));

        RecyclerView images = details.findViewById(R.id.recycler_images);
        RecyclerView thumbnails = details.findViewById(R.id.recycler_small_images);
        assertEquals(3, thumbnails.getAdapter().getItemCount());
        // Position 1 of the large image list is a video entry, shown as a play mark with its
        // source and id.
        RecyclerView.ViewHolder video = holder(images, 1);
        // The video holder finishes its setup through posted work, so the looper is idled before
        // reading its text.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("\u25B6 YouTube Xc9qR2mT4bE"), TestSupport.texts(video.itemView));
        assertEquals(View.VISIBLE, holder(thumbnails, 1).itemView.findViewById(R.id.sneaker_image).getVisibility());
        holder(thumbnails, 2).itemView.performClick();
        // Tapping thumbnail 2 scrolls the large image list until item 2 is the first one visible.
        TestSupport.idleUntil(() -> ((LinearLayoutManager) images.getLayoutManager()).findFirstVisibleItemPosition() == 2);

        TextView badge = details.findViewById(R.id.badge_notification);
        // The badge appears only after its count has arrived, then shows digits only.
        TestSupport.idleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertTrue(badge.getText().toString().matches("\\d+"));

        View favorite = details.findViewById(R.id.button_fav);
        favorite.performClick();
        assertTrue(shows(favorite, R.drawable.ic_fav));

        details.findViewById(R.id.button_buy_retail).performClick();
        assertEquals(WebActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.button_buy_resell).performClick();
        assertEquals(ResellActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        details.findViewById(R.id.button_calendar).performClick();
        Intent calendar = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        assertEquals("Aero Max 90 'Infrared' Infrared", calendar.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals(LocalDate.now().withDayOfMonth(3).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        shadowOf(details).clickMenuItem(R.id.menu_share);
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is added by tag through a posted transaction, hence the idle before the
        // lookup.
        Fragment share = details.getSupportFragmentManager().findFragmentByTag("share-sneaker-dialog");
        assertTrue(share instanceof ShareDialogFragment);
        assertTrue(share.getArguments().getString("share-text").startsWith("Aero Max 90 'Infrared'\nInfrared\n"
                + "White/Black-Cool Grey-Infrared\nRelease date: " + date + "\nRetail price: $140\n"));

        // The favourite survives a restart of the screen.
        SneakerDetailsActivity again = Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
        // A new screen with the same intent still shows the favourite drawable, so the click was
        // stored outside the activity.
        assertTrue(shows(again.findViewById(R.id.button_fav), R.drawable.ic_fav));
    }

    @Test
    public void resellPrices() {
        Intent intent = tapRelease("Varsity Red");
        SneakerDetailsActivity details = Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.button_buy_resell).performClick();
        ResellActivity resell = Robolectric.buildActivity(ResellActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // Copies the starting listings so the wait below can tell when each page has put in a new
        // object.
        List<ResellSize> listings = new ArrayList<>(resell.mSneaker.getResellsizes());
        // One page per resell listing.
        assertEquals(2, ((ViewPager) resell.findViewById(R.id.view_pager)).getAdapter().getCount());
        // Each page's listing is replaced by the one read from its listing page.
        TestSupport.idleUntil(() -> resell.findViewById(R.id.progress_bar).getVisibility() == View.GONE
                && resell.mSneaker.getResellsizes().get(0) != listings.get(0)
                && resell.mSneaker.getResellsizes().get(1) != listings.get(1));
        List<Integer> grids = new ArrayList<>();
        for (Fragment page : resell.getSupportFragmentManager().getFragments()) {
            grids.add(((RecyclerView) page.getView().findViewById(R.id.size_recyclerView)).getAdapter().getItemCount());
        }
        // After each listing page is read, the first page holds five sizes and the second four.
        assertEquals(List.of(5, 4), grids);
        // The resell price is recomputed from the read listings, 240, matching "$240+" in the
        // Releases row.
        assertEquals(240.0, resell.mSneaker.getResellPrice(), 0.001);
    }

    @Test
    public void buyPage() {
        Intent intent = tapRelease("Aero Max 90");
        SneakerDetailsActivity details = Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup().get();
        details.findViewById(R.id.button_buy_retail).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(details).getNextStartedActivity()).setup().get();
        // The toolbar shows the shop title and the web view loads that shop's link for this
        // release.
        assertEquals("Corner Store", ((Toolbar) web.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("http://127.0.0.1:8642/shop/corner-store/aero-max-90-infrared",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void widget() throws Exception {
        startMain();
        idleCalls();
        // The sync asks placed widgets to reload.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
                AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())));
        AppWidgetManager manager = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // Robolectric's widget manager inflates the widget layout, and the id it returns is passed
        // to the service below.
        int id = shadowOf(manager).createWidget(UpcomingReleasesWidget.class, R.layout.upcoming_releases_widget);
        ListView list = shadowOf(manager).getViewFor(id).findViewById(R.id.list_view_sneaker);
        assertEquals(R.id.widget_empty_text, list.getEmptyView().getId());

        Intent service = new Intent(RuntimeEnvironment.getApplication(), UpcomingReleasesService.class)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(UpcomingReleasesService.class).onGetViewFactory(service);
        factory.onCreate();
        // The host asks for rows off the main thread.
        List<View> views = new ArrayList<>();
        // views is filled on the host thread and read only after join, which makes the writes
        // visible to this thread.
        Thread host = new Thread(() -> {
            for (int i = 0; i < factory.getCount(); i++) {
                RemoteViews row = factory.getViewAt(i);
                // As the host's collection adapter marks the rows it applies.
                row.addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD);
                views.add(row.apply(RuntimeEnvironment.getApplication(), list));
            }
        });
        host.start();
        host.join();
        List<String> titles = new ArrayList<>();
        // Text 1 of each widget row is its title.
        for (View view : views) titles.add(TestSupport.texts(view).get(1));
        List<String> expected = new ArrayList<>(List.of("Court Classic Low 'Shadow'", "Boost Runner 350 'Zebra'",
                "Retro Basketball 4 'Military Blue'"));
        // Ocean Fog is expected first only while the UTC day of month is at most 24; after that it
        // is not among the upcoming rows.
        if (LocalDate.now(ZoneOffset.UTC).getDayOfMonth() <= 24) expected.add(0, "Skate Low Pro 'Ocean Fog'");
        assertEquals(expected, titles);

        // The widget ListView gets a plain adapter over the built rows so that it has children to
        // click.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return views.size(); }
            public Object getItem(int position) { return null; }
            public long getItemId(int position) { return position; }
            public View getView(int position, View convertView, android.view.ViewGroup parent) { return views.get(position); }
        });
        // Measuring and laying out at 480 by 2000 pixels creates the child views, without which
        // getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The first row's click must start SneakerDetailsActivity for that row's release.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SneakerDetailsActivity.class.getName(), details.getComponent().getClassName());
        SneakerDetailsActivity screen = Robolectric.buildActivity(SneakerDetailsActivity.class, details).setup().get();
        assertEquals(titles.get(0), ((TextView) screen.findViewById(R.id.text_title)).getText().toString());
    }

    @Test
    public void interstitialPacing() {
        Intent intent = tapRelease("Varsity Red");
        // Clears log lines from startMain so each check below counts only the current open.
        ShadowLog.clear();
        for (int open = 1; open <= 11; open++) {
            Robolectric.buildActivity(SneakerDetailsActivity.class, intent).setup();
            // Of opens 1 to 11 only the tenth logs an interstitial.
            assertEquals(open == 10 ? 1 : 0, ShadowLog.getLogsForTag("InterstitialAd").size());
            ShadowLog.clear();
        }
        // The counter is stored in preferences; after the tenth open shows the ad it starts again,
        // so the eleventh open leaves it at 1.
        assertEquals(1, new PreferenceManager(RuntimeEnvironment.getApplication(), "adMobSharedPreferences").getInt("adMobInterstitial", 0));
    }
}
