/*
 * Base activity that shows banner, interstitial and rewarded ads and then runs a navigation
 * action. Subclasses call one of the show methods, which store a request type and argument map in
 * shared fields. The matching screen is then launched at once through performAction, or later by
 * an ad listener when an ad is shown. The interstitial uses a click counter kept in Constants, so
 * the ad cadence is counted across screens. Lifecycle overrides forward pause, resume and destroy
 * to the banner and rewarded ad, and ad loading is skipped once the ad-free purchase flag is set.
 */
package com.raldera.healthmonitor.utils;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.raldera.healthmonitor.Foods.activity.AddFoodActivity;
import com.raldera.healthmonitor.Foods.activity.AddMealActivity;
import com.raldera.healthmonitor.Foods.activity.FoodActivity;
import com.raldera.healthmonitor.Foods.activity.QuickFoodActivity;
import com.raldera.healthmonitor.Foods.activity.WaterIntakeActivity;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.exercise.activity.ExerciseListActivity;
import com.raldera.healthmonitor.user.activity.DailyActivity;
import com.raldera.healthmonitor.user.activity.UserHistoryActivity;

import java.util.HashMap;
import java.util.Objects;

import static com.raldera.healthmonitor.utils.Constants.ARG_FOOD_CATEGORY;
import static com.raldera.healthmonitor.utils.Constants.ARG_HEART_DATE;
import static com.raldera.healthmonitor.utils.Constants.INTENT_ADD_FOOD;
import static com.raldera.healthmonitor.utils.Constants.INTENT_ADD_MEAL;
import static com.raldera.healthmonitor.utils.Constants.INTENT_DAILY;
import static com.raldera.healthmonitor.utils.Constants.INTENT_EXERCISE_LIST;
import static com.raldera.healthmonitor.utils.Constants.INTENT_FOOD;
import static com.raldera.healthmonitor.utils.Constants.INTENT_QUICK_FOOD;
import static com.raldera.healthmonitor.utils.Constants.INTENT_USER_HISTORY;
import static com.raldera.healthmonitor.utils.Constants.INTENT_WATER_INTAKE;
import static com.raldera.healthmonitor.utils.Functions.COD_FOOD;
import static com.raldera.healthmonitor.utils.Functions.isNetworkConnected;
import static com.raldera.healthmonitor.utils.Functions.md5;

public abstract class AdsActivity extends AppCompatActivity {

    /**
     * Number of counted clicks before an interstitial is tried; with 4, the counter going from 3
     * to 4 triggers the show, and subclasses may change it since it is protected.
     */
    protected int adBreakPoint = 4;

    InterstitialAd mInterstitialAd;
    private AdView mAdView;
    private RewardedVideoAd mRewardedVideoAd;

    /**
     * Pending action read by the ad listeners after an ad is dismissed; the empty default matches
     * no case in performAction, so closing an ad then opens nothing.
     */
    private String requestType = "";
    HashMap<String, Object> hashMap = new HashMap<>();

    /**
     * Set only in onRewarded and cleared in ad_Rewarded_Load, so the pending action runs after a
     * rewarded video only when that viewing earned the reward.
     */
    private Boolean rewardAdFinished = false;

    public SharedPref pref;
    public UDatabase uDatabase;
    public Analytics mAnalytics;

    /**
     * pref must be built before initAd, which reads the ad-free flag from it; mAnalytics is needed
     * later by onResume and the rewarded listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnalytics = new Analytics(this);
        pref = new SharedPref(this);
        uDatabase = new UDatabase(this);
        initAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner is released whether or not the device is online now, since it may have
        // loaded while online. ad_Banner_Load stores mAdView even when offline.
        if (mAdView != null)
            mAdView.destroy();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.destroy(this);
    }

    @Override
    protected void onResume() {
        // The banner is resumed or paused only while online, matching ad_Banner_Load, which sends
        // a request only when connected.
        if (mAdView != null && isNetworkConnected(this))
            mAdView.resume();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.resume(this);
        mAnalytics.setCurrentScreen();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null && isNetworkConnected(this))
            mAdView.pause();
        if (mRewardedVideoAd != null)
            mRewardedVideoAd.pause(this);
        super.onPause();
    }

    /**
     * Creates the interstitial once per activity, sets its listener and starts the first load; it
     * does nothing when ad-free is purchased or an ad object already exists.
     */
    protected void initAd() {
        if (!pref.getAdFreePurchasec() && mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
            mInterstitialAd.setAdListener(new AdListener() {
                // A failed load requests another one right away rather than waiting for the next
                // show call.
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadAd();
                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                // Starts loading the next ad, then runs the action saved by the show method that
                // displayed this one.
                @Override
                public void onAdClosed() {
                    loadAd();
                    performAction(requestType, hashMap);
                }
            });
            loadAd();
        }

    }

