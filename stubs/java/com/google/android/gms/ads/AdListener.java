/*
 * Stand-in for Google Mobile Ads' AdListener (play-services-ads 19 and older): the callbacks an
 * ad view reports to; the app overrides onAdLoaded only.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    /** Called when an ad has loaded; does nothing unless overridden, as in the real SDK. */
    public void onAdLoaded() {
    }
}
