/*
 * Wraps Firebase Analytics for one context: the constructor sets collection and session timing,
 * the screen methods report the current activity or fragment, and eventLog sends named events
 * carrying screen, data and error values.
 */
package com.raldera.healthmonitor.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Analytics {
    public static String LOG_BANNER_AD_REQUEST = "banner_ad_request";
    public static String LOG_REWARDED_AD_REQUEST = "rewarded_ad_request";
    public static String LOG_INTERSTITIAL_AD_REQUEST = "interstitial_ad_request";

    public static String LOG_BANNER_AD_FAILED = "banner_ad_failed";
    public static String LOG_REWARDED_AD_FAILED = "rewarded_ad_failed";
    public static String LOG_INTERSTITIAL_AD_FAILED = "interstitial_ad_failed";

    public static String LOG_IMPORT_DATA_FAILED = "import_data_failed";
    public static String LOG_EXPORT_DATA_FAILED = "export_data_failed";


    Context mContext;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Every instance switches collection on and sets a minimum session of 20000 ms and a session
     * timeout of 500 ms.
     */
    public Analytics(Context context) {
        mContext = context;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mContext);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setMinimumSessionDuration(20000);
        mFirebaseAnalytics.setSessionTimeoutDuration(500);
    }

    /**
     * The context must be an Activity or the cast throws ClassCastException; AdsActivity passes
     * itself. The screen name is the class's simple name after a prefix.
     */
    public void setCurrentScreen() {
        mFirebaseAnalytics.setCurrentScreen((Activity) mContext,
                "CurrentScreen: " + mContext.getClass().getSimpleName(),
                null);

    }

    public void setCurrentFragment(Fragment fragment) {
        mFirebaseAnalytics.setCurrentScreen((Activity) mContext,
                "CurrentFragment: " + fragment.toString(),
                null);
    }


    /**
     * topic becomes the Firebase event name; log and exception are stored as the Data and Error
     * strings.
     */
    public void eventLog(String topic, String log, String exception) {
        Bundle bundle = new Bundle();
        // The calling screen, which is the Activity this helper was made with.
        bundle.putString("Screen", mContext.getClass().getSimpleName());
        bundle.putString("Data", log);
        bundle.putString("Error", exception);
        mFirebaseAnalytics.logEvent(topic, bundle);
    }
}