    /**
     * If the interstitial is not created yet this hands off to initAd, which builds it and calls
     * back here for the actual request; nothing happens while ad-free.
     */
    protected void loadAd() {
        if (!pref.getAdFreePurchasec()) {
            if (mInterstitialAd == null) {
                initAd();
            } else {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Counts a click and shows the interstitial with no follow-up action, since requestType is
     * cleared first. The counter resets only when the ad is shown: at 4 with no ad loaded it stays
     * at 4, and the next click (5) tries again.
     */
    public void showClickInterstitialAd() {
        requestType = "";
        Constants.adClickCounter++;
        if (Constants.adClickCounter >= adBreakPoint) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    Constants.adClickCounter = 0;
                }
            } else {
                initAd();
            }
        }
    }

    /**
     * Ignores the click counter: shows the interstitial whenever one is loaded and leaves the
     * action to onAdClosed; otherwise the action runs straight away, so navigation does not wait
     * on an ad.
     */
    public void showIntentInterstitialAd(String requestType, HashMap<String, Object> hashMap) {
        this.requestType = requestType;
        this.hashMap = hashMap;
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                performAction(requestType, hashMap);
            }
        } else {
            initAd();
            performAction(requestType, hashMap);
        }
    }

    /**
     * Counter-gated form of showIntentInterstitialAd: below adBreakPoint the action runs at once;
     * at or above it a loaded ad is shown with the action deferred to onAdClosed, and otherwise
     * the action runs while the counter keeps growing.
     */
    public void showActionAd(String requestType, HashMap<String, Object> hashMap) {
        Constants.adClickCounter++;

        this.requestType = requestType;
        this.hashMap = hashMap;
        if (Constants.adClickCounter >= adBreakPoint) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    Constants.adClickCounter = 0;
                } else {
                    performAction(requestType, hashMap);
                }
            } else {
                initAd();
                performAction(requestType, hashMap);
            }
        } else {
            performAction(requestType, hashMap);
        }
    }


    /**
     * Maps a request type to the screen to open; a type matching no case, such as the empty
     * string, does nothing, and a null type throws NullPointerException from the String switch.
     * The date and category cases need their key in the map, or the lookup on the missing value
     * throws.
     */
    private void performAction(String requestType, HashMap<String, Object> hashMap) {
        Intent intent;
        switch (requestType) {
            case INTENT_USER_HISTORY:
                intent = new Intent(this, UserHistoryActivity.class);
                intent.putExtra(ARG_HEART_DATE, hashMap.get(ARG_HEART_DATE).toString());
                startActivity(intent);
                break;
            case INTENT_DAILY:
                intent = new Intent(this, DailyActivity.class);
                intent.putExtra(ARG_HEART_DATE, Objects.requireNonNull(hashMap.get(ARG_HEART_DATE)).toString());
                startActivity(intent);

                break;
            case INTENT_WATER_INTAKE:
                intent = new Intent(this, WaterIntakeActivity.class);
                intent.putExtra(ARG_HEART_DATE, Objects.requireNonNull(hashMap.get(ARG_HEART_DATE)).toString());
                startActivity(intent);

                break;
            case INTENT_QUICK_FOOD:
                intent = new Intent(this, QuickFoodActivity.class);
                intent.putExtra(ARG_FOOD_CATEGORY, Objects.requireNonNull(hashMap.get(ARG_FOOD_CATEGORY)).toString());
                startActivity(intent);

                break;
            case INTENT_EXERCISE_LIST:
                intent = new Intent(this, ExerciseListActivity.class);
                startActivity(intent);
                break;
            case INTENT_FOOD:
                intent = new Intent(this, FoodActivity.class);
                // Opened for a result, so the reply from FoodActivity returns under COD_FOOD to
                // this activity's onActivityResult.
                startActivityForResult(intent, COD_FOOD);
                break;
            case INTENT_ADD_FOOD:
                intent = new Intent(this, AddFoodActivity.class);
                startActivity(intent);
                break;
            case INTENT_ADD_MEAL:
                intent = new Intent(this, AddMealActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Keeps the view for the lifecycle methods, then hides it when offline, when the adtype
     * resource is OFF, or when ad-free. TEST adds test devices, including this device's ANDROID_ID
     * hashed with md5 and uppercased; ON sends a plain request; any other value leaves the view
     * visible with no request.
     */
    public void ad_Banner_Load(AdView adView) {
        mAdView = adView;
        if (isNetworkConnected(this)) {
            if (!getString(R.string.adtype).equals("OFF") && !pref.getAdFreePurchasec()) {
                mAdView.setVisibility(View.VISIBLE);

                if (getString(R.string.adtype).equals("TEST")) {
                    String android_id = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice(android_id)
                            .build();
                    mAdView.loadAd(adRequest);
                } else if (getString(R.string.adtype).equals("ON")) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mAdView.loadAd(adRequest);
                }

                // Hides the banner on a failed load and shows it once loaded, so a failed request
                // leaves no empty space.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        mAdView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

    }

    /**
     * Does nothing when offline or ad-free, leaving mRewardedVideoAd null so a later
     * showActionRewardedAd comes back here. Otherwise it gets the rewarded instance, starts a load
     * and sets the listener.
     */
    protected void ad_Rewarded_Init() {
        if (isNetworkConnected(this) && !pref.getAdFreePurchasec()) {
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            ad_Rewarded_Load();
            mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                @Override
                public void onRewardedVideoAdLoaded() {

                }

                @Override
                public void onRewardedVideoAdOpened() {

                }

                @Override
                public void onRewardedVideoStarted() {

                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // The saved action runs only if onRewarded fired during this viewing; the
                    // reload after it clears the flag for the next video.
                    if (rewardAdFinished) {
                        performAction(requestType, hashMap);
                    }
                    ad_Rewarded_Load();
                }

                @Override
                public void onRewarded(RewardItem rewardItem) {
                    rewardAdFinished = true;
                }

                @Override
                public void onRewardedVideoAdLeftApplication() {

                }

                @Override
                public void onRewardedVideoAdFailedToLoad(int i) {
                    // The error code is logged as the event's Error value.
                    mAnalytics.eventLog(mAnalytics.LOG_REWARDED_AD_FAILED, "", String.valueOf(i));
                }

                @Override
                public void onRewardedVideoCompleted() {

                }
            });
        }


    }

    /**
     * Clears the reward flag first, so it is reset even when no request goes out. A request is
     * sent only when online, with adtype not OFF, an existing instance and no ad-free purchase;
     * TEST adds the same test devices as the banner, and each request is logged.
     */
    protected void ad_Rewarded_Load() {
        rewardAdFinished = false;
        if (isNetworkConnected(this)
                && !getString(R.string.adtype).equals("OFF")
                && mRewardedVideoAd != null
                && !pref.getAdFreePurchasec()) {
            if (getString(R.string.adtype).equals("TEST")) {
                String android_id = md5(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)).toUpperCase();
                mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_unit_id),
                        new AdRequest.Builder()
                                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                                .addTestDevice(android_id)
                                .build());
                mAnalytics.eventLog(mAnalytics.LOG_REWARDED_AD_REQUEST, "Test Ad Requested", "");

            } else if (getString(R.string.adtype).equals("ON")) {
                mRewardedVideoAd.loadAd(getString(R.string.rewarded_ad_unit_id),
                        new AdRequest.Builder().build());
                mAnalytics.eventLog(mAnalytics.LOG_REWARDED_AD_REQUEST, "Ad Requested", "");
            }
        }

    }

    /**
     * Shows the rewarded video when loaded, leaving the action to the close callback and the
     * earned reward; if it is not loaded or not created, the action runs at once, and a missing
     * instance is set up for later.
     */
    public void showActionRewardedAd(String requestType, HashMap<String, Object> hashMap) {
        this.requestType = requestType;
        this.hashMap = hashMap;
        if (mRewardedVideoAd != null) {
            if (mRewardedVideoAd.isLoaded()) {
                mRewardedVideoAd.show();
            } else {
                performAction(requestType, hashMap);
            }
        } else {
            ad_Rewarded_Init();
            performAction(requestType, hashMap);
        }
    }


}
