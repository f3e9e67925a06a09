/*
 * Stand-in for Google Mobile Ads' InterstitialAd (play-services-ads 19 and older; removed in 20).
 * It fetches and shows nothing: loadAd makes it loaded at once, and show() only logs the showing
 * and uses the ad up, as a real shown interstitial is, so it must be loaded again.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private static final String TAG = "InterstitialAd";

    private String mAdUnitId;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        mLoaded = true;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Log.i(TAG, "interstitial " + mAdUnitId + " shown (stand-in, no ad content)");
    }
}
