/*
 * Static values shared across the app: an ad click counter, plus string keys used for intent
 * extras and for the action map passed to AdsActivity.
 */
package com.raldera.healthmonitor.utils;

public class Constants {


    /**
     * Lives as long as the process and is not saved, and every AdsActivity shares it, so clicks on
     * any screen count toward the same interstitial threshold.
     */
    public static int adClickCounter = 0;

    public static String ARG_HEART_DATE = "ARG_HEART_DATE";
    public static String ARG_HEART_DATE_AVAIL = "ARG_HEART_DATE_AVAIL";

    public static String ARG_REMINDER_ID = "ARG_REMINDER_ID";
    public static String ARG_FLAG_REMINDER_UPDATE = "ARG_FLAG_REMINDER_UPDATE";

    public static String ARG_TRACK_ID = "ARG_TRACK_ID";
    public static String ARG_TRACK_AVAIL = "ARG_TRACK_ID_AVAIL";
    public static String ARG_TRACK_MODEL = "ARG_TRACK_MODEL";

    public static String ARG_FOOD_CATEGORY = "ARG_FOOD_CATEGORY";
    public static String ARG_MODEL_FOOD = "ARG_MODEL_FOOD";

    //action intents
    public static final String INTENT_USER_HISTORY = "INTENT_USER_HISTORY";
    /**
     * These are final, which lets performAction use them as switch case labels.
     */
    public static final String INTENT_DAILY = "INTENT_DAILY";
    public static final String INTENT_WATER_INTAKE = "INTENT_WATER_INTAKE";
    public static final String INTENT_QUICK_FOOD = "INTENT_QUICK_FOOD";
    public static final String INTENT_EXERCISE_LIST = "INTENT_EXERCISE_LIST";
    public static final String INTENT_FOOD = "INTENT_FOOD";
    public static final String INTENT_ADD_FOOD = "INTENT_ADD_FOOD";
    public static final String INTENT_ADD_MEAL = "INTENT_ADD_MEAL";


}
