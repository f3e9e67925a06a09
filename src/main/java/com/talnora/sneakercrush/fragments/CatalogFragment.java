/*
 * Shows the stored sneaker catalogs in a grid whose column count depends on screen width. The
 * toolbar menu switches between list and grid layouts and saves the choice in Preferences. When
 * the view is created, catalogs are read from the local database on a background thread and pushed
 * into CatalogAdapter. A GraphQL query then asks the server for catalogs updated after the newest
 * stored one; the response is written to the database, and the full list is reloaded and handed to
 * the adapter on the UI thread through the activity captured in onAttach. A banner ad stays hidden
 * until it loads.
 */
package com.talnora.sneakercrush.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.CatalogDetailsActivity;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SneakersUpdatesQuery;
import com.talnora.sneakercrush.adapters.CatalogAdapter;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.db.CatalogsDao;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.Catalog;
import com.talnora.sneakercrush.model.Colorway;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogFragment extends Fragment {

    private Menu mMenu;
    private List<Catalog> catalogList;
    private CatalogAdapter mCatalogAdapter;
    /**
     * mActivity is captured in onAttach only when the host is an AppCompatActivity; both loaders
     * post their results through it.
     */
    private AppCompatActivity mActivity;
    private CatalogsDao catalogsDao;
    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAO and the preferences are obtained once per fragment instance and reused by the
        // loaders and the menu handlers.
        catalogsDao = AppDatabase.getDatabase().catalogsDao();
        preferences = new PreferencesProvider(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_catalogs, container, false);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_catalogs);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));
        // The adapter outlives view recreation while the fragment instance lives, so the click
        // handler and the initial mode are set only the first time.
        if (mCatalogAdapter == null) {
            mCatalogAdapter = new CatalogAdapter(catalog -> {
                Intent intent = new Intent(getContext(), CatalogDetailsActivity.class);
                intent.putExtra("paramCatalog", catalog);
                startActivity(intent);
            });
            // This maps the preference to an adapter mode, the same codes the menu handler passes.
            mCatalogAdapter.setViewType(preferences.isCatalogModeList()
                    ? CatalogAdapter.LIST_VIEW
                    : CatalogAdapter.GRID_VIEW);
        }
        recyclerView.setAdapter(mCatalogAdapter);
        final AdView adView = view.findViewById(R.id.ad_view);
        // The ad view stays GONE until an ad actually loads, so a failed request leaves no empty
        // space.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The database read runs off the UI thread, and the adapter update is posted back to the
        // UI thread, where adapter changes must happen.
        new Thread(() -> {
            catalogList = catalogsDao.loadAllCatalogs();
            mActivity.runOnUiThread(() -> mCatalogAdapter.replaceAll(catalogList));
        }).start();
        // The server check starts alongside the local load. Both replace the adapter contents with
        // the full table, so whichever finishes last decides what is shown.
        checkCatalogUpdates();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    private void checkCatalogUpdates() {
        Catalog lastRegisteredCatalog = catalogsDao.getLatestUpdatedCatalog();
        // With no stored catalog the filter falls back to "0", so the query asks for everything
        // updated after that value.
        String lastUpdatedAt = lastRegisteredCatalog != null ? lastRegisteredCatalog.getUpdatedAt() : "0";
        Map<String, String> dateFilter = new HashMap<>();
        // The filter is sent as a {"$gt": value} object, for example {"$gt": "0"} on the first
        // run.
        dateFilter.put("$gt", lastUpdatedAt);

        CustomApolloClient.getApolloClient(preferences)
                .query(SneakersUpdatesQuery.builder().dateFilter(dateFilter).build())
                .enqueue(new ApolloCall.Callback<SneakersUpdatesQuery.Data>() {
                    @Override
                    public void onResponse(@NonNull Response<SneakersUpdatesQuery.Data> response) {
                        // A response with errors is dropped without touching the database or the
                        // list; onFailure likewise does nothing.
                        if (response.hasErrors()) {
                            return;
                        }
                        List<SneakersUpdatesQuery.Sneaker> newSneakers = response.data().Sneakers();
                        List<Catalog> newCatalogList = new ArrayList<>();
                        // Each server sneaker becomes one Catalog: its colorways are converted to
                        // image-and-nickname pairs, and its id and dates are kept as strings.
                        for (SneakersUpdatesQuery.Sneaker sneaker : newSneakers) {
                            List<Colorway> newColorways = new ArrayList<>();
                            for (SneakersUpdatesQuery.Colorway colorway : sneaker.colorways()) {
                                newColorways.add(new Colorway(colorway.image(), colorway.nickname()));
                            }
                            Catalog newCatalog = new Catalog(sneaker._id().toString(), sneaker.name(), sneaker.description(), sneaker.date().toString(), sneaker.isDeleted(), newColorways, sneaker.updatedAt().toString(), sneaker.createdAt().toString());
                            newCatalogList.add(newCatalog);
                        }
                        // After the insert the whole table is reloaded instead of merging in
                        // memory, so the adapter shows exactly what is stored.
                        catalogsDao.insertCatalogs(newCatalogList);
                        catalogList = catalogsDao.loadAllCatalogs();
                        mActivity.runOnUiThread(() -> mCatalogAdapter.replaceAll(catalogList));
                    }

                    @Override
                    public void onFailure(@NonNull ApolloException e) { }
                });
    }

    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // This converts the window width to dp. For example, 1080 px at density 2.625 is about 411
        // dp, giving floor(411 / 350) = 1 column, while 800 dp gives 2.
        float dpWidth = displayMetrics.widthPixels / getResources().getDisplayMetrics().density;
        // The result is never below one column, even on windows narrower than 350 dp.
        return (int) Math.max(Math.floor(dpWidth/350f), 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        mMenu = menu;
        // Search is hidden on this screen, and only the toggle for the layout not currently shown
        // is visible.
        mMenu.findItem(R.id.menu_search).setVisible(false);
        // The stored preference decides which toggle appears: in list mode the grid button shows,
        // and in grid mode the list button shows.
        boolean showingList = preferences.isCatalogModeList();
        mMenu.findItem(R.id.menu_grid).setVisible(showingList);
        mMenu.findItem(R.id.menu_list).setVisible(!showingList);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Each toggle hides itself, reveals the other, saves the mode and passes the matching
            // code to the adapter: GRID_VIEW for grid, LIST_VIEW for list.
            case R.id.menu_grid:
                mMenu.findItem(R.id.menu_grid).setVisible(false);
                mMenu.findItem(R.id.menu_list).setVisible(true);
                preferences.setCatalogMode("grid");
                mCatalogAdapter.setViewType(CatalogAdapter.GRID_VIEW);
                return true;
            case R.id.menu_list:
                mMenu.findItem(R.id.menu_grid).setVisible(true);
                mMenu.findItem(R.id.menu_list).setVisible(false);
                preferences.setCatalogMode("list");
                mCatalogAdapter.setViewType(CatalogAdapter.LIST_VIEW);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
