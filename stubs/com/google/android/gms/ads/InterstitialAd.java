package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' InterstitialAd (replaces com.google.android.gms:play-services-ads).
 * No ad ever loads: isLoaded() is always false, and loadAd calls no listener (AdsActivity reloads
 * in onAdFailedToLoad, so a failure reported from loadAd would recurse).
 */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest adRequest) {
        // Nothing is requested and no callback is made.
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        // Never loaded, so there is nothing to show.
    }
}
