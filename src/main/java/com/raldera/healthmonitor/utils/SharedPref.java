package com.raldera.healthmonitor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session and settings, kept in one private SharedPreferences file. The current user is
 * the e-mail of the logged-in account, or "" when nobody is logged in.
 */
public class SharedPref {

    private static final String PREF_NAME = "HealthMonitorPref";
    private static final String KEY_CURRENT_USER = "currentUser";
    private static final String KEY_CURRENT_NAME = "currentName";
    private static final String KEY_CURRENT_USER_ID = "currentUserId";
    private static final String KEY_AD_FREE = "adFreePurchase";

    private SharedPreferences pref;

    public SharedPref(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getCurrentUser() {
        return pref.getString(KEY_CURRENT_USER, "");
    }

    public void setCurrentUser(String email) {
        pref.edit().putString(KEY_CURRENT_USER, email).apply();
    }

    public String getCurrentName() {
        return pref.getString(KEY_CURRENT_NAME, "");
    }

    public void setCurrentName(String name) {
        pref.edit().putString(KEY_CURRENT_NAME, name).apply();
    }

    public void setCurrentUserId(String id) {
        pref.edit().putString(KEY_CURRENT_USER_ID, id).apply();
    }

    /**
     * False until the ad-free purchase is stored.
     */
    public boolean getAdFreePurchasec() {
        return pref.getBoolean(KEY_AD_FREE, false);
    }

    public void setAdFreePurchasec(boolean purchased) {
        pref.edit().putBoolean(KEY_AD_FREE, purchased).apply();
    }
}
