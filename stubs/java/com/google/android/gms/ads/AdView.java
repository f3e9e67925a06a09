/*
 * Stand-in for Google Mobile Ads' banner AdView (play-services-ads 19 and older), usable in
 * layouts. It shows no ad and fetches nothing: loadAd reports a loaded ad to the listener at once,
 * and the view itself stays an empty slot.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mAdListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdLoaded();
        }
    }
}
