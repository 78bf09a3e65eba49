package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdListener (replaces com.google.android.gms:play-services-ads).
 * The stand-in ad classes never call it back, since no ad ever loads.
 */
public abstract class AdListener {

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
