/*
 * Keeps the chosen display currency and its rate against US dollars, and formats dollar prices in
 * it. initialize builds the single shared instance, and instance throws until it has run. The code
 * and rate persist in preferences, and the selectable currencies come from a bundled JSON asset.
 * For any currency other than USD, a background task fetches a fresh rate and overwrites the
 * stored one when it arrives.
 */
package com.talnora.sneakercrush.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.talnora.sneakercrush.R;
import com.talnora.sneakercrush.model.Currency;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class CurrencyManager {

    private static CurrencyManager sCurrencyManager;

    public static void initialize(Context context) {
        sCurrencyManager = new CurrencyManager(context);
    }

    public static CurrencyManager instance() {
        if (sCurrencyManager == null) {
            throw new RuntimeException("CurrencyManager not initialized");
        }
        return sCurrencyManager;
    }

    private final String CURRENCY_CODE = "currencyCode";
    private final String CURRENCY_RATE = "currencyRate";

    private String mCurrencyCode;
    /**
     * This is the multiplier from dollars; it keeps the stored rate, or 1.00 by default, until a
     * fetched rate replaces it.
     */
    private float mCurrencyRate;
    private PreferenceManager mPreferenceManager;
    private NumberFormat mFormatter;
    private final String mRateUrl;
    /**
     * Stays null below KitKat or when the asset cannot be read.
     */
    private List<Currency> mCurrencies = null;

    private CurrencyManager(Context context) {
        mPreferenceManager = new PreferenceManager(context, "currencySneakerPreferences");
        mCurrencyCode = mPreferenceManager.getString(CURRENCY_CODE, "USD");
        mCurrencyRate = mPreferenceManager.getFloat(CURRENCY_RATE, 1.00f);
        mRateUrl = context.getString(R.string.exchange_rate_url);
        mFormatter = NumberFormat.getCurrencyInstance();
        mFormatter.setCurrency(java.util.Currency.getInstance(mCurrencyCode));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mCurrencies = fetchCurrencies(context);
        }
        // The rate refresh runs in the background, so the first prices use the saved rate.
        updateData();
    }

    public void setCurrency(Currency currency) {
        // Choosing the current code again does nothing, and no fetch is started.
        if (currency.getCode().equals(mCurrencyCode)) {
            return;
        }
        mCurrencyCode = currency.getCode();
        // The list's rate is used and saved at once, and updateData replaces it when a fetched
        // rate arrives.
        mCurrencyRate = currency.getRate();
        mPreferenceManager.putString(CURRENCY_CODE, currency.getCode());
        mPreferenceManager.putFloat(CURRENCY_RATE, currency.getRate());
        mFormatter.setCurrency(java.util.Currency.getInstance(mCurrencyCode));
        updateData();
    }

    private void updateData() {
        // Prices are in dollars, so for USD nothing is fetched and the rate already set stays.
        if (mCurrencyCode.equals("USD")) {
            return;
        }
        // The callback updates both the in-memory and the saved rate, and runs on the main thread
        // after the task finishes; a rate for a currency that is no longer chosen is dropped.
        final String currencyCode = mCurrencyCode;
        FetchRateTask fetchRateTask = new FetchRateTask(mRateUrl, rate -> {
            if (!currencyCode.equals(mCurrencyCode)) return;
            mCurrencyRate = rate;
            mPreferenceManager.putFloat(CURRENCY_RATE, rate);
        });
        fetchRateTask.execute(mCurrencyCode);
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public List<Currency> getCurrencies() {
        return mCurrencies;
    }

    public String formatPrice(double price) {
        // Rounds to whole units: price 120.5 at rate 0.9 gives 108.45, shown as 108 with the
        // chosen currency's symbol.
        mFormatter.setMinimumFractionDigits(0);
        mFormatter.setMaximumFractionDigits(0);
        return mFormatter.format(price * mCurrencyRate);
    }

    private List<Currency> fetchCurrencies(Context context) {
        String json;
        List<Currency> dataSourceList;
        try {
            InputStream is = context.getAssets().open("exchange_rates.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The asset bytes are decoded as UTF-8; any read error makes the whole list null.
            json = new String(buffer, "UTF-8");
        } catch (Exception e) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<Currency>>(){}.getType();
        dataSourceList = gson.fromJson(json, type);
        List<Currency> finalList = new ArrayList<>(dataSourceList.size());
        for (Currency cur: dataSourceList) {
            try {
                java.util.Currency currency = java.util.Currency.getInstance(cur.getCode());
                String name =  currency.getDisplayName(Locale.getDefault());
                // If the device has no localized name, getDisplayName returns the code itself, so
                // that currency is dropped; unknown codes throw and are skipped.
                if (name.equals(cur.getCode())) {
                    continue;
                }
                cur.setName(name);
                finalList.add(cur);
            } catch (Exception e) {
                continue;
            }
        }
        // Sorting by localized name makes the order follow the device language.
        Collections.sort(finalList, (o1, o2) -> o1.getName().compareTo(o2.getName()));
        return finalList;
    }

    /**
     * Fetches one dollar-to-currency rate off the main thread and passes it to the listener only
     * on success.
     */
    static class FetchRateTask extends AsyncTask<String, Void, Float> {

        private final String mRateUrl;
        private final OnSuccessListener<Float> mOnCompleteCallback;

        FetchRateTask(String rateUrl, OnSuccessListener<Float> onCompleteListener) {
            mRateUrl = rateUrl;
            mOnCompleteCallback = onCompleteListener;
        }

        protected Float doInBackground(final String... args) {

            try {
                java.net.URL url = new URL(mRateUrl + "?function=CURRENCY_EXCHANGE_RATE&from_currency=USD&to_currency="+args[0]+"&apikey=YOUR_API_KEY");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();

                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream());
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder buffer = new StringBuilder();
                String line;

                while ((line = bufferedReader.readLine()) != null) {
                    buffer.append(line);
                }

                bufferedReader.close();
                inputStreamReader.close();

                final JSONObject json = new JSONObject(buffer.toString());
                // A missing key or a non-numeric value falls into the catch, which returns null.
                JSONObject exchangeRate = json.getJSONObject("Realtime Currency Exchange Rate");
                return Float.valueOf(exchangeRate.getString("5. Exchange Rate"));

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(Float rate) {
            super.onPostExecute(rate);
            // A null rate means the fetch failed, so the listener is skipped and the previous rate
            // stays.
            if (rate != null) {
                mOnCompleteCallback.onSuccess(rate);
            }
        }
    }

}
