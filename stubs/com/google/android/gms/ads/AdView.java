package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner AdView (replaces com.google.android.gms:play-services-ads).
 * A plain empty View that layouts can declare (under id adView); loadAd requests nothing and the
 * listener is never called.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        // No ad service: nothing is requested and no callback is made.
    }

    public void setAdListener(AdListener adListener) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
