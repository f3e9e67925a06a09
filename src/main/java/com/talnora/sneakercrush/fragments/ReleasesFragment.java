/*
 * Shows sneaker releases from the local database as month sections in a grid, with a "Popular"
 * section for the current month, and keeps that list up to date from a GraphQL server. onCreate
 * gets the DAO, preferences and cached popular ids, then onCreateView builds the list and starts
 * two async queries. One query fetches releases updated since the newest local one and stores
 * them. The other refreshes the popular ids. Each query, and the first database load, ends in
 * reloadSections, which groups sneakers by month, inserts the popular section and calls
 * reloadRecyclerView to rebuild the adapter and maybe scroll to the current month.
 */
package com.talnora.sneakercrush.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.MainActivity;
import com.talnora.sneakercrush.MonthlyPopularReleasesQuery;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.ReleasesUpdatesQuery;
import com.talnora.sneakercrush.SearchActivity;
import com.talnora.sneakercrush.adapters.PopularSection;
import com.talnora.sneakercrush.adapters.SneakerSection;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.db.SneakersDao;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.BuyLink;
import com.talnora.sneakercrush.model.ResellSize;
import com.talnora.sneakercrush.model.Section;
import com.talnora.sneakercrush.model.Size;
import com.talnora.sneakercrush.model.Sneaker;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.DateUtils;
import com.talnora.sneakercrush.widget.UpcomingReleasesWidget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReleasesFragment extends Fragment {

    /**
     * Static, so it counts views created across every instance in the process, not just this one.
     * Only the first view creation loads the database on the main thread; later ones load on a
     * background thread. reloadSections hands each load to MainActivity.
     */
    private static int onCreateViewCount = 0;

    private static final String TAG = "ReleasesFragment";

    private RecyclerView mSneakerRecyclerView;
    private ProgressBar mProgressBar;

    private SectionedRecyclerViewAdapter mAdapter;
    private List<Section> mSections;

    private List<Sneaker> mSneakers;
    private List<String> mPopularKeys;

    private SneakersDao mSneakersDao;
    private Preferences preferences;

    private Menu mMenu;
    private AppCompatActivity mActivity;

    public MainActivity mMainActivity;
    /**
     * Adapter position that scrollToCurrentMonth jumps to; worked out in reloadSections.
     */
    private int mCurrentMonthPosition = 0;
    /**
     * Starts true and is cleared by the first vertical scroll, after which rebuilds no longer jump
     * to the current month.
     */
    private boolean mShouldScroll = true;
    /**
     * Fixed when the fragment is constructed, with the same pattern and locale as the section
     * titles, so a plain string comparison finds the current month's section.
     */
    private final String mCurrentMonth = new SimpleDateFormat("MMM yyyy", Locale.US).format(new Date());


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSneakersDao = AppDatabase.getDatabase().sneakersDao();
        preferences = new PreferencesProvider(getContext());
        // Popular ids saved by the last successful query, so the Popular section can appear before
        // the network answers.
        mPopularKeys = preferences.getPopularKeys();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_releases, container, false);

        // Toolbar
        final Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Needed so the system calls onCreateOptionsMenu and onOptionsItemSelected on this
        // fragment.
        setHasOptionsMenu(true);

        // Progress
        mProgressBar = view.findViewById(R.id.progress_bar);

        // Recycler view
        final int spanCount = getSpanCount();
        mSneakerRecyclerView = view.findViewById(R.id.recycler_sneakers);
        mSneakerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only vertical movement counts, because the list scrolls vertically.
                if (dy != 0) mShouldScroll = false;
            }
        });
        mSneakerRecyclerView.setNestedScrollingEnabled(false);
        mSneakerRecyclerView.setItemViewCacheSize(10);
        mSneakerRecyclerView.setDrawingCacheEnabled(true);
        mSneakerRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        final GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Headers and every item of a PopularSection take the whole row; other items take
                // one cell. With spanCount 3, a header is 3 cells wide and each sneaker card is 1.
                return (mAdapter.getSectionItemViewType(position) == SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER ||
                        mAdapter.getSectionForPosition(position) instanceof PopularSection) ? spanCount : 1;
            }
        });
        mSneakerRecyclerView.setLayoutManager(manager);

        // The adapter is a fragment field, so it survives view recreation and keeps its sections
        // until the next rebuild.
        if (mAdapter == null) mAdapter = new SectionedRecyclerViewAdapter();
        // Short delay before setting adapter
        mSneakerRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSneakerRecyclerView.setAdapter(mAdapter);
            }
        }, 100);

        // Update sneaker data
        if (onCreateViewCount == 0) {
            mSneakers = mSneakersDao.loadAllSneakers();
            mMainActivity = (MainActivity) getActivity();
            mMainActivity.mSneakers = mSneakers;
            reloadSections();
        } else {
            // mActivity is set in onAttach, which runs before onCreateView, so it can post the
            // rebuild back to the UI thread. Loading and keeping the list is one step, as in the
            // update callback, so an older snapshot never replaces a newer one.
            new Thread(() -> {
                synchronized (this) { mSneakers = mSneakersDao.loadAllSneakers(); }
                mActivity.runOnUiThread(this::reloadSections);
            }).start();
        }
        // Both queries run in parallel, and each success triggers its own reloadSections, so the
        // list may be rebuilt up to three times.
        getPopularReleases();
        checkReleaseUpdates();

        onCreateViewCount++;

        final AdView adView = view.findViewById(R.id.ad_view);
        // The ad stays hidden until onAdLoaded, so a failed load leaves no empty space.
        adView.setVisibility(View.GONE);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });


        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an AppCompatActivity host is kept; the query callbacks and the background load rely
        // on it for runOnUiThread.
        if (context instanceof AppCompatActivity) mActivity = (AppCompatActivity) context;
    }

    private void checkReleaseUpdates() {
        // The newest updatedAt already stored is the lower bound of the "$gt" filter, so only
        // newer changes come back. With an empty database "0" is sent instead.
        Sneaker sneaker = mSneakersDao.getLatestUpdatedSneaker();
        Map<String, Object> dateFilter = new HashMap<>();
        dateFilter.put("$gt", sneaker != null ? sneaker.getUpdatedAt() : "0");
        CustomApolloClient.getApolloClient(preferences)
                .query(ReleasesUpdatesQuery.builder().dateFilter(dateFilter).build())
                .enqueue(new ApolloCall.Callback<ReleasesUpdatesQuery.Data>() {
                    @Override
                    public void onResponse(Response<ReleasesUpdatesQuery.Data> response) {
                        // On GraphQL errors or failure nothing changes; the list keeps the local
                        // data.
                        if (response.hasErrors()) return;

                        List<ReleasesUpdatesQuery.Release> releases = response.data().Releases();
                        List<Sneaker> sneakers = new ArrayList<>();
                        // Each release becomes a Sneaker, with its buy links and resell sizes
                        // (each with its own size list) copied into model objects.
                        for (ReleasesUpdatesQuery.Release release : releases) {
                            List<BuyLink> buyLinks = new ArrayList<>();
                            for (ReleasesUpdatesQuery.BuyLink buyLink : release.buyLinks()) {
                                buyLinks.add(new BuyLink(buyLink.link(), buyLink.title()));
                            }
                            List<ReleasesUpdatesQuery.Resellsize> resellsizes = release.resellsizes();
                            ArrayList<ResellSize> resellSizeList = new ArrayList<>();
                            for (ReleasesUpdatesQuery.Resellsize resellsize : resellsizes) {
                                ArrayList<Size> sizes = new ArrayList<>();
                                for (ReleasesUpdatesQuery.Size size : resellsize.sizes()) {
                                    sizes.add(new Size(size.size(), size.price()));
                                }
                                ResellSize resellSize = new ResellSize(resellsize.uri(), resellsize.lowPrice(),
                                        resellsize.highPrice(), resellsize.currencyUnit(), resellsize.sizeType(), sizes);
                                resellSizeList.add(resellSize);
                            }

                            Sneaker sneaker = new Sneaker(release._id().toString(), release.date().toString(),
                                    release.hasUnknownDay(), release.imageUrls(), release.price().toString(),
                                    release.searchString(), release.title(), release.updatedAt().toString(),
                                    release.createdAt().toString(), release.nickname(), release.description(),
                                    release.orderPriority(), release.colorway(), buyLinks, release.isDeleted(),
                                    release.resellUrls(), resellSizeList);
                            sneakers.add(sneaker);
                        }
                        // The insert and reload run on the callback's thread, not the UI thread;
                        // only the rebuild is posted to the UI thread.
                        mSneakersDao.insertSneakers(sneakers);
                        // Placed widgets reload their upcoming releases from the stored ones.
                        UpcomingReleasesWidget.sendRefreshBroadcast(mActivity);
                        synchronized (ReleasesFragment.this) { mSneakers = mSneakersDao.loadAllSneakers(); }
                        mActivity.runOnUiThread(ReleasesFragment.this::reloadSections);
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                    }
                });
    }

    private void getPopularReleases() {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and is sent as 3.
        final int month = calendar.get(Calendar.MONTH)+1;
        CustomApolloClient.getApolloClient(preferences).
                query(MonthlyPopularReleasesQuery.builder().type("Release").year(year).month(month).build()).
                enqueue(new ApolloCall.Callback<MonthlyPopularReleasesQuery.Data>() {
                    @Override
                    public void onResponse(Response<MonthlyPopularReleasesQuery.Data> response) {
                        if (response.hasErrors()) return;
                        List<MonthlyPopularReleasesQuery.GetPopular> data = response.data().getPopular();
                        List<String> popularKeys = new ArrayList<>();
                        for (MonthlyPopularReleasesQuery.GetPopular popular : data) {
                            // Every result is cast to AsRelease, and its id is kept in the
                            // server's order, which sets the order of the Popular section.
                            MonthlyPopularReleasesQuery.AsRelease release = (MonthlyPopularReleasesQuery.AsRelease) popular;
                            popularKeys.add(release._id().toString());
                        }
                        mPopularKeys = popularKeys;
                        // Saved so the next onCreate can show the same popular ids at once.
                        preferences.setPopularKeys(popularKeys);
                        mActivity.runOnUiThread(ReleasesFragment.this::reloadSections);
                    }

                    @Override
                    public void onFailure(ApolloException e) {
                    }
                });
    }

    public void reloadSections() {
        // Every load is handed to the activity, which Favorites resolves its ids against.
        ((MainActivity) mActivity).mSneakers = mSneakers;
        // With no sneakers the method returns early, so the progress bar stays visible and the
        // adapter keeps its old sections.
        if (mSneakers == null || mSneakers.isEmpty()) return;
        List<Section> sections = new ArrayList<>();
        int currentMonthPosition;

        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM yyyy", Locale.US);
        currentMonthPosition = 0;
        String monthTitle;
        int position = -1;
        // Only consecutive sneakers with the same month title share a section; Jan, Feb, Jan gives
        // three sections, so the DAO's order decides the grouping.
        for (Sneaker sneaker : mSneakers) {
            try {
                Date date = DateUtils.INITIAL_FORMAT.parse(sneaker.getDate());
                monthTitle = monthFormat.format(date);
                if (sections.isEmpty() || !sections.get(sections.size() - 1).getTitle().equals(monthTitle)) {
                    // singletonList cannot be changed, so a later sneaker for the same month
                    // copies the list into a new Section.
                    sections.add(new Section(monthTitle, Collections.singletonList(sneaker)));
                } else {
                    List<Sneaker> sneakers = new ArrayList<>(sections.get(sections.size() - 1).getSneakers());
                    sneakers.add(sneaker);
                    sections.set(sections.size() - 1, new Section(monthTitle, sneakers));
                }
                // Index of the first section titled with the current month; the Popular section is
                // inserted there.
                if (position == -1 && mCurrentMonth.equals(monthTitle)) position = sections.size() - 1;

                // Adapter position of the current month's header: sneakers before it plus one
                // header for each earlier section. With 5 January sneakers and February current,
                // the first February sneaker has index 5 and sections.size() is 2, giving 6:
                // January header 0, items 1–5, February header 6.
                if (currentMonthPosition == 0 && mCurrentMonth.equals(monthTitle)) {
                    int itemPosition = mSneakers.indexOf(sneaker);
                    currentMonthPosition = (itemPosition + sections.size() - 1);
                }
            } catch (ParseException e) {
                // A sneaker whose date fails to parse is logged and left out of every section.
                Log.d("ReleaseFragment", "Parse exception in ReleaseFragment Exception e=" + e.toString());
            }
        }
        mCurrentMonthPosition = currentMonthPosition;
        if (position > -1) {
            // Current month and popular sections
            List<Sneaker> popularSneakers = new ArrayList<>();
            if (mPopularKeys != null) {
                // Keys are walked in their own order, and each one picks at most one match from
                // the current month; keys for sneakers outside that month are ignored.
                for (String key : mPopularKeys) {
                    for (Sneaker sneaker : sections.get(position).getSneakers()) {
                        if (sneaker.get_id().equals(key)) {
                            popularSneakers.add(sneaker);
                            break;
                        }
                    }
                }
            }
            if (!popularSneakers.isEmpty()) {
                // Putting it at position shifts the current month's section one place down, so
                // Popular comes just before it.
                sections.add(position, new Section("Popular", popularSneakers));
            }
        }
        mSections = sections;
        reloadRecyclerView();
    }

    public void reloadRecyclerView() {
        // Sections are always rebuilt from mSections, so changing the row layout only needs this
        // method and no new query.
        mAdapter.removeAllSections();
        mAdapter.notifyDataSetChanged();
        // The preference picks the row layout only; the layout manager's span count is left as it
        // is.
        int layout = preferences.isReleaseModeList() ? R.layout.sneaker_list_row : R.layout.sneaker_grid_row;
        boolean existsPopular = false;
        for (Section section : mSections) {
            if (section.getTitle().equals("Popular")) {
                mAdapter.addSection(new PopularSection(section.getTitle(), section.getSneakers()));
                existsPopular = true;
            } else {
                mAdapter.addSection(new SneakerSection(section.getTitle(), section.getSneakers(), layout));
            }

        }
        mAdapter.notifyDataSetChanged();
        // The progress bar is hidden only once some section exists.
        if (!mSections.isEmpty()) mProgressBar.setVisibility(View.GONE);
        if (mShouldScroll) {
            // With a Popular section the scroll happens at once; otherwise a Handler on the
            // calling thread, which is the UI thread here, scrolls after 3000 ms unless the user
            // has scrolled by then.
            if (existsPopular) {
                scrollToCurrentMonth();
            } else {
                int delay = 3000;
                new Handler() {
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (mShouldScroll) scrollToCurrentMonth();
                    }
                }.sendEmptyMessageDelayed(0, delay);
            }
        }
    }

    public void scrollToCurrentMonth() {
        // GridLayoutManager extends LinearLayoutManager, so the cast holds for the manager set in
        // onCreateView; offset 0 puts the target row at the top.
        LinearLayoutManager lm = (LinearLayoutManager) mSneakerRecyclerView.getLayoutManager();
        lm.scrollToPositionWithOffset(mCurrentMonthPosition, 0);
    }

    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float density = getResources().getDisplayMetrics().density;
        // Screen width in dp divided by 350, rounded down, and at least 1: 1080 px at density
        // 2.625 is about 411 dp, giving 1; 2560 px at density 2 is 1280 dp, giving 3.
        return (int) Math.max(Math.floor(displayMetrics.widthPixels / (density) / 350.0F), 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);

        mMenu = menu;
        boolean isListMode = preferences.isReleaseModeList();
        // Only the item that switches to the other mode is shown: list mode shows the grid item,
        // and grid mode shows the list item.
        mMenu.findItem(R.id.menu_grid).setVisible(isListMode);
        mMenu.findItem(R.id.menu_list).setVisible(!isListMode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_grid:
                // Swaps the visible item, saves the mode, then rebuilds the rows with the grid
                // layout.
                mMenu.findItem(R.id.menu_grid).setVisible(false);
                mMenu.findItem(R.id.menu_list).setVisible(true);
                preferences.setReleaseMode("grid");
                reloadRecyclerView();
                return true;
            case R.id.menu_list:
                // Same as the grid case, but for list mode.
                mMenu.findItem(R.id.menu_grid).setVisible(true);
                mMenu.findItem(R.id.menu_list).setVisible(false);
                preferences.setReleaseMode("list");
                reloadRecyclerView();
                return true;
            case R.id.menu_search:
                // Search opens in its own activity; this fragment's state is left as it is.
                startActivity(SearchActivity.getIntent(getActivity()));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
