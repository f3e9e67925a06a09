/*
 * Shows the user's favourite sneakers in a grid or list, with an ad banner, a layout toggle and a
 * search limited to the shown favourites. Favourites come from one of two sources, chosen by the
 * stored sign-in state. Signed-in users get a server query for their favourite ids. Everyone else
 * gets a locally stored map of ids. Either way the ids are matched against the sneaker catalogue
 * that MainActivity already holds, and the matches are pushed into one adapter, which is reused
 * across view recreations.
 */
package com.talnora.sneakercrush.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.talnora.sneakercrush.FavoriteListQuery;
import com.talnora.sneakercrush.MainActivity;
import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.SearchActivity;
import com.talnora.sneakercrush.SneakerDetailsActivity;
import com.talnora.sneakercrush.adapters.SneakerAdapter;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.local_data.preferences.Preferences;
import com.talnora.sneakercrush.local_data.preferences.PreferencesProvider;
import com.talnora.sneakercrush.model.Sneaker;
import com.talnora.sneakercrush.network.CustomApolloClient;
import com.talnora.sneakercrush.utils.PreferenceManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FavoritesFragment extends Fragment {

    private static final String TAG = "FavoritesFragment";
    /**
     * Key of a shared-preferences entry holding a JSON object that maps sneaker id to a Long;
     * setFavorites orders favourites by that Long, highest first.
     */
    public static final String PREF_FAVORITES_KEYS = "favoritesKeys";

    public MainActivity mMainActivity;
    private SneakerAdapter mSneakerAdapter;
    private Menu mMenu;
    /**
     * Replaced by MainActivity's own list in onCreate, so it is the catalogue that favourite ids
     * are resolved against, not a list of favourites.
     */
    private List<Sneaker> mSneakers = new ArrayList<>();
    private AppCompatActivity mActivity;
    private PreferenceManager mPreferenceManager;
    private Preferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = new PreferencesProvider(getContext());

        Log.d(TAG, "onCreate: " + new Gson().toJson(preferences.getPopularKeys()));

        // The activity's list is read off the main thread. setFavorites is then posted back to the
        // UI thread because it updates the adapter. mActivity is already set here because onAttach
        // runs before onCreate.
        new Thread(() -> {
            mMainActivity = (MainActivity) getActivity();
            // Without Releases in this activity yet, the stored releases are read here instead.
            mSneakers = mMainActivity.mSneakers != null ? mMainActivity.mSneakers : AppDatabase.getDatabase().sneakersDao().loadAllSneakers();

            if (!preferences.isAuthenticated()) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setFavorites();
                    }
                });
            }
        }).start();

        mPreferenceManager = new PreferenceManager(getActivity(), "sneakerSharedPreferences");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorites, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        setHasOptionsMenu(true);

        RecyclerView recyclerFavorites = rootView.findViewById(R.id.recycler_favorites);
        // Column count is fixed when the view is created; see getSpanCount for how it is derived
        // from the screen width.
        recyclerFavorites.setLayoutManager(new GridLayoutManager(getContext(), getSpanCount()));

        // The adapter survives view recreation, so items already loaded stay visible when the
        // fragment's view is rebuilt. LIST_VIEW is the list layout and GRID_VIEW the grid,
        // matching onOptionsItemSelected.
        if (mSneakerAdapter == null) {
            mSneakerAdapter = new SneakerAdapter(sneaker -> {
                Intent intent = new Intent(getContext(), SneakerDetailsActivity.class);
                intent.putExtra("isFavorite", true);
                intent.putExtra("sneaker-details", sneaker);
                getContext().startActivity(intent);
            });

            mSneakerAdapter.setViewType(preferences.isFavoritesModeList()
                    ? SneakerAdapter.LIST_VIEW
                    : SneakerAdapter.GRID_VIEW);
        }

        recyclerFavorites.setAdapter(mSneakerAdapter);

        AdView adView = rootView.findViewById(R.id.ad_view);
        // The banner stays hidden until an ad actually loads, so a failed load leaves no empty
        // space.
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

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AppCompatActivity) {
            mActivity = (AppCompatActivity) context;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Signed-in users get their favourites from the server; signed-out users get the locally
        // stored map through setFavorites.
        if (preferences.isAuthenticated()) {
            CustomApolloClient.getApolloClient(preferences)
                    .query(FavoriteListQuery.builder().build())
                    .enqueue(new ApolloCall.Callback<FavoriteListQuery.Data>() {
                        @Override
                        public void onResponse(Response<FavoriteListQuery.Data> response) {
                            if (!response.hasErrors()) {
                                final List<FavoriteListQuery.GetMyFavorite> myFavorites =
                                        response.data().getMyFavorites();
                                List<Sneaker> sneakers = new ArrayList<>();
                                // Keeps the server's order and drops any favourite whose id is not
                                // in the local catalogue. Each favourite scans the catalogue once
                                // and stops at the first id match.
                                for (FavoriteListQuery.GetMyFavorite favorite : myFavorites) {
                                    for (Sneaker sneaker : mSneakers) {
                                        if (sneaker.get_id().equals(favorite._id().toString())) {
                                            sneakers.add(sneaker);
                                            break;
                                        }
                                    }
                                }
                                // The Apollo callback may run off the main thread, so the adapter
                                // update is posted to the UI thread.
                                mActivity.runOnUiThread(() -> mSneakerAdapter.replaceAll(sneakers));
                            }
                        }

                        @Override
                        public void onFailure(ApolloException e) {
                            mActivity.runOnUiThread(() -> {
                                // The error toast appears only when nothing is shown yet, so a
                                // failed refresh leaves an already loaded list in place without
                                // complaint.
                                if (mSneakerAdapter.getItemCount() == 0) {
                                    Toast.makeText(
                                            getContext(),
                                            getString(R.string.failed_to_load_favorites),
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
        } else {
            setFavorites();
        }
    }

    /**
     * Collects the ids currently shown in the adapter. The search screen receives them so that it
     * searches only among favourites.
     */
    public ArrayList<String> getFavoritesKeys() {
        ArrayList<String> sneakerKeys = new ArrayList<>();

        for (Sneaker sneaker : mSneakerAdapter.getSneakers()) {
            sneakerKeys.add(sneaker.get_id());
        }
        return sneakerKeys;
    }

    final void setFavorites() {
        // With no stored entry the default "{}" parses to an empty map, which empties the list.
        String favoritesKeys = mPreferenceManager.getString(PREF_FAVORITES_KEYS, "{}");
        Gson gson = new Gson();
        Type type = new TypeToken<Map<String, Long>>() {
        }.getType();
        Map<String, Long> map = gson.fromJson(favoritesKeys, type);
        List<Map.Entry<String, Long>> list = new ArrayList<>(map.entrySet());
        // Sorts entries by value, descending. For example {"a":5,"b":9} yields b then a, so
        // favourites appear in that order.
        Collections.sort(list, (firstEntry, secondEntry) -> secondEntry.getValue().compareTo(firstEntry.getValue()));

        // If the catalogue has not been loaded yet, nothing is replaced and the adapter keeps its
        // current items.
        if (mSneakers != null && !mSneakers.isEmpty()) {
            List<Sneaker> favorites = new ArrayList<>();
            for (Map.Entry<String, Long> sneakerKey : list) {
                for (Sneaker sneaker : mSneakers) {
                    if (sneaker.get_id().equals(sneakerKey.getKey())) {
                        favorites.add(sneaker);
                        break;
                    }
                }
            }

            mSneakerAdapter.replaceAll(favorites);
        }
    }

    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float screenWidth = displayMetrics.widthPixels;
        float cellWidth = 350;
        float dpWidth = screenWidth / getResources().getDisplayMetrics().density;
        // Screen width is converted from pixels to dp, then divided into 350 dp cells and rounded
        // down, with a minimum of 1. For example, 1080 px at density 3 gives 360 dp, so 1 column;
        // 2560 px at density 2 gives 1280 dp, which is 3.66, so 3 columns.
        return (int) Math.max(Math.floor(dpWidth / cellWidth), 1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.main, menu);
        mMenu = menu;

        // Only the item for the other mode is shown. In list mode the grid button is visible, and
        // in grid mode the list button is.
        boolean isList = preferences.isFavoritesModeList();
        mMenu.findItem(R.id.menu_grid).setVisible(isList);
        mMenu.findItem(R.id.menu_list).setVisible(!isList);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_grid:
                mMenu.findItem(R.id.menu_grid).setVisible(false);
                mMenu.findItem(R.id.menu_list).setVisible(true);

                // The chosen mode is saved so that the next onCreateView and onCreateOptionsMenu
                // start in it.
                preferences.setFavoritesMode("grid");
                mSneakerAdapter.setViewType(SneakerAdapter.GRID_VIEW);
                return true;
            case R.id.menu_list:
                mMenu.findItem(R.id.menu_grid).setVisible(true);
                mMenu.findItem(R.id.menu_list).setVisible(false);

                preferences.setFavoritesMode("list");
                mSneakerAdapter.setViewType(SneakerAdapter.LIST_VIEW);
                return true;
            case R.id.menu_search:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                // The ids come from whatever the adapter shows at the moment of the tap, so an
                // empty favourites list passes an empty list.
                searchIntent.putStringArrayListExtra("search-only-keys", getFavoritesKeys());
                startActivity(searchIntent);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
