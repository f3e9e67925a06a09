/*
 * Stand-in for Google Mobile Ads' AdRequest (play-services-ads 19 and older, not served by the
 * registry): the app only builds an empty request and hands it to AdView/InterstitialAd.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
