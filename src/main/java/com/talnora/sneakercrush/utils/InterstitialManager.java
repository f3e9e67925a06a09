/*
 * Shows a full-screen AdMob interstitial at most once per ten counted events. Callers bump a saved
 * counter that stops at 10. showAdInterstitial shows a loaded ad only when the count is 10, then
 * resets the count and loads the next ad. initialize must run before instance, and the first ad
 * request starts in the constructor.
 */
package com.talnora.sneakercrush.utils;

import android.content.Context;

import com.talnora.sneakercrush.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialManager {

    private static final String AD_MOB_INTERSTITIAL = "adMobInterstitial";

    private static InterstitialManager sInterstitialManager;

    public static void initialize(Context context) {
        sInterstitialManager = new InterstitialManager(context);
    }

    public static InterstitialManager instance() {
        if (sInterstitialManager == null) {
            throw new RuntimeException("InterstitialManager not initialized");
        }
        return sInterstitialManager;
    }

    private PreferenceManager mPreferenceManager;
    private InterstitialAd mInterstitialAd;

    private InterstitialManager(Context context) {
        mPreferenceManager = new PreferenceManager(context, "adMobSharedPreferences");
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.AdMobInterstitialAdID));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

    }

    public void incrementAdCount() {
        int adCount = mPreferenceManager.getInt(AD_MOB_INTERSTITIAL, 0);
        // The count is capped at 10, so events beyond that are not carried over to the next cycle.
        if (adCount != 10) {
            mPreferenceManager.putInt(AD_MOB_INTERSTITIAL, adCount + 1);
        }
    }

    public void showAdInterstitial() {
        int adCount = mPreferenceManager.getInt(AD_MOB_INTERSTITIAL, 0);
        if (mInterstitialAd.isLoaded()) {
            if (adCount == 10) {
                mInterstitialAd.show();
                mPreferenceManager.putInt(AD_MOB_INTERSTITIAL, 0);
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        } else {
            // When no ad has loaded yet, a new request is made and the count is kept, so the ad
            // shows on a later call once it loads.
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }
}
