/*
 * Shows the sizes of one ResellSize in a four-column grid. For the STOCKX and GOAT types it also
 * downloads the page at the ResellSize's URI, pulls the embedded JSON out of a script tag, and
 * builds a new ResellSize with a price for each size. The new object is swapped into the
 * activity's sneaker and into mResellSize, then the adapter is refreshed and ResellActivity is
 * told to remove its loading view. The ResellSize travels as a fragment argument, is read in
 * onCreate, and is relied on by onCreateView and onViewCreated. Downloading and parsing run on the
 * AsyncTask's background thread, and every view change is posted to the UI thread.
 */
package com.talnora.sneakercrush.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.ResellActivity;
import com.talnora.sneakercrush.adapters.SizeListAdapter;
import com.talnora.sneakercrush.model.ResellSize;
import com.talnora.sneakercrush.model.Size;
import com.talnora.sneakercrush.model.Sneaker;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SizeListFragment extends Fragment{

    /**
     * Argument key under which newInstance stores the ResellSize and onCreate reads it back.
     */
    private static final String RESELL_SIZE = "resell_size";
    private static final String RESELL_SIZES = "resell_sizes";

    private RecyclerView mRecyclerView;
    /**
     * Replaced by the parsers after a successful download; updateData reads whatever this holds
     * when its Runnable runs.
     */
    private ResellSize mResellSize;
    private SizeListAdapter mSizeAdapter;

    /**
     * The fragment has to be created here, because onCreateView calls getSizes() on the argument
     * without a null check.
     */
    public static SizeListFragment newInstance(ResellSize resellSize) {

        Bundle args = new Bundle();
        args.putSerializable(RESELL_SIZE, resellSize);

        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mResellSize = (ResellSize) args.getSerializable(RESELL_SIZE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_size_list, container, false);

        mRecyclerView = v.findViewById(R.id.size_recyclerView);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        mSizeAdapter = new SizeListAdapter(mResellSize.getSizes());

        mRecyclerView.setLayoutManager(layoutManager);
        // The list does not scroll on its own, so scrolling is left to the enclosing container;
        // its size can change when the downloaded sizes replace the initial ones.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setHasFixedSize(false);

        mRecyclerView.setAdapter(mSizeAdapter);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only these two types have a parser; for other types no download starts, and the sizes
        // passed in stay as shown.
        if (mResellSize.getResellType() == ResellSize.ResellType.STOCKX || mResellSize.getResellType() == ResellSize.ResellType.GOAT) {
            new DownloadTask(this).execute();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the grid on return to the fragment, since the sizes shown may have changed while
        // it was paused.
        mSizeAdapter.notifyDataSetChanged();
    }

    private void updateData() {

        // The adapter is refreshed on the UI thread; a detached fragment skips the refresh.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSizeAdapter.replaceAll(mResellSize.getSizes());

            }
        });
    }

    private void removeLoadingView() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity is fetched again inside the Runnable because the fragment can
                // detach between posting and running.
                ResellActivity activity = (ResellActivity) getActivity();
                if (activity != null) activity.removeLoadingView();
            }
        });
    }

    /**
     * Holds the fragment through a WeakReference, so a running download does not keep a destroyed
     * fragment alive.
     */
    private static class DownloadTask extends AsyncTask<Void, Void, Void> {

        private WeakReference<SizeListFragment> fragmentReference;

        DownloadTask(SizeListFragment fragment) {
            fragmentReference = new WeakReference<>(fragment);
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // A fragment that is already collected needs no download.
            SizeListFragment fragment = fragmentReference.get();
            if (fragment == null) return null;

            URL newURL = null;
            Document doc = null;
            try {
                newURL = new URL(fragment.mResellSize.getUri());


                // Lines are joined with no separators, and the whole page goes to Jsoup as one
                // string.
                StringBuilder response = new StringBuilder();
                try (BufferedReader in = new BufferedReader(
                        new InputStreamReader(newURL.openStream()))) {
                    String inputLine;
                    while ((inputLine = in.readLine()) != null)
                        response.append(inputLine);
                }

                doc = Jsoup.parse(response.toString());

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Parsing runs on this background thread; the parsers post their own toasts and view
            // changes to the UI thread.
            if (doc != null) {
                if (fragment.mResellSize.getResellType() == ResellSize.ResellType.STOCKX) fragment.parseStockX(doc);
                else if (fragment.mResellSize.getResellType() == ResellSize.ResellType.GOAT) fragment.parseGoat(doc);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            finished();
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.e("---Download HTML--","Cancelled");
            finished();
        }

        /**
         * Runs after both completion and cancellation, so the loading view is removed either way.
         */
        void finished() {
            SizeListFragment fragment = fragmentReference.get();
            // The fragment may already be collected or detached when the download ends; then
            // neither the list nor the loading view is touched.
            if (fragment == null || fragment.getActivity() == null) return;

            fragment.getActivity().runOnUiThread(fragment::updateData);
            fragment.removeLoadingView();
        }
    }

    // Reads the product data embedded in the page's "window.preLoaded" script
    private void parseStockX(Document doc) {
        if (mResellSize == null) return;
        Elements scripts = doc.select("script");
        for (Element script : scripts) {
            String html = script.html();
            // The prefix is removed so that the rest of the script text can be handed to
            // JSONObject.
            if(html.contains("window.preLoaded =")){
                String json = html.replace("window.preLoaded =","");
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject product = jsonObject.getJSONObject("product");

                    String currency = jsonObject.getString("currency");
                    String sizeLocale = product.getString("sizeLocale");

                    JSONObject marketJson = product.getJSONObject("market");
                    JSONObject childrenJson = product.getJSONObject("children");

                    String lowestAsk = marketJson.getString("lowestAsk");
                    String highestBid = marketJson.getString("highestBid");

                    Iterable<String> iterable = iterate(childrenJson.keys());
                    ArrayList<Size> sizes = new ArrayList<>();
                    for (String key : iterable) {
                        JSONObject childJson = childrenJson.getJSONObject(key);
                        JSONObject childMarketJson = childJson.getJSONObject("market");

                        // The child's size comes from lowestAskSize, or from highestBidSize when
                        // that is empty or "null"; a child with neither is skipped.
                        String size = childMarketJson.getString("lowestAskSize");
                        if (size.isEmpty() || size.equals("null")) {
                            size = childMarketJson.getString("highestBidSize");
                        }

                        if (size.isEmpty() || size.equals("null")) continue;

                        // Letter suffixes are removed before parsing, so "10.5W" becomes 10.5 and
                        // "5Y" becomes 5.
                        size = size.replace("Y","").replace("W","");
                        if (size.isEmpty()) continue;
                        sizes.add(new Size(Double.parseDouble(size), Double.parseDouble(childMarketJson.getString("lowestAsk"))));
                    }

                    Size newHighestSize = null;
                    // Picks the size whose lowest ask is highest; its price becomes the new
                    // highest value, and the product's highestBid is used only when no size was
                    // parsed.
                    if (sizes.size() > 0) newHighestSize = Collections.max(sizes, (e1, e2) -> {
                        if (e1.getPrice() > e2.getPrice()) return 1;
                        else if (e1.getPrice() < e2.getPrice()) return -1;
                        return 0;
                    });

                    Log.e("---Stock new size--", String.valueOf(sizes.size()));


                    ResellActivity activity = (ResellActivity) getActivity();
                    if (activity != null) {
                        Sneaker sneaker = activity.mSneaker;
                        ResellSize newResellSize = new ResellSize(mResellSize.getUri(), Double.parseDouble(lowestAsk), Double.parseDouble(newHighestSize != null ? String.valueOf(newHighestSize.getPrice()) : highestBid), currency, sizeLocale, sizes);
                        // The new object replaces the old one at the same position in the
                        // sneaker's list, and mResellSize is updated only then; with a null or
                        // empty list, updateData keeps showing the old sizes.
                        if (sneaker.getResellsizes() != null && sneaker.getResellsizes().size() > 0) {
                            int index = sneaker.getResellsizes().indexOf(mResellSize);
                            sneaker.getResellsizes().set(index, newResellSize);
                            mResellSize = newResellSize;
                        }
                    }
                } catch (Throwable t) {
                    Log.e("----StockX-------", t.getLocalizedMessage());
                    showErrorMessage(t.getMessage());
                    removeLoadingView();
                }
            }
        }
    }

    // Reads the product data embedded in the page's "window.__context__" script
    private void parseGoat(Document doc) {

        if (mResellSize == null) return;
        Elements scripts = doc.select("script");
        for (Element script : scripts) {
            String html = script.html();
            if(html.contains("window.__context__")){

                String json = html.replace("window.__context__ = ", "");
                Log.e("---Goat--", json);

                try {
                    JSONObject initialState = new JSONObject(json);
                    JSONObject defaultStore = initialState.getJSONObject("default_store");

                    // The product key is the last path segment of the URI; for example
                    // ".../sneakers/air-jordan-1" gives "air-jordan-1" for the slug_map lookup.
                    String[] components = mResellSize.getUri().split("/");
                    String uri = components[components.length - 1];
                    JSONObject product = defaultStore.getJSONObject("product-templates").getJSONObject("slug_map").getJSONObject(uri);

                    JSONArray variations = product.getJSONArray("formatted_available_sizes_new_v2");

                    Double lowestAsk = 0.0;
                    Double highestBid = 0.0;

                    if (product.get("lowest_price_cents").equals(String.class)) {
                        lowestAsk = Double.valueOf(String.valueOf(product.get("lowest_price_cents")));
                    } else {
                        // Prices arrive in cents, so 15000 becomes 150.0; highestBid starts at the
                        // lowest price and is raised in the loop to the highest size price.
                        lowestAsk = product.getDouble("lowest_price_cents") / 100;
                        highestBid = product.getDouble("lowest_price_cents") / 100;
                    }

                    ArrayList<Size> sizes = new ArrayList<>();
                    for (int i = 0; i < variations.length(); i++) {
                        JSONObject variation = variations.getJSONObject(i);

                        String size = variation.getString("size");

                        // Variations with no usable size are skipped and do not affect highestBid.
                        if (size.isEmpty() || size.equals("null")) continue;

                        Double price = variation.getDouble("price_cents") / 100;

                        if (price > highestBid) {
                            highestBid = price;
                        }
                        sizes.add(new Size(Double.parseDouble(size), price));
                    }

                    Log.e("---Goat new size--", String.valueOf(sizes.size()));


                    ResellActivity activity = (ResellActivity) getActivity();
                    if (activity != null) {
                        Sneaker sneaker = activity.mSneaker;

                        // Currency and size locale are fixed at "USD" and "US" for this source.
                        ResellSize newResellSize = new ResellSize(mResellSize.getUri(), lowestAsk, highestBid, "USD", "US", sizes);
                        if (sneaker.getResellsizes() != null && sneaker.getResellsizes().size() > 0) {
                            int index = sneaker.getResellsizes().indexOf(mResellSize);
                            sneaker.getResellsizes().set(index, newResellSize);
                            mResellSize = newResellSize;
                        }
                    }

                } catch (Throwable t) {
                    Log.e("-----Goat------", t.getLocalizedMessage());
                    showErrorMessage(t.getLocalizedMessage());
                    removeLoadingView();
                }
            }
        }
    }

    /**
     * Wraps an iterator so that a for-each loop can walk the JSON keys; the result can be iterated
     * only once.
     */
    private <T> Iterable<T> iterate(final Iterator<T> i) {
        return new Iterable<T>() {
            public Iterator<T> iterator() { return i; }
        };
    }

    private void showErrorMessage(String message) {
        if (getActivity() == null) return;
        // Posts the toast to the UI thread because the parsers call this from the background
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
