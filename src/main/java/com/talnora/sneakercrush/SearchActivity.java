/*
 * Shows a one-column list of stored sneakers that match the text typed in the toolbar search
 * field. onCreate loads every sneaker on a background thread. If the intent has extras, it keeps
 * only the ids named in the limit extra. It then publishes the list in mSneakers and attaches the
 * adapter on the UI thread. Each change of the query text runs search(), which matches whole words
 * against each sneaker's search string, sorts the hits and hands them to the adapter, while
 * scrolling the results hides the keyboard.
 */
package com.talnora.sneakercrush;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.adapters.SneakerAdapter;
import com.talnora.sneakercrush.local_data.db.AppDatabase;
import com.talnora.sneakercrush.model.Sneaker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class SearchActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Key of an ArrayList of sneaker ids. Whenever the intent carries any extras, only sneakers
     * whose id is in this list are searched, so extras without this list leave nothing to search.
     */
    public static final String EXTRA_LIMIT_TO_KEYS = "search-only-keys";

    /**
     * The returned intent has no extras, so a search started from it covers all stored sneakers.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, SearchActivity.class);
    }

    /**
     * Written once by the loader thread and read on the UI thread by search(); volatile makes the
     * finished list visible across the two threads.
     */
    private volatile List<Sneaker> mSneakers;

    private SneakerAdapter mSneakerAdapter;

    /**
     * Assigned in onCreateOptionsMenu and stays null when the search service is unavailable, which
     * is why the scroll listener checks it.
     */
    private SearchView mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        RecyclerView recyclerSearchResult = findViewById(R.id.recycler_search_result);
        // A grid with a single span lays the results out as one column.
        recyclerSearchResult.setLayoutManager(new GridLayoutManager(SearchActivity.this, 1));

        if (mSneakerAdapter == null) {
            mSneakerAdapter = new SneakerAdapter(sneaker -> {
                Intent intent = new Intent(SearchActivity.this, SneakerDetailsActivity.class);
                intent.putExtra("sneaker-details", sneaker);
                startActivity(intent);
            });
            // Search results use the adapter's list layout.
            mSneakerAdapter.setViewType(SneakerAdapter.LIST_VIEW);
        }
        // Any change of scroll state, including the start of a drag, hides the soft keyboard so it
        // stops covering the results.
        recyclerSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSearchView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(mSearchView.getWindowToken(), 0);
                    }
                }
            }
        });

        // The database read runs off the main thread; mSneakers is null until it finishes, and
        // search() treats null as no matches. It is set only once the list is filtered.
        new Thread(() -> {
            // async in other thread
            List<Sneaker> sneakers = AppDatabase.getDatabase().sneakersDao().loadAllSneakers();

            // This is the activity's own getIntent(), not the static factory above, which takes a
            // Context.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                ArrayList<String> limitToKeys = extras.getStringArrayList(EXTRA_LIMIT_TO_KEYS);
                List<Sneaker> modifiedList = new ArrayList<>();
                for (Sneaker sneaker : sneakers) {
                    // Example: with ids [a, c] in the extra and stored sneakers a, b and c, the
                    // list to search becomes a and c.
                    if (limitToKeys != null && limitToKeys.contains(sneaker.get_id())) {
                        modifiedList.add(sneaker);
                    }
                }
                sneakers = modifiedList;
            }
            mSneakers = sneakers;

            // The adapter is attached only after mSneakers is set, and on the UI thread because
            // views may only be touched there.
            runOnUiThread(() -> {
                // Attach this adapter to the recyclerview
                recyclerSearchResult.setAdapter(mSneakerAdapter);
            });
        }).start();
    }

    private void search(String term) {
        // The term is trimmed, lowercased and quoted so regex characters in it match literally,
        // and the \b on each side makes it match only as a whole word. For example, "air" finds
        // "nike air max" but not "airmax". The pattern itself is case-sensitive, so the lowercased
        // term only matches lowercase text.
        final Pattern pattern = Pattern.compile("\\b" + Pattern.quote(term.trim().toLowerCase()) + "\\b");

        // A blank or whitespace-only query clears the results instead of listing everything.
        if (TextUtils.isEmpty(term.trim())) {
            mSneakerAdapter.replaceAll(new ArrayList<>());
        } else {
            List<Sneaker> filteredSneakers = new ArrayList<>();
            if (mSneakers != null && !mSneakers.isEmpty()) {
                for (Sneaker sneaker : mSneakers) {
                    if (pattern.matcher(sneaker.getSearchString()).find()) {
                        filteredSneakers.add(sneaker);
                    }
                }
            }

            // Newest date first (an unreadable one last), then higher order priority first, then
            // id ascending so equal entries keep a stable order.
            Collections.sort(filteredSneakers, (sneaker1, sneaker2) -> {
                if (!Objects.equals(sneaker1.getDateObj(), sneaker2.getDateObj())) {
                    // Objects.equals treats two null dates as equal, so such a pair falls through
                    // to the priority check instead of reaching this comparator.
                    return Comparator.nullsLast(Comparator.<Date>reverseOrder()).compare(sneaker1.getDateObj(), sneaker2.getDateObj());
                } else if (sneaker1.getOrderPriorityI() != sneaker2.getOrderPriorityI()) {
                    // Subtracting in reverse puts the higher priority first: priorities 5 and 2
                    // give 2 - 5 = -3, so the sneaker with 5 sorts ahead.
                    return sneaker2.getOrderPriorityI() - sneaker1.getOrderPriorityI();
                } else {
                    return sneaker1.get_id().compareTo(sneaker2.get_id());
                }
            });

            // The sorted hits replace whatever the adapter showed before.
            mSneakerAdapter.replaceAll(filteredSneakers);
        }
    }

    /**
     * Ties the search field to this activity's searchable configuration, opens it expanded with an
     * empty query and no submit button, and routes every text change to this activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.search, menu);
        SearchManager manager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        if (manager != null) {
            MenuItem searchViewItem = menu.findItem(R.id.menu_search);
            mSearchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
            mSearchView.setSearchableInfo(manager.getSearchableInfo(getComponentName()));
            mSearchView.setQuery("", false);
            mSearchView.setSubmitButtonEnabled(false);
            mSearchView.setOnQueryTextListener(this);
            mSearchView.setIconified(false);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing because results already follow each keystroke; returning false
        // leaves the SearchView's default submit handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every keystroke re-runs the full filter and sort over mSneakers.
        search(newText);
        return false;
    }
}
