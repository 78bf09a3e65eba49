/*
 * Keeps the health app's records in one local SQLite database: accounts and body history, goals,
 * daily activity flags, food and meal logs, water intake, exercise, steps, reminders, settings and
 * recorded GPS routes. Each method opens the helper's readable or writable database itself, runs
 * one or a few queries against the fixed table and column constants, and maps rows back into
 * models, maps, strings or numbers. Most rows are keyed by a user string plus a day-level date
 * string, so the same user and date text must be used when writing and reading. The per-day
 * activity row is shared state: food totals, graphs and the heart score read its flags, and the
 * water methods rewrite its water total. Route points and the stop step find a track by a text key
 * joining user, start date and start time, not by the numeric track id.
 */
package com.raldera.healthmonitor.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.Foods.model.MealModel;
import com.raldera.healthmonitor.Pedometer.model.StepGraphModel;
import com.raldera.healthmonitor.Pedometer.model.StepModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TrackRoute.model.RouteTrackDetailModel;
import com.raldera.healthmonitor.TrackRoute.model.RouteTrackModel;
import com.raldera.healthmonitor.exercise.model.ExerciseModel;
import com.raldera.healthmonitor.reminder.model.ReminderModel;
import com.raldera.healthmonitor.user.model.DailyGraphModel;
import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.user.model.UserModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Being a SQLiteOpenHelper subclass, the database file is opened lazily by getReadableDatabase or
 * getWritableDatabase, and onCreate or onUpgrade runs on that first open when the file is missing
 * or older than USER_DATABASE_VERSION. Every public method fetches its database handle itself, so
 * constructing the helper with a Context is the only setup a caller needs.
 */
public class UDatabase extends SQLiteOpenHelper {
    /**
     * Schema version handed to SQLiteOpenHelper; raising it makes the framework call onUpgrade
     * with the stored version as oldVersion on the next open, and onUpgrade acts only when that
     * stored version is 1.
     */
    public static int USER_DATABASE_VERSION = 4;
    /**
     * Needed by getDailyTotalCal and getDailyGraphData to read localized string resources; those
     * strings are both the meal category names matched in the user food rows and the labels of the
     * graph entries.
     */
    private Context context;
    public static String DATABASE_USER = "userDatabase.db";
    /**
     * Table names. Each group of column constants below carries a short prefix tied to its table,
     * and the same constants build the CREATE statements and every query, so renaming one changes
     * the stored schema and breaks existing installs.
     */
    public static String TBL_REGISTER = "tbl_register";
    public static String TBL_HISTORY = "tbl_history";
    public static String TBL_GOAL = "tbl_goal";
    public static String TBL_WATER_INTAKE = "tbl_water_intake";
    public static String TBL_ACTIVITY = "tbl_activity";
    public static String TBL_QUICK_FOOD = "tbl_quick_food";
    public static String TBL_USER_FOOD = "tbl_user_food";
    public static String TBL_WATER_GOAL = "tbl_water_goal";
    public static String TBL_REMINDER = "tbl_reminder";
    public static String TBL_USER_EXERCISE = "tbl_user_exercise";
    public static String TBL_USER_STEPS = "tbl_user_steps";
    public static String TBL_SETTINGS = "tbl_settings";
    public static String TBL_USER_TRACK = "tbl_user_track";
    public static String TBL_USER_TRACK_DETAIL = "tbl_user_track_detail";
    public static String TBL_FOOD = "tbl_food";
    public static String TBL_MEAL = "tbl_meal";
    public static String TBL_MEAL_DETAIL = "tbl_meal_detail";

    /**
     * Settings columns: one row per user and setting name holding a status text, which
     * getUserSetting reports as "OFF" when no row exists.
     */
    public static String TS_NAME = "ts_name";
    public static String TS_USER = "ts_user";
    public static String TS_ID = "ts_id";
    public static String TS_STATUS = "ts_status";

    /**
     * Route point columns. TUD_USER_TRACK holds the track key text, user-startDate-startTime,
     * which stopUserTrack and deleteUserTrack rebuild from the track row's own columns rather than
     * using TUT_ID.
     */
    public static String TUD_USER_TRACK = "tud_user_track";
    public static String TUD_DATE = "tud_date";
    public static String TUD_USER = "tud_user";
    public static String TUD_ID = "tud_id";
    public static String TUD_LAT = "tud_lat";
    public static String TUD_LNG = "tud_lng";
    public static String TUD_TIME = "tud_time";

    /**
     * Track columns. TUT_STATUS is "ON" while a route is being recorded and "OFF" after
     * stopUserTrack, which is also the only place TUT_DISTANCE and the end date and time get
     * written.
     */
    public static String TUT_STATUS = "tut_status";
    public static String TUT_DISTANCE = "tut_distance";
    public static String TUT_END_TIME = "tut_end_time";
    public static String TUT_END_DATE = "tut_end_date";
    public static String TUT_START_TIME = "tut_start_time";
    public static String TUT_START_DATE = "tut_start_date";
    public static String TUT_USER = "tut_user";
    public static String TUT_ID = "tut_id";

    /**
     * Logged exercise columns; TUE_CALORIES holds the calories burned for each entry, and
     * getDailyTotalCal sums it over every entry of the day.
     */
    public static String TUE_ID = "tue_id";
    public static String TUE_USER = "tue_user";
    public static String TUE_EXERCISE_TIME = "tue_exercise_time";
    public static String TUE_EXERCISE_ID = "tue_exercise_id";
    public static String TUE_EXERCISE_NAME = "tue_exercise_name";
    public static String TUE_MULTIPLIER = "tue_multiplier";
    public static String TUE_TIME = "tue_time";
    public static String TUE_INTENSITY = "tue_intensity";
    public static String TUE_DATE = "tue_date";
    public static String TUE_CALORIES = "tue_calories";

    /**
     * Step columns. A day may hold several rows, each one counting session with its own start and
     * end time, so daily figures are sums over all of them.
     */
    public static String TUS_START_TIME = "tus_start_time";
    public static String TUS_END_TIME = "tus_end_time";
    public static String TUS_DATE = "tus_date";
    public static String TUS_USER = "tus_user";
    public static String TUS_STEPS = "tus_steps";
    public static String TUS_ID = "tus_id";
    public static String TUS_TIME = "tus_time";

    /**
     * Reminder columns. The reminder table has no user column, so reminders are shared by everyone
     * using the database and are addressed only by TRR_ID.
     */
    public static String TRR_TITLE = "trr_title";
    public static String TRR_DATE = "trr_date";
    public static String TRR_TIME = "trr_time";
    public static String TRR_REPEAT = "trr_repeat";
    public static String TRR_REPEAT_NO = "trr_repeat_no";
    public static String TRR_REPEAT_TYPE = "trr_repeat_type";
    public static String TRR_ACTIVE = "trr_active";
    public static String TRR_ID = "trr_id";

    /**
     * Water goal columns; each change appends a row, and getWaterGoal reads only the user's newest
     * one whatever its date.
     */
    public static String TWG_ID = "twg_id";
    public static String TWG_USER = "twg_user";
    public static String TWG_WATER = "twg_water";
    public static String TWG_DATE = "twg_date";
    public static String TWG_TIME = "twg_time";

    /**
     * Per-day activity columns. Meal, exercise and sleep columns hold flags compared against "ON"
     * and "OFF" elsewhere, each with a time column beside it; TA_WATER holds the day's summed
     * intake as text, or an empty string before any water is logged.
     */
    public static String TA_BREAKFAST = "ta_breakfast";
    public static String TA_LUNCH = "ta_lunch";
    public static String TA_SNACKS = "ta_snacks";
    public static String TA_DINNER = "ta_dinner";
    public static String TA_EXERCISE = "ta_exercise";
    public static String TA_SLEEP = "ta_sleep";
    public static String TA_WATER = "ta_water";
    public static String TA_USER = "ta_user";
    public static String TA_ID = "ta_id";
    public static String TA_BREAKFAST_TIME = "ta_breakfast_time";
    public static String TA_LUNCH_TIME = "ta_lunch_tme";
    public static String TA_SNACKS_TIME = "ta_snacks_time";
    public static String TA_DINNER_TIME = "ta_dinner_time";
    public static String TA_EXERCISE_TIME = "ta_exercise_time";
    public static String TA_SLEEP_TIME = "ta_sleep_time";
    public static String TA_TIME = "ta_time";
    public static String TA_DATE = "ta_date";
    public static String TA_EXERCISE_DURATION = "ta_exercise_duration";
    public static String TA_SLEEP_DURATION = "ta_sleep_duration";

    /**
     * Water intake columns: one row per drink, summed per user and date by the water methods.
     */
    public static String TWI_DATE = "twi_date";
    public static String TWI_TIME = "twi_time";
    public static String TWI_WATER = "twi_water";
    public static String TWI_ID = "twi_id";
    public static String TWI_USER = "twi_user";

    /**
     * Goal columns. Goals are kept by appending, and readers take the row with the highest TG_ID
     * as the current goal.
     */
    public static String TG_USER = "tg_user";
    public static String TG_GOAL = "tg_goal";
    public static String TG_GOAL_CAL = "tg_goal_cal";
    public static String TG_GOAL_TYPE = "tg_goal_type";
    public static String TG_REQUIRED_CAL = "tg_required_cal";
    public static String TG_ID = "tg_id";
    public static String TG_DATE = "tg_date";
    public static String TG_TIME = "tg_time";

    /**
     * Body history columns; the newest row's weight feeds the sleep calorie estimate in
     * getDailyTotalCal.
     */
    public static String TH_TIME = "th_time";
    public static String TH_USER = "th_user";
    public static String TH_BMI = "th_bmi";
    public static String TH_WEIGHT_UNIT = "th_weight_unit";
    public static String TH_DATE = "th_date";
    public static String TH_HEIGHT_UNIT = "th_height_unit";
    public static String TH_WEIGHT = "th_weight";
    public static String TH_HEIGHT = "th_height";
    public static String TH_ID = "th_id";

    /**
     * Account columns. TR_EMAIL is the lookup key of every account method, and TR_NAME is what
     * userLogin returns on a match.
     */
    public static String TR_EMAIL = "tr_email";
    public static String TR_PASSWORD = "tr_password";
    public static String TR_DOB = "tr_dob";
    public static String TR_GENDER = "tr_gender";
    public static String TR_DATE = "tr_date";
    public static String TR_NAME = "tr_name";
    public static String TR_TIME = "tr_time";
    public static String TR_BMI = "tr_bmi";
    public static String TR_HEIGHT_UNIT = "tr_height_unit";
    public static String TR_WEIGHT = "tr_weight";
    public static String TR_HEIGHT = "tr_height";
    public static String TR_WEIGHT_UNIT = "tr_weight_unit";
    public static String TR_ID = "tr_id";

    /**
     * Daily food log columns. TUF_CATEGORY holds the meal name as the localized string resource,
     * TUF_CATEGORY_VEG_NONVEG the food's own category; TUF_QUANTITY is the amount the nutrient
     * values refer to and TUF_USER_QUANTITY the amount eaten, the ratio used by getDailyTotalCal.
     */
    public static String TUF_ID = "tuf_id";
    public static String TUF_USER = "tuf_user";
    public static String TUF_CATEGORY = "tuf_category";
    public static String TUF_FOOD_ID = "tuf_food_id";
    public static String TUF_NAME = "tuf_name";
    public static String TUF_CATEGORY_VEG_NONVEG = "tuf_category_veg_nonveg";
    public static String TUF_QUANTITY = "tuf_quantity";
    public static String TUF_USER_QUANTITY = "tuf_user_quantity";
    public static String TUF_UNIT_NAME = "tuf_unit_name";
    public static String TUF_UNIT_ID = "tuf_unit_id";
    public static String TUF_CALORIES = "tuf_calories";
    public static String TUF_FAT = "tuf_fat";
    public static String TUF_CARBS = "tuf_carbs";
    public static String TUF_PROTEIN = "tuf_protein";
    public static String TUF_DESCRIPTION = "tuf_dscription";
    public static String TUF_DATE = "tuf_date";
    public static String TUF_TIME = "tuf_time";

    /**
     * Quick food columns. TQF_CATEGORY receives the food's veg or non-veg category, and
     * addQuickFood skips a food already stored under the same TQF_FOOD_ID and TQF_USER.
     */
    public static String TQF_ID = "tqf_id";
    public static String TQF_USER = "tqf_user";
    public static String TQF_FOOD_ID = "tqf_food_id";
    public static String TQF_NAME = "tqf_name";
    public static String TQF_CATEGORY = "tqf_category";
    public static String TQF_QUANTITY = "tqf_quantity";
    public static String TQF_UNIT_NAME = "tqf_unit_name";
    public static String TQF_UNIT_ID = "tqf_unit_id";
    public static String TQF_CALORIES = "tqf_calories";
    public static String TQF_FAT = "tqf_fat";
    public static String TQF_CARBS = "tqf_carbs";
    public static String TQF_PROTEIN = "tqf_protein";
    public static String TQF_DESCRIPTION = "tqf_dscription";
    public static String TQF_DATE = "tqf_date";
    public static String TQF_TIME = "tqf_time";

    /**
     * Custom food columns. TF_CATEGORY stores the veg or non-veg category, and TF_ID is both the
     * id getFoodList puts into each model and the key removeFood deletes by.
     */
    public static String TF_ID = "tf_id";
    public static String TF_USER = "tf_user";
    public static String TF_CATEGORY = "tf_category";
    public static String TF_NAME = "tf_name";
    public static String TF_QUANTITY = "tf_quantity";
    public static String TF_UNIT_NAME = "tf_unit_name";
    public static String TF_UNIT_ID = "tf_unit_id";
    public static String TF_CALORIES = "tf_calories";
    public static String TF_FAT = "tf_fat";
    public static String TF_CARBS = "tf_carbs";
    public static String TF_PROTEIN = "tf_protein";
    public static String TF_DESCRIPTION = "tf_dscription";
    public static String TF_DATE = "tf_date";
    public static String TF_TIME = "tf_time";

    /**
     * Meal columns: one summary row per meal, with TM_ITEMS and the nutrient totals stored exactly
     * as the caller's MealModel supplies them.
     */
    public static String TM_ID = "tm_id";
    public static String TM_USER = "tm_user";
    public static String TM_NAME = "tm_name";
    public static String TM_ITEMS = "tm_items";
    public static String TM_CALORIES = "tm_calories";
    public static String TM_FAT = "tm_fat";
    public static String TM_CARBS = "tm_carbs";
    public static String TM_PROTEIN = "tm_protein";
    public static String TM_DATE = "tm_date";
    public static String TM_TIME = "tm_time";

    /**
     * Meal detail columns: one row per food in a meal, linked to the meal through TMD_MEAL_NAME
     * text rather than TM_ID, so the meal name acts as the join key for copying and deleting.
     */
    public static String TMD_ID = "tmd_id";
    public static String TMD_USER = "tmd_user";
    public static String TMD_MEAL_NAME = "tmd_meal_name";
    public static String TMD_FOOD_ID = "tmd_food_id";
    public static String TMD_NAME = "tmd_name";
    public static String TMD_CATEGORY_VEG_NONVEG = "tmd_category_veg_nonveg";
    public static String TMD_QUANTITY = "tmd_quantity";
    public static String TMD_USER_QUANTITY = "tmd_user_quantity";
    public static String TMD_UNIT_NAME = "tmd_unit_name";
    public static String TMD_UNIT_ID = "tmd_unit_id";
    public static String TMD_CALORIES = "tmd_calories";
    public static String TMD_FAT = "tmd_fat";
    public static String TMD_CARBS = "tmd_carbs";
    public static String TMD_PROTEIN = "tmd_protein";
    public static String TMD_DESCRIPTION = "tmd_dscription";
    public static String TMD_DATE = "tmd_date";
    public static String TMD_TIME = "tmd_time";

    /**
     * Keys of the map returned by getDailyTotalCal; the first four also serve as column aliases
     * inside its nutrient SQL and are read back through getColumnIndex.
     */
    public static String TOTAL_CAL_GAINED = "total_cal_gained";
    public static String TOTAL_FAT_GAINED = "total_fat_gained";
    public static String TOTAL_CARB_GAINED = "total_carb_gained";
    public static String TOTAL_PROTEIN_GAINED = "total_protein_gained";
    public static String TOTAl_CAL_BURNED = "total_cal_burned";
    public static String TOTAL_GOAL_CAL = "goal_cal";
    /**
     * Every CREATE statement declares its data columns as TEXT, so numbers are stored and returned
     * as strings and parsed in Java, while arithmetic done in SQL relies on SQLite converting that
     * text to numbers. No email uniqueness is declared here.
     */
    String queryResgister = "CREATE TABLE  " + TBL_REGISTER + "("
            + TR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + TR_NAME + " TEXT,"
            + TR_EMAIL + " TEXT,"
            + TR_PASSWORD + " TEXT,"
            + TR_HEIGHT + " TEXT,"
            + TR_WEIGHT + " TEXT,"
            + TR_GENDER + " TEXT,"
            + TR_DOB + " TEXT,"
            + TR_BMI + " TEXT,"
            + TR_DATE + " TEXT,"
            + TR_TIME + " TEXT"
            + ")";
    String queryHistory = "CREATE TABLE  " + TBL_HISTORY + " ( "
            + TH_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TH_USER + " TEXT,"
            + TH_HEIGHT + " TEXT,"
            + TH_HEIGHT_UNIT + " TEXT,"
            + TH_WEIGHT + " TEXT,"
            + TH_WEIGHT_UNIT + " TEXT,"
            + TH_BMI + " TEXT,"
            + TH_DATE + " TEXT,"
            + TH_TIME + " TEXT"
            + ")";
    String queryGoal = "CREATE TABLE  " + TBL_GOAL + " ( "
            + TG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TG_USER + " TEXT,"
            + TG_GOAL + " TEXT,"
            + TG_GOAL_TYPE + " TEXT,"
            + TG_REQUIRED_CAL + " TEXT,"
            + TG_GOAL_CAL + " TEXT,"
            + TG_DATE + " TEXT,"
            + TG_TIME + " TEXT "
            + ")";
    String queryWaterIntake = "CREATE TABLE  " + TBL_WATER_INTAKE + " ( "
            + TWI_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TWI_USER + " TEXT,"
            + TWI_WATER + " TEXT,"
            + TWI_DATE + " TEXT,"
            + TWI_TIME + " TEXT"
            + ")";
    String queryActivity = "CREATE TABLE  " + TBL_ACTIVITY + " ( "
            + TA_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TA_USER + " TEXT,"
            + TA_WATER + " TEXT,"
            + TA_BREAKFAST + " TEXT,"
            + TA_BREAKFAST_TIME + " TEXT,"
            + TA_LUNCH + " TEXT,"
            + TA_LUNCH_TIME + " TEXT,"
            + TA_SNACKS + " TEXT,"
            + TA_SNACKS_TIME + " TEXT,"
            + TA_DINNER + " TEXT,"
            + TA_DINNER_TIME + " TEXT,"
            + TA_EXERCISE + " TEXT,"
            + TA_EXERCISE_TIME + " TEXT,"
            + TA_SLEEP + " TEXT,"
            + TA_SLEEP_TIME + " TEXT,"
            + TA_EXERCISE_DURATION + " TEXT,"
            + TA_SLEEP_DURATION + " TEXT,"
            + TA_DATE + " TEXT,"
            + TA_TIME + " TEXT"
            + ")";
    String queryQuickFood = "CREATE TABLE  " + TBL_QUICK_FOOD + " ( "
            + TQF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TQF_USER + " TEXT,"
            + TQF_FOOD_ID + " TEXT,"
            + TQF_NAME + " TEXT,"
            + TQF_CATEGORY + " TEXT,"
            + TQF_QUANTITY + " TEXT,"
            + TQF_UNIT_ID + " TEXT,"
            + TQF_UNIT_NAME + " TEXT,"
            + TQF_CALORIES + " TEXT,"
            + TQF_FAT + " TEXT,"
            + TQF_CARBS + " TEXT,"
            + TQF_PROTEIN + " TEXT,"
            + TQF_DESCRIPTION + " TEXT,"
            + TQF_DATE + " TEXT,"
            + TQF_TIME + " TEXT"
            + ")";
    String queryUserFood = "CREATE TABLE  " + TBL_USER_FOOD + " ( "
            + TUF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TUF_USER + " TEXT,"
            + TUF_CATEGORY + " TEXT,"
            + TUF_FOOD_ID + " TEXT,"
            + TUF_NAME + " TEXT,"
            + TUF_CATEGORY_VEG_NONVEG + " TEXT,"
            + TUF_QUANTITY + " TEXT,"
            + TUF_USER_QUANTITY + " TEXT,"
            + TUF_UNIT_ID + " TEXT,"
            + TUF_UNIT_NAME + " TEXT,"
            + TUF_CALORIES + " TEXT,"
            + TUF_FAT + " TEXT,"
            + TUF_CARBS + " TEXT,"
            + TUF_PROTEIN + " TEXT,"
            + TUF_DESCRIPTION + " TEXT,"
            + TUF_DATE + " TEXT,"
            + TUF_TIME + " TEXT"
            + ")";
    String queryWaterGoal = "CREATE TABLE  " + TBL_WATER_GOAL + "("
            + TWG_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TWG_USER + " TEXT,"
            + TWG_WATER + " TEXT,"
            + TWG_DATE + " TEXT,"
            + TWG_TIME + " TEXT"
            + ")";
    /**
     * No user column exists in the reminder table, so getAllReminders returns reminders regardless
     * of who created them.
     */
    String queryReminder = "CREATE TABLE  " + TBL_REMINDER + "("
            + TRR_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TRR_TITLE + " TEXT,"
            + TRR_DATE + " TEXT,"
            + TRR_TIME + " TEXT,"
            + TRR_REPEAT + " TEXT,"
            + TRR_REPEAT_NO + " TEXT,"
            + TRR_REPEAT_TYPE + " TEXT," + TRR_ACTIVE + " TEXT"
            + ")";
    String queryUserExercise = "CREATE TABLE  " + TBL_USER_EXERCISE + "("
            + TUE_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TUE_USER + " TEXT,"
            + TUE_EXERCISE_ID + " TEXT,"
            + TUE_EXERCISE_NAME + " TEXT,"
            + TUE_MULTIPLIER + " TEXT,"
            + TUE_INTENSITY + " TEXT,"
            + TUE_EXERCISE_TIME + " TEXT,"
            + TUE_CALORIES + " TEXT,"
            + TUE_DATE + " TEXT,"
            + TUE_TIME + " TEXT"
            + ")";
    /**
     * TUS_ID is the handle updateUserSteps uses to extend the current counting session in place
     * instead of inserting a new row.
     */
    String queryUserSteps = "CREATE TABLE " + TBL_USER_STEPS + "(" + TUS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TUS_USER + " TEXT," + TUS_STEPS + " INTERGER," +
            TUS_START_TIME + " TEXT," + TUS_END_TIME + " TEXT," +
            TUS_DATE + " TEXT," + TUS_TIME + " TEXT"
            + ")";
    String querySetting = "CREATE TABLE " + TBL_SETTINGS + "(" + TS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TS_USER + " TEXT," + TS_NAME + " TEXT," + TS_STATUS + " TEXT)";
    /**
     * No unique constraint covers user, start date and start time, even though those three joined
     * with '-' serve as the track key elsewhere.
     */
    String queryUserTrack = "CREATE TABLE " + TBL_USER_TRACK + "(" + TUT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TUT_USER + " TEXT," + TUT_START_DATE + " TEXT," + TUT_START_TIME + " TEXT," +
            TUT_END_DATE + " TEXT," + TUT_END_TIME + " TEXT," + TUT_DISTANCE + " TEXT," +
            TUT_STATUS + " TEXT"
            + ")";
    String queryUserTrackDetail = "CREATE TABLE " + TBL_USER_TRACK_DETAIL + "(" + TUD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            TUD_USER_TRACK + " TEXT," + TUD_USER + " TEXT," + TUD_LAT + " TEXT," + TUD_LNG + " TEXT," +
            TUD_DATE + " TEXT," + TUD_TIME + " TEXT"
            + ")";
    String queryFood = "CREATE TABLE  " + TBL_FOOD + " ( "
            + TF_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TF_USER + " TEXT,"
            + TF_CATEGORY + " TEXT,"
            + TF_NAME + " TEXT,"
            + TF_QUANTITY + " TEXT,"
            + TF_UNIT_ID + " TEXT,"
            + TF_UNIT_NAME + " TEXT,"
            + TF_CALORIES + " TEXT,"
            + TF_FAT + " TEXT,"
            + TF_CARBS + " TEXT,"
            + TF_PROTEIN + " TEXT,"
            + TF_DESCRIPTION + " TEXT,"
            + TF_DATE + " TEXT,"
            + TF_TIME + " TEXT"
            + ")";
    String queryMeal = "CREATE TABLE " + TBL_MEAL + "("
            + TM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TM_USER + " TEXT,"
            + TM_NAME + " TEXT,"
            + TM_ITEMS + " TEXT,"
            + TM_CALORIES + " TEXT,"
            + TM_FAT + " TEXT,"
            + TM_PROTEIN + " TEXT,"
            + TM_CARBS + " TEXT,"
            + TM_DATE + " TEXT,"
            + TM_TIME + " TEXT"
            + ")";
    /**
     * The detail table references its meal only by name, so no constraint ties detail rows to an
     * existing meal row.
     */
    String queryMealDetail = "CREATE TABLE " + TBL_MEAL_DETAIL + " ("
            + TMD_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + TMD_USER + " TEXT,"
            + TMD_MEAL_NAME + " TEXT,"
            + TMD_FOOD_ID + " TEXT,"
            + TMD_NAME + " TEXT,"
            + TMD_CATEGORY_VEG_NONVEG + " TEXT,"
            + TMD_QUANTITY + " TEXT,"
            + TMD_USER_QUANTITY + " TEXT,"
            + TMD_UNIT_ID + " TEXT,"
            + TMD_UNIT_NAME + " TEXT,"
            + TMD_CALORIES + " TEXT,"
            + TMD_FAT + " TEXT,"
            + TMD_CARBS + " TEXT,"
            + TMD_PROTEIN + " TEXT,"
            + TMD_DESCRIPTION + " TEXT,"
            + TMD_DATE + " TEXT,"
            + TMD_TIME + " TEXT"
            + ")";

    /**
     * A null cursor factory keeps the default cursors; no database is opened until a method first
     * asks for one.
     */
    public UDatabase(Context context) {
        super(context, DATABASE_USER, null, USER_DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // All seventeen tables are created on a fresh install; none declares a foreign key, so the
        // order of these statements carries no dependency.
        database.execSQL(queryResgister);
        database.execSQL(queryHistory);
        database.execSQL(queryGoal);
        database.execSQL(queryWaterIntake);
        database.execSQL(queryActivity);
        database.execSQL(queryQuickFood);
        database.execSQL(queryUserFood);
        database.execSQL(queryWaterGoal);
        database.execSQL(queryReminder);
        database.execSQL(queryUserExercise);
        database.execSQL(queryUserSteps);
        database.execSQL(querySetting);
        database.execSQL(queryUserTrack);
        database.execSQL(queryUserTrackDetail);
        database.execSQL(queryFood);
        database.execSQL(queryMeal);
        database.execSQL(queryMealDetail);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Only a stored version of 1 triggers work: the eight tables from user exercise onward are
        // created, then the activity table's exercise flags are copied into user exercise rows.
        // The copy has to come last because it inserts into a table created in this step; for any
        // other oldVersion this method changes nothing.
        if(oldVersion==1){
            database.execSQL(queryUserExercise);
            database.execSQL(queryUserSteps);
            database.execSQL(querySetting);
            database.execSQL(queryUserTrack);
            database.execSQL(queryUserTrackDetail);
            database.execSQL(queryFood);
            database.execSQL(queryMeal);
            database.execSQL(queryMealDetail);
            upgrade_v1_to_v2_exerciseTOTable(database);
        }
    }

    /**
     * Turns each activity row whose exercise flag is "ON" into one user exercise row named
     * "Exercise" with intensity "MODERATE", exercise id "0" and multiplier 0, carrying over that
     * row's user, date, duration and exercise time. Activity rows without the flag produce
     * nothing.
     */
    public void upgrade_v1_to_v2_exerciseTOTable(SQLiteDatabase database) {
        Cursor cursor = database.query(TBL_ACTIVITY, new String[]{TA_EXERCISE_DURATION, TA_DATE, TA_USER, TA_EXERCISE_TIME},
                TA_EXERCISE + "=?", new String[]{"ON"}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String duration = cursor.getString(0);
                double exerciseCal = 0;
                // Splitting on ':' gives hours then minutes; an empty hour part is read as 0, and
                // a duration without ':' yields hours only.
                String[] durationSeparated = duration.split(":");

                // duration is "hours:minutes", burned at 232 calories per hour
                if (durationSeparated.length > 0) {
                    exerciseCal += Integer.parseInt(durationSeparated[0].equals("") ? "0" : durationSeparated[0]) * 232.0;
                }
                if (durationSeparated.length > 1) {
                    // Minutes add a pro-rata share of the hourly figure: "1:30" gives 1 * 232 =
                    // 232 plus 30 * 232 / 60 = 116, so 348 is stored, while "2" alone gives 464.
                    exerciseCal += Integer.parseInt(durationSeparated[1]) * (232.0 / 60);
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put(TUE_USER, cursor.getString(cursor.getColumnIndex(TA_USER)));
                contentValues.put(TUE_EXERCISE_ID, String.valueOf(0));
                contentValues.put(TUE_EXERCISE_NAME, "Exercise");
                contentValues.put(TUE_MULTIPLIER, 0);
                contentValues.put(TUE_INTENSITY, "MODERATE");
                contentValues.put(TUE_EXERCISE_TIME, cursor.getString(cursor.getColumnIndex(TA_EXERCISE_DURATION)));
                // Stored as a double into a TEXT column, so later reads such as getDailyTotalCal
                // get it back as text and parse it with Double.parseDouble.
                contentValues.put(TUE_CALORIES, exerciseCal);
                contentValues.put(TUE_DATE, cursor.getString(cursor.getColumnIndex(TA_DATE)));
                contentValues.put(TUE_TIME, cursor.getString(cursor.getColumnIndex(TA_EXERCISE_TIME)));
                database.insert(TBL_USER_EXERCISE, null, contentValues);
            }
        }
    }

    /**
     * Saves a user-defined food. The model's veg or non-veg category goes into TF_CATEGORY, which
     * getFoodList reads back into the same field. Returns true when insert yields a positive row
     * id; insert returns -1 on failure.
     */
    public boolean addFood(FoodModel foodModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TF_USER, foodModel.getUser());
        contentValues.put(TF_CATEGORY, foodModel.getCategoryVegNonVeg());
        contentValues.put(TF_NAME, foodModel.getName());
        contentValues.put(TF_QUANTITY, foodModel.getQuantity());
        contentValues.put(TF_UNIT_ID, foodModel.getUnit_id());
        contentValues.put(TF_UNIT_NAME, foodModel.getUnitName());
        contentValues.put(TF_CALORIES, foodModel.getCalories());
        contentValues.put(TF_FAT, foodModel.getFat());
        contentValues.put(TF_CARBS, foodModel.getCarbs());
        contentValues.put(TF_PROTEIN, foodModel.getProtein());
        contentValues.put(TF_DESCRIPTION, foodModel.getDescription());
        contentValues.put(TF_DATE, foodModel.getDate());
        contentValues.put(TF_TIME, foodModel.getTime());
        long status = db.insert(TBL_FOOD, null, contentValues);
        return status > 0;
    }

    /**
     * True when at least one account has exactly this email; SQLite's default text comparison
     * makes the match case-sensitive.
     */
    public boolean checkUserExist(String email) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_EMAIL}, TR_EMAIL + "=?", new String[]{email}, null, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Stores a new account and reports whether the insert gave a row id. This method does not look
     * for an existing email; checkUserExist answers that separately.
     */
    public boolean addUser(UserModel userModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TR_NAME, userModel.getName());
        contentValues.put(TR_EMAIL, userModel.getEmail());
        contentValues.put(TR_PASSWORD, userModel.getPassword());
        contentValues.put(TR_HEIGHT, userModel.getHeight());
        contentValues.put(TR_WEIGHT, userModel.getWeight());
        contentValues.put(TR_GENDER, userModel.getGender());
        contentValues.put(TR_DOB, userModel.getDob());
        contentValues.put(TR_BMI, userModel.getBmi());
        contentValues.put(TR_DATE, userModel.getDate());
        contentValues.put(TR_TIME, userModel.getTime());
        long status = db.insert(TBL_REGISTER, null, contentValues);
        return status > 0;
    }

    /**
     * Gender text of the first account with this email, or "Male" when the email matches no
     * account.
     */
    public String getUserGender(String email) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_GENDER}, TR_EMAIL + "=?", new String[]{email}, null, null, null, null);
        if (cursor.moveToNext()) {
            return cursor.getString(0);
        }
        return "Male";
    }

    /**
     * Stored date of birth text of the first matching account, or "0/0/0" when the email matches
     * none.
     */
    public String getUserDOB(String email) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_DOB}, TR_EMAIL + "=?", new String[]{email}, null, null, null, null);
        if (cursor.moveToNext()) {
            return cursor.getString(0);
        }
        return "0/0/0";
    }

    /**
     * Auto-increment TR_ID of the matching account, or 0 when none matches; 0 lies outside the ids
     * AUTOINCREMENT assigns on its own.
     */
    public int getUserId(String email) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_ID}, TR_EMAIL + "=?", new String[]{email}, null, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor.getInt(cursor.getColumnIndex(TR_ID));
        }
        return 0;
    }

    /**
     * Seeds the pedometer setting as "OFF" for a new user. It inserts unconditionally, so a second
     * call for the same user leaves two rows, and getUserSetting reads whichever the query returns
     * first.
     */
    public void addUserSettingsFirstTime(String user) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TS_USER, user);
        contentValues.put(TS_NAME, "pedometer");
        contentValues.put(TS_STATUS, "OFF");
        db.insert(TBL_SETTINGS, null, contentValues);
    }

    /**
     * Appends a goal rather than replacing one; getLastGoal and getDailyTotalCal only ever read
     * the row with the highest TG_ID.
     */
    public boolean addGoal(GoalModel goalModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TG_DATE, goalModel.getDate());
        contentValues.put(TG_GOAL, goalModel.getGoal());
        contentValues.put(TG_GOAL_CAL, goalModel.getGoalCal());
        contentValues.put(TG_GOAL_TYPE, goalModel.getGoalType());
        contentValues.put(TG_REQUIRED_CAL, goalModel.getRequiredCal());
        contentValues.put(TG_TIME, goalModel.getTime());
        contentValues.put(TG_USER, goalModel.getUser());
        long status = db.insert(TBL_GOAL, null, contentValues);
        return status > 0;
    }

    /**
     * Loads the user's newest goal by ordering TG_ID descending with a limit of 1. With no goal
     * stored, the returned model is a fresh GoalModel on which none of these setters were called.
     */
    public GoalModel getLastGoal(String user, String date, String time) {
        GoalModel goalModel = new GoalModel();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_GOAL, new String[]{TG_ID, TG_USER, TG_GOAL, TG_GOAL_CAL, TG_GOAL_TYPE, TG_REQUIRED_CAL, TG_DATE, TG_TIME},
                TG_USER + "=?", new String[]{user}, null, null, TG_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            goalModel.setId(cursor.getInt(cursor.getColumnIndex(TG_ID)));
            goalModel.setGoalCal(cursor.getString(cursor.getColumnIndex(TG_GOAL_CAL)));
            goalModel.setGoal(cursor.getString(cursor.getColumnIndex(TG_GOAL)));
            goalModel.setGoalType(cursor.getString(cursor.getColumnIndex(TG_GOAL_TYPE)));
            goalModel.setRequiredCal(cursor.getString(cursor.getColumnIndex(TG_REQUIRED_CAL)));
            goalModel.setDate(cursor.getString(cursor.getColumnIndex(TG_DATE)));
            goalModel.setUser(cursor.getString(cursor.getColumnIndex(TG_USER)));
            goalModel.setTime(cursor.getString(cursor.getColumnIndex(TG_TIME)));
        }
        return goalModel;
    }

    /**
     * Appends a height, weight and BMI snapshot; getUserHistoryLast and the sleep estimate in
     * getDailyTotalCal read the newest of these rows.
     */
    public boolean addUserHistory(UserHistoryModel userHistoryModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TH_BMI, userHistoryModel.getBmi());
        contentValues.put(TH_DATE, userHistoryModel.getDate());
        contentValues.put(TH_HEIGHT, userHistoryModel.getHeight());
        contentValues.put(TH_HEIGHT_UNIT, userHistoryModel.getHeightUnit());
        contentValues.put(TH_TIME, userHistoryModel.getTime());
        contentValues.put(TH_USER, userHistoryModel.getUser());
        contentValues.put(TH_WEIGHT, userHistoryModel.getWeight());
        contentValues.put(TH_WEIGHT_UNIT, userHistoryModel.getWeightUnit());

        long status = db.insert(TBL_HISTORY, null, contentValues);
        return status > 0;
    }

    /**
     * Matches on food id and user together, so the same food can be in several users' quick lists;
     * the id is bound as text to compare against the TEXT column that stores it.
     */
    public boolean checkQuickFoodExists(FoodModel foodModel) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_QUICK_FOOD, new String[]{TQF_FOOD_ID}, TQF_FOOD_ID + "=? AND " + TQF_USER + "=?", new String[]{String.valueOf(foodModel.getId()), foodModel.getUser()},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The existence check runs before anything is written. When the food is already in this user's
     * list, nothing is inserted and false is returned, the same result a failed insert gives.
     */
    public boolean addQuickFood(FoodModel foodModel) {
        boolean result = false;
        boolean exists = checkQuickFoodExists(foodModel);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TQF_USER, foodModel.getUser());
        contentValues.put(TQF_FOOD_ID, foodModel.getId());
        contentValues.put(TQF_NAME, foodModel.getName());
        contentValues.put(TQF_CATEGORY, foodModel.getCategoryVegNonVeg());
        contentValues.put(TQF_QUANTITY, foodModel.getQuantity());
        contentValues.put(TQF_UNIT_ID, foodModel.getUnit_id());
        contentValues.put(TQF_UNIT_NAME, foodModel.getUnitName());
        contentValues.put(TQF_CALORIES, foodModel.getCalories());
        contentValues.put(TQF_FAT, foodModel.getFat());
        contentValues.put(TQF_CARBS, foodModel.getCarbs());
        contentValues.put(TQF_PROTEIN, foodModel.getProtein());
        contentValues.put(TQF_DESCRIPTION, foodModel.getDescription());
        contentValues.put(TQF_DATE, foodModel.getDate());
        contentValues.put(TQF_TIME, foodModel.getTime());

        if (!exists) {
            if (db.insert(TBL_QUICK_FOOD, null, contentValues) > 0) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Lists the user's quick foods sorted by name. Each model's id is the stored food id, not the
     * TQF_ID row key, which is the same id removeQuickFood later deletes by.
     */
    public ArrayList<FoodModel> getQuickFood(String user) {
        ArrayList<FoodModel> foodModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_QUICK_FOOD,
                new String[]{TQF_USER, TQF_FOOD_ID, TQF_NAME, TQF_CATEGORY, TQF_QUANTITY, TQF_UNIT_ID, TQF_UNIT_NAME,
                        TQF_CALORIES, TQF_FAT, TQF_CARBS, TQF_PROTEIN, TQF_DESCRIPTION, TQF_DATE, TQF_TIME}
                , TQF_USER + "=?", new String[]{user}, null, null, TQF_NAME, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FoodModel foodModel = new FoodModel();
                foodModel.setId(cursor.getInt(cursor.getColumnIndex(TQF_FOOD_ID)));
                foodModel.setUser(cursor.getString(cursor.getColumnIndex(TQF_USER)));
                foodModel.setName(cursor.getString(cursor.getColumnIndex(TQF_NAME)));
                foodModel.setCategoryVegNonVeg(cursor.getString(cursor.getColumnIndex(TQF_CATEGORY)));
                foodModel.setQuantity(cursor.getString(cursor.getColumnIndex(TQF_QUANTITY)));
                foodModel.setUnit_id(cursor.getString(cursor.getColumnIndex(TQF_UNIT_ID)));
                foodModel.setUnitName(cursor.getString(cursor.getColumnIndex(TQF_UNIT_NAME)));
                foodModel.setCalories(cursor.getString(cursor.getColumnIndex(TQF_CALORIES)));
                foodModel.setFat(cursor.getString(cursor.getColumnIndex(TQF_FAT)));
                foodModel.setCarbs(cursor.getString(cursor.getColumnIndex(TQF_CARBS)));
                foodModel.setProtein(cursor.getString(cursor.getColumnIndex(TQF_PROTEIN)));
                foodModel.setDescription(cursor.getString(cursor.getColumnIndex(TQF_DESCRIPTION)));
                foodModel.setDate(cursor.getString(cursor.getColumnIndex(TQF_DATE)));
                foodModel.setTime(cursor.getString(cursor.getColumnIndex(TQF_TIME)));
                foodModels.add(foodModel);
            }
        }
        return foodModels;
    }

    /**
     * Deletes by the same food id and user pair that checkQuickFoodExists tests, and reports
     * whether any row was removed.
     */
    public boolean removeQuickFood(FoodModel foodModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TBL_QUICK_FOOD, TQF_FOOD_ID + "=? AND " + TQF_USER + "=?", new String[]{String.valueOf(foodModel.getId()), foodModel.getUser()}) > 0;
    }

    /**
     * A daily entry counts as present per food id, meal category, date and user; the category
     * compared here is getCategory, the meal name, not the veg or non-veg category.
     */
    public boolean checkUserDailyFood(FoodModel foodModel) {
        boolean result = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_FOOD, new String[]{TUF_ID}, TUF_FOOD_ID + "=? AND " + TUF_CATEGORY + "=? AND " + TUF_DATE + "=? AND " + TUF_USER + "=?",
                new String[]{String.valueOf(foodModel.getId()), foodModel.getCategory(),
                        foodModel.getDate(), foodModel.getUser()}, null, null, null, null);
        if (cursor.getCount() > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Adds a food to one meal of one day only when checkUserDailyFood finds no entry for that food
     * there, so the same food can still be logged under another meal or on another day. A
     * duplicate returns false without writing.
     */
    public boolean addUserDailyFood(FoodModel foodModel) {
        boolean result = false;
        boolean exists = checkUserDailyFood(foodModel);
        if (!exists) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(TUF_USER, foodModel.getUser());
            contentValues.put(TUF_FOOD_ID, foodModel.getId());
            contentValues.put(TUF_NAME, foodModel.getName());
            contentValues.put(TUF_CATEGORY_VEG_NONVEG, foodModel.getCategoryVegNonVeg());
            contentValues.put(TUF_CATEGORY, foodModel.getCategory());
            contentValues.put(TUF_QUANTITY, foodModel.getQuantity());
            contentValues.put(TUF_USER_QUANTITY, foodModel.getUserQuantity());
            contentValues.put(TUF_UNIT_ID, foodModel.getUnit_id());
            contentValues.put(TUF_UNIT_NAME, foodModel.getUnitName());
            contentValues.put(TUF_CALORIES, foodModel.getCalories());
            contentValues.put(TUF_FAT, foodModel.getFat());
            contentValues.put(TUF_CARBS, foodModel.getCarbs());
            contentValues.put(TUF_PROTEIN, foodModel.getProtein());
            contentValues.put(TUF_DESCRIPTION, foodModel.getDescription());
            contentValues.put(TUF_DATE, foodModel.getDate());
            contentValues.put(TUF_TIME, foodModel.getTime());
            long status = db.insert(TBL_USER_FOOD, null, contentValues);
            if (status > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Lists the foods logged under one meal category for a user and date, in the order the query
     * returns them; an empty list means nothing was logged for that meal.
     */
    public ArrayList<FoodModel> getUserDailyFood(String categoryName, String date, String user) {
        ArrayList<FoodModel> foodModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_FOOD,
                new String[]{TUF_ID, TUF_USER, TUF_FOOD_ID, TUF_NAME, TUF_CATEGORY_VEG_NONVEG, TUF_CATEGORY, TUF_QUANTITY, TUF_USER_QUANTITY,
                        TUF_UNIT_NAME, TUF_UNIT_ID, TUF_CALORIES, TUF_FAT, TUF_CARBS, TUF_PROTEIN, TUF_DESCRIPTION, TUF_DATE,
                        TUF_TIME}, TUF_CATEGORY + "=? AND " + TUF_DATE + "=? AND " + TUF_USER + "=?",
                new String[]{categoryName, date, user}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FoodModel foodModel = new FoodModel();
                // The food id column is TEXT, so it is read as a string and parsed; a value that
                // is not a whole number throws NumberFormatException at this point.
                foodModel.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(TUF_FOOD_ID))));
                foodModel.setCategory(cursor.getString(cursor.getColumnIndex(TUF_CATEGORY)));
                foodModel.setUserQuantity(cursor.getString(cursor.getColumnIndex(TUF_USER_QUANTITY)));
                foodModel.setName(cursor.getString(cursor.getColumnIndex(TUF_NAME)));
                foodModel.setCategoryVegNonVeg(cursor.getString(cursor.getColumnIndex(TUF_CATEGORY_VEG_NONVEG)));
                foodModel.setUnit_id(cursor.getString(cursor.getColumnIndex(TUF_UNIT_ID)));
                foodModel.setUnitName(cursor.getString(cursor.getColumnIndex(TUF_UNIT_NAME)));
                foodModel.setCalories(cursor.getString(cursor.getColumnIndex(TUF_CALORIES)));
                foodModel.setFat(cursor.getString(cursor.getColumnIndex(TUF_FAT)));
                foodModel.setCarbs(cursor.getString(cursor.getColumnIndex(TUF_CARBS)));
                foodModel.setProtein(cursor.getString(cursor.getColumnIndex(TUF_PROTEIN)));
                foodModel.setDescription(cursor.getString(cursor.getColumnIndex(TUF_DESCRIPTION)));
                foodModel.setDate(cursor.getString(cursor.getColumnIndex(TUF_DATE)));
                foodModel.setTime(cursor.getString(cursor.getColumnIndex(TUF_TIME)));
                foodModel.setQuantity(cursor.getString(cursor.getColumnIndex(TUF_QUANTITY)));
                foodModel.setUser(cursor.getString(cursor.getColumnIndex(TUF_USER)));
                foodModels.add(foodModel);
            }
        }
        return foodModels;
    }

    public boolean checkActivityExists(String date, String user) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_ACTIVITY, new String[]{TA_ID}, TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date},
                null, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes one activity column for a user's day. If the day's row exists, only updateName and,
     * when timeName is not null, timeName are changed. Otherwise a full row is inserted with every
     * flag empty except the one named by updateName, whose paired time column receives time; this
     * branch ignores timeName, and water and both duration columns start empty. Returns true when
     * the update touched a row or the insert succeeded.
     */
    public boolean updateActivity(String updateName, String value, String timeName, String user, String date, String time) {
        boolean result = false;
        boolean exists = checkActivityExists(date, user);
        if (exists) {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(updateName, value);
            if (timeName != null) {
                contentValues.put(timeName, time);
            }
            if (db.update(TBL_ACTIVITY, contentValues, TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date}) > 0) {
                result = true;
            }
        } else {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(TA_USER, user);
            contentValues.put(TA_WATER, "");
            // Each ternary fills a column only when updateName equals that column's constant; for
            // example updateName TA_LUNCH with value "ON" and time T leaves TA_LUNCH "ON" and
            // TA_LUNCH_TIME T, with every other flag and time empty.
            contentValues.put(TA_BREAKFAST, TA_BREAKFAST.equals(updateName) ? value : "");
            contentValues.put(TA_BREAKFAST_TIME, TA_BREAKFAST.equals(updateName) ? time : "");
            contentValues.put(TA_LUNCH, TA_LUNCH.equals(updateName) ? value : "");
            contentValues.put(TA_LUNCH_TIME, TA_LUNCH.equals(updateName) ? time : "");
            contentValues.put(TA_SNACKS, TA_SNACKS.equals(updateName) ? value : "");
            contentValues.put(TA_SNACKS_TIME, TA_SNACKS.equals(updateName) ? time : "");
            contentValues.put(TA_DINNER, TA_DINNER.equals(updateName) ? value : "");
            contentValues.put(TA_DINNER_TIME, TA_DINNER.equals(updateName) ? time : "");
            contentValues.put(TA_EXERCISE, TA_EXERCISE.equals(updateName) ? value : "");
            contentValues.put(TA_EXERCISE_TIME, TA_EXERCISE.equals(updateName) ? time : "");
            contentValues.put(TA_SLEEP, TA_SLEEP.equals(updateName) ? value : "");
            contentValues.put(TA_SLEEP_TIME, TA_SLEEP.equals(updateName) ? time : "");
            contentValues.put(TA_EXERCISE_DURATION, "");
            contentValues.put(TA_SLEEP_DURATION, "");
            contentValues.put(TA_DATE, date);
            contentValues.put(TA_TIME, time);
            if (db.insert(TBL_ACTIVITY, null, contentValues) > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Convenience form of the static getData that runs the query on this helper's writable
     * database.
     */
    public ArrayList<Cursor> getData(String Query) {
        return getData(this.getWritableDatabase(), Query);
    }

    /**
     * Runs Query on sqlDB: [result cursor, or null if empty or on error; a one-column "message"
     * cursor with "Success" or the error text]. HDatabase.getData uses it too.
     */
    public static ArrayList<Cursor> getData(SQLiteDatabase sqlDB, String Query) {
        String[] columns = new String[]{"message"};
        ArrayList<Cursor> alc = new ArrayList<Cursor>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        // Both slots start as null so set(0, ...) and set(1, ...) below work on a list of size
        // two; slot 0 stays null when the query returns no rows or fails.
        alc.add(null);
        alc.add(null);


        try {
            // rawQuery prepares the statement here, and the getCount call below is what steps it,
            // so errors from either stage land in the catch blocks.
            Cursor c = sqlDB.rawQuery(Query, null);
            //add value to messageCursor
            messageCursor.addRow(new Object[]{"Success"});

            alc.set(1, messageCursor);
            if (null != c && c.getCount() > 0) {

                alc.set(0, c);
                // Positioned on the first row before being handed back, so the caller can read
                // values straight away without moving the cursor.
                c.moveToFirst();

                return alc;
            }
            return alc;
        } catch (SQLException sqlEx) {
            Log.d("printing exception", sqlEx.getMessage());
            //if exception then add message to cursor
            messageCursor.addRow(new Object[]{"" + sqlEx.getMessage()});
            alc.set(1, messageCursor);
            return alc;
        } catch (Exception ex) {

            Log.d("printing exception", ex.getMessage());

            //if exception then add message to cursor
            messageCursor.addRow(new Object[]{"" + ex.getMessage()});
            alc.set(1, messageCursor);
            return alc;
        }
    }

    /**
     * Inserts a blank activity row for the day with every flag, time and duration empty and only
     * date and time set. getHeartLevel and the graph methods call equals on these fields, so empty
     * strings rather than nulls are what keeps those calls from throwing.
     */
    public boolean addActivity(String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TA_USER, user);
        contentValues.put(TA_WATER, "");
        contentValues.put(TA_BREAKFAST, "");
        contentValues.put(TA_BREAKFAST_TIME, "");
        contentValues.put(TA_LUNCH, "");
        contentValues.put(TA_LUNCH_TIME, "");
        contentValues.put(TA_SNACKS, "");
        contentValues.put(TA_SNACKS_TIME, "");
        contentValues.put(TA_DINNER, "");
        contentValues.put(TA_DINNER_TIME, "");
        contentValues.put(TA_EXERCISE, "");
        contentValues.put(TA_EXERCISE_TIME, "");
        contentValues.put(TA_SLEEP, "");
        contentValues.put(TA_SLEEP_TIME, "");
        contentValues.put(TA_EXERCISE_DURATION, "");
        contentValues.put(TA_SLEEP_DURATION, "");
        contentValues.put(TA_DATE, date);
        contentValues.put(TA_TIME, time);
        long status = db.insert(TBL_ACTIVITY, null, contentValues);
        if (status > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns the day's activity as a map from column name to value, including ta_id. When no row
     * exists yet, a blank row is inserted and an empty map is returned, so the blank values only
     * show up on the next call.
     */
    public HashMap<String, String> getActivity(String user, String date, String time) {
        HashMap<String, String> activity = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_ACTIVITY, new String[]{TA_ID,
                        TA_WATER,
                        TA_BREAKFAST,
                        TA_LUNCH,
                        TA_SNACKS,
                        TA_DINNER,
                        TA_EXERCISE,
                        TA_SLEEP,
                        TA_EXERCISE_DURATION,
                        TA_SLEEP_DURATION},
                TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            // Keys are the projection's raw column names, such as ta_water and ta_breakfast, so
            // callers look values up with the TA_ constants.
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                activity.put(cursor.getColumnName(i), cursor.getString(i));
            }
        } else {
            addActivity(user, date, time);
        }
        return activity;
    }

    /**
     * Builds the day's intake and output. Intake is summed per meal, but only for meals whose
     * activity flag is "ON"; output adds logged exercise calories, steps divided by 20 and a sleep
     * estimate from the newest weight. The newest goal's calorie value is passed through as well.
     * Numbers go into the map as String.valueOf of doubles, for example "375.0".
     */
    public HashMap<String, String> getDailyTotalCal(String user, String date) {
        HashMap<String, String> intakeOutput = new HashMap<>();
        SQLiteDatabase db = this.getReadableDatabase();
        double totalCalGained = 0;
        double totalCalBurned = 0;
        double totalFatGained = 0;
        double totalProteinGained = 0;
        double totalCarbsGained = 0;

        // The meal's flag is checked first, so food logged under a meal whose flag is not "ON"
        // adds nothing to any total.
        Cursor record = db.query(TBL_ACTIVITY, new String[]{TA_BREAKFAST}, TA_USER + "=? AND " + TA_DATE + "=? AND " + TA_BREAKFAST + "=?",
                new String[]{user, date, "ON"}, null, null, null, null);
        if (record.moveToFirst()) {

            // Each nutrient is scaled from the food's reference quantity to the amount eaten: user
            // quantity 150 of a food listed as 250 calories for quantity 100 gives 150 * (250 /
            // 100.0) = 375. The CAST to REAL keeps the division from truncating, and ifnull makes
            // a meal with no rows read 0 instead of null.
            String calculateBreakFastCal = "SELECT ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CALORIES + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CAL_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_FAT + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_FAT_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CARBS + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CARB_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_PROTEIN + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_PROTEIN_GAINED + "  FROM " + TBL_USER_FOOD + " WHERE 1 AND " + TUF_DATE + "=? AND " +
                    TUF_CATEGORY + "=? AND " + TUF_USER + "=?";
            // The category is bound to the localized breakfast string resource, so only entries
            // stored under exactly that text are counted.
            Cursor cal = db.rawQuery(calculateBreakFastCal, new String[]{date, context.getResources().getString(R.string.activity_breakfast), user});
            if (cal.moveToFirst()) {
                totalCalGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CAL_GAINED)));
                totalFatGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_FAT_GAINED)));
                totalCarbsGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CARB_GAINED)));
                totalProteinGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_PROTEIN_GAINED)));
            }
        }
        // The lunch, snacks and dinner blocks repeat the breakfast steps, differing only in the
        // flag column checked and the string resource bound as category.
        record = db.query(TBL_ACTIVITY, new String[]{TA_LUNCH}, TA_USER + "=? AND " + TA_DATE + "=? AND " + TA_LUNCH + "=?",
                new String[]{user, date, "ON"}, null, null, null, null);
        if (record.moveToFirst()) {

            String calculateLunchCal = "SELECT ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CALORIES + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CAL_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_FAT + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_FAT_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CARBS + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CARB_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_PROTEIN + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_PROTEIN_GAINED + "  FROM " + TBL_USER_FOOD + " WHERE 1 AND " + TUF_DATE + "=? AND " +
                    TUF_CATEGORY + "=? AND " + TUF_USER + "=?";

            Cursor cal = db.rawQuery(calculateLunchCal, new String[]{date, context.getResources().getString(R.string.activity_lunch), user});
            if (cal.moveToFirst()) {
                totalCalGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CAL_GAINED)));
                totalFatGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_FAT_GAINED)));
                totalCarbsGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CARB_GAINED)));
                totalProteinGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_PROTEIN_GAINED)));
            }
        }
        record = db.query(TBL_ACTIVITY, new String[]{TA_SNACKS}, TA_USER + "=? AND " + TA_DATE + "=? AND " + TA_SNACKS + "=?",
                new String[]{user, date, "ON"}, null, null, null, null);
        if (record.moveToFirst()) {

            String calculateSnacksCal = "SELECT ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CALORIES + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CAL_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_FAT + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_FAT_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CARBS + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CARB_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_PROTEIN + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_PROTEIN_GAINED + "  FROM " + TBL_USER_FOOD + " WHERE 1 AND " + TUF_DATE + "=? AND " +
                    TUF_CATEGORY + "=? AND " + TUF_USER + "=?";

            Cursor cal = db.rawQuery(calculateSnacksCal, new String[]{date, context.getResources().getString(R.string.activity_snacks), user});
            if (cal.moveToFirst()) {
                totalCalGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CAL_GAINED)));
                totalFatGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_FAT_GAINED)));
                totalCarbsGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CARB_GAINED)));
                totalProteinGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_PROTEIN_GAINED)));
            }
        }
        record = db.query(TBL_ACTIVITY, new String[]{TA_DINNER}, TA_USER + "=? AND " + TA_DATE + "=? AND " + TA_DINNER + "=?",
                new String[]{user, date, "ON"}, null, null, null, null);
        if (record.moveToFirst()) {

            String calculateDinnerCal = "SELECT ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CALORIES + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CAL_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_FAT + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_FAT_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_CARBS + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_CARB_GAINED + ",ifnull(sum(" + TUF_USER_QUANTITY + "*(" + TUF_PROTEIN + "/CAST(" + TUF_QUANTITY + " AS REAL))),0) as " +
                    TOTAL_PROTEIN_GAINED + "  FROM " + TBL_USER_FOOD + " WHERE 1 AND " + TUF_DATE + "=? AND " +
                    TUF_CATEGORY + "=? AND " + TUF_USER + "=?";

            Cursor cal = db.rawQuery(calculateDinnerCal, new String[]{date, context.getResources().getString(R.string.activity_dinner), user});
            if (cal.moveToFirst()) {
                totalCalGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CAL_GAINED)));
                totalFatGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_FAT_GAINED)));
                totalCarbsGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_CARB_GAINED)));
                totalProteinGained += Double.parseDouble(cal.getString(cal.getColumnIndex(TOTAL_PROTEIN_GAINED)));
            }
        }

        // Every exercise row of the day counts, whether or not the activity row's exercise flag is
        // "ON"; each TUE_CALORIES text is parsed as a double and added.
        record = db.query(TBL_USER_EXERCISE, new String[]{TUE_CALORIES}, TUE_USER + "=? AND " + TUE_DATE + "=? ",
                new String[]{user, date}, null, null, null, null);
        if (record.getCount() > 0) {
            while (record.moveToNext()) {
                totalCalBurned += Double.parseDouble(record.getString(0));
            }
        }
        // Steps are summed over all sessions of the day, with ifnull so a day without sessions
        // reads 0.
        String steps = "SELECT ifnull(sum(" + TUS_STEPS + "),0) as " + TUS_STEPS + " FROM " + TBL_USER_STEPS + " WHERE 1 AND " +
                TUS_USER + "=? AND " + TUS_DATE + "=?";
        record = db.rawQuery(steps, new String[]{user, date});
        if (record.moveToNext()) {
            // Integer division: 1050 steps add 52, not 52.5, and fewer than 20 steps add nothing.
            totalCalBurned += (Integer.parseInt(record.getString(0)) / 20);
        }
        // Sleep adds calories only when the sleep flag is "ON". The duration, in hours:minutes
        // form, is multiplied by 0.924 per hour and by the newest recorded weight; with no history
        // row the weight stays 0 and sleep adds nothing.
        record = db.query(TBL_ACTIVITY, new String[]{TA_SLEEP_DURATION}, TA_USER + "=? AND " + TA_DATE + "=? AND " + TA_SLEEP + "=?",
                new String[]{user, date, "ON"}, null, null, null, null);
        if (record.moveToFirst()) {
            // Only the newest history row is read, and its weight text is used as stored, without
            // looking at its weight unit.
            Cursor weight = db.query(TBL_HISTORY, new String[]{TH_WEIGHT}, TH_USER + "=?", new String[]{user}, null, null, TH_ID + " DESC", "1");
            double userWeight = 0;
            if (weight.moveToFirst()) {
                userWeight = Double.parseDouble(weight.getString(0));
            }
            String[] duration = record.getString(0).split(":");
            if (duration.length > 0) {
                // For "7:30" and weight 70: 7 * 0.924 * 70 = 452.76 here, and the minutes step
                // adds 30 * (0.924 / 60) * 70 = 32.34, for 485.1 in total.
                totalCalBurned += (Integer.parseInt(duration[0].equals("") ? "0" : duration[0]) * 0.924 * userWeight);
            }
            if (duration.length > 1) {
                totalCalBurned += (Integer.parseInt(duration[1]) * (0.924 / 60) * userWeight);
            }
        }
        // Goal calories come from the user's newest goal row regardless of date; "0" is reported
        // when the user has none.
        Cursor goalRecord = db.query(TBL_GOAL, new String[]{TG_GOAL_CAL}, TG_USER + "=?", new String[]{user},
                null, null, TG_ID + " DESC", "1");
        if (goalRecord.moveToFirst()) {
            intakeOutput.put(TOTAL_GOAL_CAL, goalRecord.getString(0));
        } else {
            intakeOutput.put(TOTAL_GOAL_CAL, "0");
        }
        intakeOutput.put(TOTAL_CAL_GAINED, String.valueOf(totalCalGained));
        intakeOutput.put(TOTAL_FAT_GAINED, String.valueOf(totalFatGained));
        intakeOutput.put(TOTAL_CARB_GAINED, String.valueOf(totalCarbsGained));
        intakeOutput.put(TOTAL_PROTEIN_GAINED, String.valueOf(totalProteinGained));
        intakeOutput.put(TOTAl_CAL_BURNED, String.valueOf(totalCalBurned));
        return intakeOutput;
    }

    /**
     * Deletes by name rather than by food id, so every entry with that name under that meal, day
     * and user is removed at once.
     */
    public boolean removeUserDailyFood(FoodModel foodModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TBL_USER_FOOD, TUF_USER + "=? AND " + TUF_DATE + "=? AND " + TUF_NAME + "=? AND " + TUF_CATEGORY + "=?",
                new String[]{foodModel.getUser(), foodModel.getDate(), String.valueOf(foodModel.getName()), foodModel.getCategory()}) > 0;
    }

    /**
     * Scores the day by how many of the seven fields are filled: a field counts unless it is empty
     * or "OFF", so a water total such as "500" counts just like "ON". Each counts 1428, giving a
     * range of 0 to 9996; water, breakfast and sleep filled gives 3 * 1428 = 4284. Without an
     * activity row for the day the result is 0.
     */
    public int getHeartLevel(String user, String date, String time) {
        int heartLevel = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_ACTIVITY, new String[]{
            TA_WATER, TA_BREAKFAST, TA_LUNCH, TA_SNACKS, TA_DINNER, TA_EXERCISE, TA_SLEEP}, TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date},
                null, null, null, null);
        if (cursor.moveToFirst()) {
            int filledStatus = 0;
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                if (!(cursor.getString(i).equals("") || cursor.getString(i).equals("OFF"))) {
                    filledStatus++;
                }
            }
            heartLevel = filledStatus * 1428;
        }
        return heartLevel;
    }

    /**
     * Turns the day's activity row into timeline entries: one for each activity flagged "ON", with
     * value 1 and that activity's time column, plus a water entry when any water total is stored.
     * The entries are then ordered by time; a day without an activity row gives an empty list.
     */
    public ArrayList<DailyGraphModel> getDailyGraphData(String user, String date, String time) {
        ArrayList<DailyGraphModel> dailyGraphModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_ACTIVITY,
                new String[]{
                        TA_WATER,
                        TA_BREAKFAST,
                        TA_BREAKFAST_TIME,
                        TA_LUNCH,
                        TA_LUNCH_TIME,
                        TA_SNACKS,
                        TA_SNACKS_TIME,
                        TA_DINNER,
                        TA_DINNER_TIME,
                        TA_EXERCISE,
                        TA_EXERCISE_TIME,
                        TA_SLEEP,
                        TA_SLEEP_TIME
                },
                TA_USER + "=? AND " + TA_DATE + "=?",
                new String[]{user, date},
                null,
                null,
                null,
                null);
        if (cursor.moveToFirst()) {
            if (cursor.getString(cursor.getColumnIndex(TA_BREAKFAST)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_breakfast),
                        cursor.getString(cursor.getColumnIndex(TA_BREAKFAST_TIME)), 1));
            }
            if (cursor.getString(cursor.getColumnIndex(TA_LUNCH)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_lunch),
                        cursor.getString(cursor.getColumnIndex(TA_LUNCH_TIME)), 1));
            }
            if (cursor.getString(cursor.getColumnIndex(TA_SNACKS)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_snacks),
                        cursor.getString(cursor.getColumnIndex(TA_SNACKS_TIME)), 1));
            }
            if (cursor.getString(cursor.getColumnIndex(TA_DINNER)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_dinner),
                        cursor.getString(cursor.getColumnIndex(TA_DINNER_TIME)), 1));
            }
            if (cursor.getString(cursor.getColumnIndex(TA_EXERCISE)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_exercise),
                        cursor.getString(cursor.getColumnIndex(TA_EXERCISE_TIME)), 1));
            }
            if (cursor.getString(cursor.getColumnIndex(TA_SLEEP)).equals("ON")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_sleep),
                        cursor.getString(cursor.getColumnIndex(TA_SLEEP_TIME)), 1));
            }
            // The water entry uses the newest intake's time and the intake as a percentage of
            // goal, rounded to two decimals with US formatting so the '.' separator parses back:
            // 1500 drunk against a goal of 2000 gives 75.00.
            if (!cursor.getString(cursor.getColumnIndex(TA_WATER)).equals("")) {
                dailyGraphModels.add(new DailyGraphModel(context.getResources().getString(R.string.activity_water_intake),
                        getLastWaterIntakeTime(user, date, time), Float.parseFloat(String.format(Locale.US, "%.02f", ((getWaterIntake(user, date, time) * 100) / getWaterGoal(user, date, time))))));
            }

        }
        // Exchange sort on times parsed as long: each later entry with a smaller time is swapped
        // into position i. Pairs where either time is empty are never compared, so entries with an
        // empty time keep their positions.
        if (dailyGraphModels.size() > 0) {
            for (int i = 0; i < dailyGraphModels.size(); i++) {
                for (int j = i + 1; j < dailyGraphModels.size(); j++) {
                    if (dailyGraphModels.get(i).getTime().equals("") || dailyGraphModels.get(j).getTime().equals("")) {
                        continue;
                    }
                    if (Long.parseLong(dailyGraphModels.get(i).getTime()) > Long.parseLong(dailyGraphModels.get(j).getTime())) {
                        DailyGraphModel firstDataModel = dailyGraphModels.get(i);
                        DailyGraphModel secondDataModel = dailyGraphModels.get(j);
                        dailyGraphModels.set(i, secondDataModel);
                        dailyGraphModels.set(j, firstDataModel);
                    }
                }
            }
        }
        return dailyGraphModels;
    }

    /**
     * Time of the day's newest water entry by highest TWI_ID, or "" when the day has none, which
     * keeps the water entry out of the sort comparisons.
     */
    private String getLastWaterIntakeTime(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_WATER_INTAKE, new String[]{TWI_TIME}, TWI_USER + "=? AND " + TWI_DATE + "=?", new String[]{user, date}, null, null, TWI_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "";
    }

    /**
     * Builds one entry per day of the calendar's month, labelled with the day number and holding
     * seven 0 or 1 flags in the order water, breakfast, lunch, snacks, dinner, exercise, sleep.
     * Water counts when its text is non-empty; the others only when "ON".
     */
    public ArrayList<DailyGraphModel> getMonthlyBarGraphData(String user, Calendar calendar) {
        ArrayList<DailyGraphModel> dailyGraphModels = new ArrayList<>();
        // Moving to day 1 before anything else keeps the month length below tied to the calendar's
        // own month; these changes remain in the caller's Calendar afterwards.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 1);
        SQLiteDatabase db = this.getReadableDatabase();
        // getActualMaximum gives the real length of the month, 28 to 31, so exactly that many
        // entries are produced.
        for (int i = 1; i <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
            // Dates are matched as day/month/year without zero padding, with the month taken as
            // Calendar.MONTH + 1, so activity rows must use that same text form to be found;
            // ordering by TA_ID makes the oldest row of a day the one read.
            Cursor cursor = db.query(TBL_ACTIVITY,
                    new String[]{
                            TA_WATER,
                            TA_BREAKFAST,
                            TA_LUNCH,
                            TA_SNACKS,
                            TA_DINNER,
                            TA_EXERCISE,
                            TA_SLEEP,
                            TA_DATE
                    },
                    TA_USER + "=? AND " + TA_DATE + "=?",
                    new String[]{user, i + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR)},
                    null,
                    null,
                    TA_ID,
                    null);
            // Java zero-fills a new float array, so a day without an activity row contributes
            // seven zeros.
            float[] values = new float[7];
            if (cursor.moveToFirst()) {
                if (!cursor.getString(cursor.getColumnIndex(TA_WATER)).equals("")) {
                    values[0] = 1;
                } else {
                    values[0] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_BREAKFAST)).equals("ON")) {
                    values[1] = 1;
                } else {
                    values[1] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_LUNCH)).equals("ON")) {
                    values[2] = 1;
                } else {
                    values[2] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_SNACKS)).equals("ON")) {
                    values[3] = 1;
                } else {
                    values[3] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_DINNER)).equals("ON")) {
                    values[4] = 1;
                } else {
                    values[4] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_EXERCISE)).equals("ON")) {
                    values[5] = 1;
                } else {
                    values[5] = 0;
                }

                if (cursor.getString(cursor.getColumnIndex(TA_SLEEP)).equals("ON")) {
                    values[6] = 1;
                } else {
                    values[6] = 0;
                }
            }
            cursor.close();
            dailyGraphModels.add(new DailyGraphModel(String.valueOf(i), "", values));
        }

        return dailyGraphModels;
    }

    /**
     * Returns every row and column of the named table; the name is concatenated into the SQL text,
     * so it has to be an exact table name such as one of the TBL_ constants. The caller receives
     * the open cursor and is responsible for closing it.
     */
    public Cursor getDataFromTable(String table) {
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        return sqLiteDatabase.rawQuery("SELECT * FROM " + table, null);
    }

    /**
     * Inserts each set of values into the table in list order. insert reports failure by returning
     * -1 rather than throwing, and those results are not examined here, so a rejected row does not
     * stop the rest.
     */
    public void importTableData(String table, ArrayList<ContentValues> contentValues) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        for (ContentValues contentValue : contentValues) {
            sqLiteDatabase.insert(table, null, contentValue);
        }
    }

    /**
     * Sums every intake entry of the day by parsing each TWI_WATER text; 0.0 when the day has
     * none.
     */
    public Double getWaterIntake(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        Double totalWaterUsage = 0.0;
        Cursor cursor = db.query(TBL_WATER_INTAKE, new String[]{TWI_WATER}, TWI_USER + "=? AND " + TWI_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                totalWaterUsage += Double.parseDouble(cursor.getString(0));
            }
        }
        return totalWaterUsage;
    }

    /**
     * Newest water goal of the user, independent of date, or Functions.WATER_GOAL_PRE_SET when the
     * user never set one.
     */
    public Double getWaterGoal(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_WATER_GOAL, new String[]{TWG_WATER}, TWG_USER + "=?", new String[]{user}, null, null, TWG_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            return Double.parseDouble(cursor.getString(0));
        }
        return Functions.WATER_GOAL_PRE_SET;
    }

    /**
     * Records one drink, then recomputes the day's total from all entries, writes it into the
     * activity row's TA_WATER and returns it. Recomputing rather than adding keeps TA_WATER equal
     * to the sum of entries; if the day has no activity row yet, the update matches nothing and
     * only the intake table holds the value.
     */
    public Double addWaterIntake(double water, String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TWI_WATER, water);
        contentValues.put(TWI_USER, user);
        contentValues.put(TWI_DATE, date);
        contentValues.put(TWI_TIME, time);
        db.insert(TBL_WATER_INTAKE, null, contentValues);
        //calculate total water usage
        Double totalWaterUsage = 0.0;
        // This read-back includes the row inserted just above, so the returned total already
        // contains the new drink.
        Cursor cursor = db.query(TBL_WATER_INTAKE, new String[]{TWI_WATER}, TWI_USER + "=? AND " + TWI_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                totalWaterUsage += Double.parseDouble(cursor.getString(0));
            }
        }
        ContentValues updateValues = new ContentValues();
        updateValues.put(TA_WATER, totalWaterUsage);
        db.update(TBL_ACTIVITY, updateValues, TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date});
        return totalWaterUsage;
    }

    /**
     * Appends a water goal; getWaterGoal will read this row from now on because it has the highest
     * TWG_ID for the user.
     */
    public boolean setWaterGoal(double water, String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TWG_WATER, water);
        contentValues.put(TWG_USER, user);
        contentValues.put(TWG_DATE, date);
        contentValues.put(TWG_TIME, time);
        long status = db.insert(TBL_WATER_GOAL, null, contentValues);
        return status > 0;
    }

    /**
     * Deletes the day's entry with the largest TWI_ID, the most recently added one, then
     * recomputes and stores the total exactly as addWaterIntake does. With no entries the subquery
     * yields NULL, nothing matches, and the returned total is 0.0.
     */
    public Double removeLastWaterIntake(String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM " + TBL_WATER_INTAKE + " WHERE 1  AND " +
                TWI_ID + "=(SELECT MAX(" + TWI_ID + ") FROM " + TBL_WATER_INTAKE + " WHERE 1  AND " +
                TWI_USER + "=? AND " + TWI_DATE + "=? )";
        db.execSQL(deleteQuery, new Object[]{user, date});
        //calculate total water usage
        Double totalWaterUsage = 0.0;
        Cursor cursor = db.query(TBL_WATER_INTAKE, new String[]{TWI_WATER}, TWI_USER + "=? AND " + TWI_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                totalWaterUsage += Double.parseDouble(cursor.getString(0));
            }
        }
        ContentValues updateValues = new ContentValues();
        updateValues.put(TA_WATER, totalWaterUsage);
        db.update(TBL_ACTIVITY, updateValues, TA_USER + "=? AND " + TA_DATE + "=?", new String[]{user, date});
        return totalWaterUsage;
    }

    /**
     * Returns the account name when both the email and password text match a row, and ""
     * otherwise, so an empty result is how a failed login is reported.
     */
    public String userLogin(String email, String password) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_NAME}, TR_EMAIL + "=? AND " + TR_PASSWORD + "=?", new String[]{email, password}, null, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        return "";
    }

    /**
     * Loads one reminder by id; when no row matches, the returned model is a fresh ReminderModel
     * with none of these setters called.
     */
    public ReminderModel getReminder(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ReminderModel reminderModel = new ReminderModel();
        Cursor cursor = db.query(TBL_REMINDER, new String[]{
                TRR_ID,
                TRR_TITLE,
                TRR_DATE,
                TRR_ACTIVE,
                TRR_REPEAT,
                TRR_REPEAT_NO,
                TRR_REPEAT_TYPE,
                TRR_TIME
        }, TRR_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        if (cursor.moveToFirst()) {
            reminderModel.setID(cursor.getInt(cursor.getColumnIndex(TRR_ID)));
            reminderModel.setActive(cursor.getString(cursor.getColumnIndex(TRR_ACTIVE)));
            reminderModel.setDate(cursor.getString(cursor.getColumnIndex(TRR_DATE)));
            reminderModel.setTime(cursor.getString(cursor.getColumnIndex(TRR_TIME)));
            reminderModel.setRepeat(cursor.getString(cursor.getColumnIndex(TRR_REPEAT)));
            reminderModel.setRepeatNo(cursor.getString(cursor.getColumnIndex(TRR_REPEAT_NO)));
            reminderModel.setRepeatType(cursor.getString(cursor.getColumnIndex(TRR_REPEAT_TYPE)));
            reminderModel.setTitle(cursor.getString(cursor.getColumnIndex(TRR_TITLE)));
        }
        return reminderModel;
    }

    /**
     * Returns the new row id as an int, or -1 when the insert fails; this id is the key
     * getReminder, updateReminder and removeReminder use.
     */
    public int addReminder(ReminderModel reminderModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TRR_TITLE, reminderModel.getTitle());
        contentValues.put(TRR_DATE, reminderModel.getDate());
        contentValues.put(TRR_TIME, reminderModel.getTime());
        contentValues.put(TRR_REPEAT, reminderModel.getRepeat());
        contentValues.put(TRR_REPEAT_NO, reminderModel.getRepeatNo());
        contentValues.put(TRR_REPEAT_TYPE, reminderModel.getRepeatType());
        contentValues.put(TRR_ACTIVE, reminderModel.getActive());
        return Integer.parseInt(String.valueOf(db.insert(TBL_REMINDER, null, contentValues)));
    }

    /**
     * Overwrites every stored field of the reminder whose TRR_ID equals the model's id; an id
     * without a row changes nothing, and no result is reported either way.
     */
    public void updateReminder(ReminderModel reminderModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(TRR_TITLE, reminderModel.getTitle());
        contentValues.put(TRR_DATE, reminderModel.getDate());
        contentValues.put(TRR_TIME, reminderModel.getTime());
        contentValues.put(TRR_REPEAT, reminderModel.getRepeat());
        contentValues.put(TRR_REPEAT_NO, reminderModel.getRepeatNo());
        contentValues.put(TRR_REPEAT_TYPE, reminderModel.getRepeatType());
        contentValues.put(TRR_ACTIVE, reminderModel.getActive());
        db.update(TBL_REMINDER, contentValues, TRR_ID + "=?", new String[]{reminderModel.getID() + ""});
    }

    /**
     * All reminders in the table, in the order the query returns them, since no ORDER BY is given.
     */
    public ArrayList<ReminderModel> getAllReminders() {
        ArrayList<ReminderModel> reminderModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_REMINDER, new String[]{
                TRR_ID,
                TRR_TITLE,
                TRR_DATE,
                TRR_ACTIVE,
                TRR_REPEAT,
                TRR_REPEAT_NO,
                TRR_REPEAT_TYPE,
                TRR_TIME
        }, null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ReminderModel reminderModel = new ReminderModel();
                reminderModel.setID(cursor.getInt(cursor.getColumnIndex(TRR_ID)));
                reminderModel.setActive(cursor.getString(cursor.getColumnIndex(TRR_ACTIVE)));
                reminderModel.setDate(cursor.getString(cursor.getColumnIndex(TRR_DATE)));
                reminderModel.setTime(cursor.getString(cursor.getColumnIndex(TRR_TIME)));
                reminderModel.setRepeat(cursor.getString(cursor.getColumnIndex(TRR_REPEAT)));
                reminderModel.setRepeatNo(cursor.getString(cursor.getColumnIndex(TRR_REPEAT_NO)));
                reminderModel.setRepeatType(cursor.getString(cursor.getColumnIndex(TRR_REPEAT_TYPE)));
                reminderModel.setTitle(cursor.getString(cursor.getColumnIndex(TRR_TITLE)));
                reminderModels.add(reminderModel);
            }
        }
        return reminderModels;
    }

    /**
     * Deletes the reminder with this id and reports whether a row was removed.
     */
    public boolean removeReminder(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TBL_REMINDER, TRR_ID + "=?", new String[]{"" + id}) > 0;
    }

    /**
     * Changes the password only after the current one is confirmed for this email. The update then
     * applies to every row with that email, and true is returned as soon as the check passed,
     * without looking at the update's row count.
     */
    public boolean changePassword(String email, String currentPassword, String newPassword) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query(TBL_REGISTER, new String[]{TR_ID}, TR_EMAIL + "=? AND " + TR_PASSWORD + "=?",
                new String[]{email, currentPassword}, null, null, null, null);
        if (cursor.moveToFirst()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TR_PASSWORD, newPassword);
            db.update(TBL_REGISTER, contentValues, TR_EMAIL + "=?", new String[]{email});
            return true;
        }
        return false;
    }

    /**
     * Generic insert into any named table; the result of insert is discarded.
     */
    public void addData(String table, ContentValues contentValues) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.insert(table, null, contentValues);
    }

    /**
     * Same generic insert as addData: it writes to whatever table is passed and, unlike the
     * four-argument addWaterIntake, does not recompute the activity row's water total.
     */
    public void addWaterIntake(String table, ContentValues contentValues) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        sqLiteDatabase.insert(table, null, contentValues);
    }

    /**
     * Newest body history row of the user by TH_ID; with no rows the returned model is a fresh
     * UserHistoryModel.
     */
    public UserHistoryModel getUserHistoryLast(String user, String date, String time) {
        UserHistoryModel userHistoryModel = new UserHistoryModel();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TBL_HISTORY, new String[]{
                TH_ID,
                TH_WEIGHT,
                TH_WEIGHT_UNIT,
                TH_HEIGHT_UNIT,
                TH_HEIGHT,
                TH_TIME,
                TH_DATE,
                TH_BMI,
                TH_USER
        }, TH_USER + "=?", new String[]{user}, null, null, TH_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            userHistoryModel.setId(cursor.getInt(cursor.getColumnIndex(TH_ID)));
            userHistoryModel.setWeight(cursor.getString(cursor.getColumnIndex(TH_WEIGHT)));
            userHistoryModel.setTime(cursor.getString(cursor.getColumnIndex(TH_TIME)));
            userHistoryModel.setHeight(cursor.getString(cursor.getColumnIndex(TH_HEIGHT)));
            userHistoryModel.setDate(cursor.getString(cursor.getColumnIndex(TH_DATE)));
            userHistoryModel.setBmi(cursor.getString(cursor.getColumnIndex(TH_BMI)));
            userHistoryModel.setHeightUnit(cursor.getString(cursor.getColumnIndex(TH_HEIGHT_UNIT)));
            userHistoryModel.setWeightUnit(cursor.getString(cursor.getColumnIndex(TH_WEIGHT_UNIT)));
            userHistoryModel.setUser(cursor.getString(cursor.getColumnIndex(TH_USER)));
        }
        return userHistoryModel;
    }

    /**
     * Logs one exercise; the id is stored as text, and getUserExercise parses it back with
     * Integer.parseInt.
     */
    public boolean addUserExercise(ExerciseModel exerciseModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TUE_USER, exerciseModel.getUser());
        contentValues.put(TUE_EXERCISE_ID, String.valueOf(exerciseModel.getId()));
        contentValues.put(TUE_EXERCISE_NAME, exerciseModel.getName());
        contentValues.put(TUE_MULTIPLIER, exerciseModel.getMultiplier());
        contentValues.put(TUE_INTENSITY, exerciseModel.getIntensity());
        contentValues.put(TUE_EXERCISE_TIME, exerciseModel.getExerciseTime());
        contentValues.put(TUE_CALORIES, exerciseModel.getCalories());
        contentValues.put(TUE_DATE, exerciseModel.getDate());
        contentValues.put(TUE_TIME, exerciseModel.getTime());
        long status = db.insert(TBL_USER_EXERCISE, null, contentValues);
        return status > 0;
    }

    /**
     * The day's logged exercises for the user, in the order the query returns them.
     */
    public ArrayList<ExerciseModel> getUserExercise(String user, String date, String time) {
        ArrayList<ExerciseModel> exerciseModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_EXERCISE,
                new String[]{TUE_ID, TUE_USER, TUE_EXERCISE_ID, TUE_EXERCISE_NAME, TUE_MULTIPLIER,
                        TUE_INTENSITY, TUE_EXERCISE_TIME, TUE_CALORIES, TUE_DATE, TUE_TIME},
                TUE_USER + "=? AND " + TUE_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                ExerciseModel exerciseModel = new ExerciseModel();
                exerciseModel.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex(TUE_EXERCISE_ID))));
                exerciseModel.setName(cursor.getString(cursor.getColumnIndex(TUE_EXERCISE_NAME)));
                exerciseModel.setMultiplier(cursor.getString(cursor.getColumnIndex(TUE_MULTIPLIER)));
                exerciseModel.setIntensity(cursor.getString(cursor.getColumnIndex(TUE_INTENSITY)));
                exerciseModel.setUser(cursor.getString(cursor.getColumnIndex(TUE_USER)));
                exerciseModel.setExerciseTime(cursor.getString(cursor.getColumnIndex(TUE_EXERCISE_TIME)));
                exerciseModel.setCalories(cursor.getString(cursor.getColumnIndex(TUE_CALORIES)));
                exerciseModel.setDate(cursor.getString(cursor.getColumnIndex(TUE_DATE)));
                exerciseModel.setTime(cursor.getString(cursor.getColumnIndex(TUE_TIME)));
                exerciseModels.add(exerciseModel);
            }
        }
        return exerciseModels;
    }

    /**
     * Deletes by exercise id, user and date, so an exercise logged twice on one day loses both
     * rows in a single call.
     */
    public boolean removeUserExercise(ExerciseModel exerciseModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TBL_USER_EXERCISE, TUE_EXERCISE_ID + "=? AND " + TUE_USER + "=? AND " + TUE_DATE + "=?",
                new String[]{String.valueOf(exerciseModel.getId()), exerciseModel.getUser(), exerciseModel.getDate()}) > 0;

    }

    /**
     * Starts a step session row; getUserSteps finds the newest one and updateUserSteps extends it.
     */
    public boolean addUserSteps(StepModel stepModel) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(TUS_TIME, stepModel.getTime());
        contentValues.put(TUS_START_TIME, stepModel.getStartTime());
        contentValues.put(TUS_END_TIME, stepModel.getEndTime());
        contentValues.put(TUS_DATE, stepModel.getDate());
        contentValues.put(TUS_USER, stepModel.getUser());
        contentValues.put(TUS_STEPS, stepModel.getSteps());
        long status = db.insert(TBL_USER_STEPS, null, contentValues);
        return status > 0;
    }

    /**
     * True when the user has at least one step session on this date.
     */
    public boolean checkUserStepExists(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_STEPS, new String[]{TUS_STEPS}, TUS_USER + "=? AND " + TUS_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the session's step count with totalSteps rather than adding to it, and sets its end
     * time. The row is chosen by itemId alone; the step count and id are written into the SQL text
     * and only the end time is bound.
     */
    public void updateUserSteps(String user, String date, String time, int totalSteps, int itemId) {
        SQLiteDatabase db = this.getWritableDatabase();
        String updateQuery = "UPDATE " + TBL_USER_STEPS + " SET " + TUS_STEPS + "=" + totalSteps + "," + TUS_END_TIME + "=? WHERE 1 AND " +
                TUS_ID + "='" + itemId + "' ";
        db.execSQL(updateQuery, new Object[]{time});
    }

    /**
     * Returns the day's newest step session. When the day has none, a session with 0 steps and
     * start and end both set to time is inserted and its model returned; that model's id is not
     * filled from the insert, so the new row's TUS_ID only appears on a later call.
     */
    public StepModel getUserSteps(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        StepModel stepModel = new StepModel();
        Cursor cursor = db.query(TBL_USER_STEPS,
                new String[]{TUS_ID, TUS_USER, TUS_STEPS, TUS_START_TIME, TUS_END_TIME, TUS_DATE, TUS_TIME},
                TUS_USER + "=? AND " + TUS_DATE + "=?", new String[]{user, date}, null, null, TUS_ID + " DESC", "1");
        if (cursor.moveToFirst()) {
            stepModel.setId(cursor.getInt(cursor.getColumnIndex(TUS_ID)));
            stepModel.setUser(cursor.getString(cursor.getColumnIndex(TUS_USER)));
            stepModel.setSteps(cursor.getInt(cursor.getColumnIndex(TUS_STEPS)));
            stepModel.setStartTime(cursor.getString(cursor.getColumnIndex(TUS_START_TIME)));
            stepModel.setEndTime(cursor.getString(cursor.getColumnIndex(TUS_END_TIME)));
            stepModel.setDate(cursor.getString(cursor.getColumnIndex(TUS_DATE)));
            stepModel.setTime(cursor.getString(cursor.getColumnIndex(TUS_TIME)));
        } else {
            stepModel.setSteps(0);
            stepModel.setUser(user);
            stepModel.setStartTime(time);
            stepModel.setEndTime(time);
            stepModel.setDate(date);
            stepModel.setTime(time);
            addUserSteps(stepModel);
        }
        cursor.close();
        return stepModel;
    }

    /**
     * Status text of the user's named setting, or "OFF" when no row exists for it.
     */
    public String getUserSetting(String user, String settingName) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_SETTINGS, new String[]{TS_STATUS}, TS_USER + "=? AND " + TS_NAME + "=?", new String[]{user, settingName}, null, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0);
        }
        cursor.close();
        return "OFF";
    }

    /**
     * Counts the existing rows for user and name first: with any, all of them get the new status;
     * otherwise a new row holding name, user and status is inserted. Returns true when rows were
     * updated or the insert succeeded.
     */
    public boolean setUserSetting(String user, String name, String status) {
        boolean result = false;
        long previousRows = DatabaseUtils.queryNumEntries(this.getReadableDatabase(), TBL_SETTINGS, TS_USER + "=? AND " + TS_NAME + "=?", new String[]{user, name});
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TS_STATUS, status);

        if (previousRows > 0) {
            if (db.update(TBL_SETTINGS, contentValues, TS_USER + "=? AND " + TS_NAME + "=?", new String[]{user, name}) > 0) {
                result = true;
            }
        } else {
            contentValues.put(TS_NAME, name);
            contentValues.put(TS_USER, user);
            if (db.insert(TBL_SETTINGS, null, contentValues) > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Total steps of all the day's sessions; ifnull makes a day without sessions return 0.
     */
    public int getUserAllSteps(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        String totalSteps = "SELECT ifnull(sum(" + TUS_STEPS + "),0) " +
                "FROM " + TBL_USER_STEPS + " WHERE 1 AND " + TUS_DATE + "=? AND " + TUS_USER + "=?";
        Cursor cursor = db.rawQuery(totalSteps, new String[]{String.valueOf(date), String.valueOf(user)});
        if (cursor.moveToFirst()) {
            return cursor.getInt(0);
        }

        cursor.close();
        return 0;
    }

    /**
     * Starts recording a route with status "ON" and its start date and time. The key later used
     * for points and stopping is user, start date and start time joined by '-', as
     * getCurrentRouteTrack builds it.
     */
    public boolean addUserTrack(String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TUT_USER, user);
        contentValues.put(TUT_START_DATE, date);
        contentValues.put(TUT_START_TIME, time);
        contentValues.put(TUT_STATUS, "ON");
        long status = db.insert(TBL_USER_TRACK, null, contentValues);
        return status > 0;
    }

    /**
     * Sums great-circle legs between consecutive points of a track in TUD_ID order. The previous
     * position starts at latitude 0, so the first point only seeds it and each later point adds
     * the distance from its predecessor; fewer than two points give 0.
     */
    public String getDistanceFromTrackID(String trackID) {
        double distance = 0;
        double endLat = 0;
        double endLng = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_TRACK_DETAIL, new String[]{TUD_LAT, TUD_LNG}, TUD_USER_TRACK + "=?"
                , new String[]{trackID}, null, null, TUD_ID, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                double startLat = endLat;
                double startLng = endLng;
                if (startLat != 0) {
                    distance += distance(startLat, startLng,
                            Double.parseDouble(cursor.getString(cursor.getColumnIndex(TUD_LAT))),
                            Double.parseDouble(cursor.getString(cursor.getColumnIndex(TUD_LNG))));
                }
                endLat = Double.parseDouble(cursor.getString(cursor.getColumnIndex(TUD_LAT)));
                endLng = Double.parseDouble(cursor.getString(cursor.getColumnIndex(TUD_LNG)));
            }
        }
        cursor.close();
        // Formatted to two decimals with the device's default locale, so the separator may be a
        // comma; this string is what stopUserTrack stores as TUT_DISTANCE.
        return String.format("%.02f", distance);
    }

    /**
     * Computes the distance before updating, then closes the track whose user, start date and
     * start time, concatenated in SQL with '-', equal trackID: status "OFF", end date, end time
     * and distance are written. For user U, date D and time T the key is "U-D-T". Returns true
     * when a row matched.
     */
    public boolean stopUserTrack(String user, String date, String time, String trackID) {
        String distance = getDistanceFromTrackID(trackID);
        SQLiteDatabase db = this.getWritableDatabase();
        boolean status = false;
        ContentValues contentValues = new ContentValues();
        contentValues.put(TUT_STATUS, "OFF");
        contentValues.put(TUT_END_DATE, date);
        contentValues.put(TUT_END_TIME, time);
        contentValues.put(TUT_DISTANCE, distance);
        int row = db.update(
                TBL_USER_TRACK,
                contentValues,
                TUT_USER + "||'-'||" + TUT_START_DATE + "||'-'||" + TUT_START_TIME + "=?",
                new String[]{trackID});
        if (row > 0) {
            status = true;
        }
        return status;
    }

    /**
     * Appends one GPS point under the track key, with coordinates stored as text; AUTOINCREMENT
     * makes TUD_ID follow insertion order, which the distance and detail queries rely on.
     */
    public void addUserTrackLocation(String user, String date, String time, String lat, String lng, String trackID) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TUD_USER, user);
        contentValues.put(TUD_USER_TRACK, trackID);
        contentValues.put(TUD_LAT, lat);
        contentValues.put(TUD_LNG, lng);
        contentValues.put(TUD_DATE, date);
        contentValues.put(TUD_TIME, time);
        db.insert(TBL_USER_TRACK_DETAIL, null, contentValues);
    }

    /**
     * Returns the points of one track on one date whose TUD_ID is above lastID, oldest first, so a
     * caller passing the last id it has seen receives only the newer points; a lastID of "0"
     * returns them all.
     */
    public ArrayList<RouteTrackDetailModel> getRouteTrackDetail(String user, String date, String time, String trackID, String lastID) {
        ArrayList<RouteTrackDetailModel> routeTrackDetailModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_TRACK_DETAIL, new String[]{
                        TUD_ID,
                        TUD_USER,
                        TUD_USER_TRACK,
                        TUD_LAT,
                        TUD_LNG,
                        TUD_DATE,
                        TUD_TIME
                }, TUD_USER + "=? AND " + TUD_DATE + "=? AND " + TUD_USER_TRACK + "=? AND " + TUD_ID + ">?", new String[]{
                        user,
                        date,
                        trackID,
                        lastID},
                null, null, TUD_ID, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                routeTrackDetailModels.add(new RouteTrackDetailModel(
                        cursor.getInt(cursor.getColumnIndex(TUD_ID)),
                        cursor.getString(cursor.getColumnIndex(TUD_USER)),
                        cursor.getString(cursor.getColumnIndex(TUD_USER_TRACK)),
                        cursor.getString(cursor.getColumnIndex(TUD_LAT)),
                        cursor.getString(cursor.getColumnIndex(TUD_LNG)),
                        cursor.getString(cursor.getColumnIndex(TUD_DATE)),
                        cursor.getString(cursor.getColumnIndex(TUD_TIME))
                ));
            }
        }
        cursor.close();
        return routeTrackDetailModels;
    }

    /**
     * Tracks the user started on this date, in TUT_ID order, without end time or distance.
     */
    public ArrayList<RouteTrackModel> getRouteTrack(String user, String date, String time) {
        ArrayList<RouteTrackModel> routeTrackModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_TRACK, new String[]{
                TUT_ID, TUT_USER, TUT_START_DATE, TUT_START_TIME}, TUT_USER + "=? AND " + TUT_START_DATE + "=?",
                new String[]{user, date}, null, null, TUT_ID, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                routeTrackModels.add(new RouteTrackModel(
                        cursor.getInt(cursor.getColumnIndex(TUT_ID)),
                        cursor.getString(cursor.getColumnIndex(TUT_USER)),
                        cursor.getString(cursor.getColumnIndex(TUT_START_DATE)),
                        cursor.getString(cursor.getColumnIndex(TUT_START_TIME))
                ));
            }
        }
        cursor.close();
        return routeTrackModels;
    }

    /**
     * Finished tracks of the user, those with status "OFF", newest first and including the stored
     * distance text.
     */
    public ArrayList<RouteTrackModel> getRouteTrackHistory(String user, String date, String time) {
        ArrayList<RouteTrackModel> routeTrackModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_TRACK, new String[]{
                TUT_ID, TUT_USER, TUT_START_DATE, TUT_START_TIME, TUT_DISTANCE}, TUT_USER + "=? AND " + TUT_STATUS + "=?",
                new String[]{user, "OFF"}, null, null, TUT_ID + " DESC", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                routeTrackModels.add(new RouteTrackModel(
                        cursor.getInt(cursor.getColumnIndex(TUT_ID)),
                        cursor.getString(cursor.getColumnIndex(TUT_USER)),
                        cursor.getString(cursor.getColumnIndex(TUT_START_DATE)),
                        cursor.getString(cursor.getColumnIndex(TUT_START_TIME)),
                        cursor.getString(cursor.getColumnIndex(TUT_DISTANCE))
                ));
            }
        }
        cursor.close();
        return routeTrackModels;
    }

    /**
     * Key of a track still "ON" for the user, built as user-startDate-startTime, or "" when none
     * is active; if several are "ON", the first row the query returns is used.
     */
    public String getCurrentRouteTrack(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_USER_TRACK, new String[]{
                TUT_USER, TUT_START_DATE, TUT_START_TIME}, TUT_USER + "=? AND " + TUT_STATUS + "=?",
                new String[]{user, "ON"}, null, null, null, null);
        if (cursor.moveToFirst()) {
            return cursor.getString(0) + "-" + cursor.getString(1) + "-" + cursor.getString(2);
        }
        cursor.close();
        return "";
    }

    /**
     * Every step session of the day with its id, count and start and end times, in the order the
     * query returns them.
     */
    public ArrayList<StepGraphModel> getUserPedo(String user, String date, String time) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StepGraphModel> stepGraphModels = new ArrayList<>();
        Cursor cursor = db.query(TBL_USER_STEPS, new String[]{TUS_ID, TUS_STEPS, TUS_START_TIME, TUS_END_TIME}, TUS_USER + "=? AND " + TUS_DATE + "=?", new String[]{user, date}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                stepGraphModels.add(new StepGraphModel(
                        cursor.getInt(cursor.getColumnIndex(TUS_ID)),
                        cursor.getString(cursor.getColumnIndex(TUS_STEPS)),
                        cursor.getString(cursor.getColumnIndex(TUS_START_TIME)),
                        cursor.getString(cursor.getColumnIndex(TUS_END_TIME))
                ));
            }
        }
        cursor.close();
        return stepGraphModels;
    }

    /**
     * Builds one step entry per day of the month, with month zero-based as in Calendar.MONTH. Each
     * day's sessions are summed by grouping on the date; a day without rows gets an entry of
     * zeros, so the list length equals the month's length.
     */
    public ArrayList<StepGraphModel> getUserPedoMonthly(String user, int month, int year) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<StepGraphModel> stepGraphModels = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        // Setting day 1 before month and year keeps a current day such as the 31st from rolling
        // the date into the following month when the target month is shorter.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, month);
        cal.set(Calendar.YEAR, year);
        for (int i = 1; i < cal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1; i++) {
            String date = i + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
            // Id, start and end time come from one row of the day's group, as SQLite allows bare
            // columns beside an aggregate; only the summed step count covers every session.
            String totalSteps = "SELECT " +
                    TUS_ID + "," +
                    "ifnull(sum(" + TUS_STEPS + "),0) as " + TUS_STEPS + "," +
                    TUS_START_TIME + "," +
                    TUS_END_TIME + "," +
                    TUS_DATE +
                    " FROM " + TBL_USER_STEPS + " WHERE 1 AND " + TUS_USER + "=? AND " + TUS_DATE + "=?" + " GROUP BY " + TUS_DATE;
            Cursor cursor = db.rawQuery(totalSteps, new String[]{String.valueOf(user), date});
            if (cursor.moveToNext()) {
                stepGraphModels.add(new StepGraphModel(
                        cursor.getInt(cursor.getColumnIndex(TUS_ID)),
                        cursor.getString(cursor.getColumnIndex(TUS_STEPS)),
                        cursor.getString(cursor.getColumnIndex(TUS_START_TIME)),
                        cursor.getString(cursor.getColumnIndex(TUS_END_TIME)),
                        "" + i));
            } else {
                stepGraphModels.add(new StepGraphModel(
                        0, "0", "0", "0",
                        "" + i));
            }
            cursor.close();
        }

        return stepGraphModels;
    }

    /**
     * Spherical law of cosines: the central angle between two points is found, turned into degrees
     * and multiplied by 60 and 1.1515. Two points one degree of latitude apart on the same
     * meridian give an angle of 1 degree and a result of 69.09.
     */
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // Rounding can push the cosine slightly above 1 for identical points, and acos of such a
        // value is NaN; clamping to 1 makes that leg 0.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        return (rad * 180 / Math.PI);
    }

    /**
     * Takes the numeric TUT_ID. Points are deleted first through a subquery that rebuilds the
     * track's key from its row; deleting the track row first would leave the subquery nothing to
     * find and the points would stay. Returns whether the track row itself was deleted.
     */
    public boolean deleteUserTrack(String trackID) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TBL_USER_TRACK_DETAIL, TUD_USER_TRACK + "=(SELECT " + TUT_USER + "||'-'||" + TUT_START_DATE + "||'-'||" + TUT_START_TIME +
                " FROM " + TBL_USER_TRACK + " WHERE " + TUT_ID + "=?)", new String[]{trackID});
        return db.delete(TBL_USER_TRACK, TUT_ID + "=?", new String[]{trackID}) > 0;
    }

    /**
     * The user's whole body history, newest first by TH_ID.
     */
    public ArrayList<UserHistoryModel> getUserHistory(String user, String date, String time) {
        ArrayList<UserHistoryModel> userHistoryModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_HISTORY,
                new String[]{TH_ID, TH_USER, TH_HEIGHT, TH_HEIGHT_UNIT, TH_WEIGHT, TH_WEIGHT_UNIT, TH_BMI, TH_DATE, TH_TIME},
                TH_USER + "=?", new String[]{user}, null, null, TH_ID + " DESC", null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                userHistoryModels.add(new UserHistoryModel(
                        cursor.getInt(cursor.getColumnIndex(TH_ID)),
                        cursor.getString(cursor.getColumnIndex(TH_USER)),
                        cursor.getString(cursor.getColumnIndex(TH_HEIGHT)),
                        cursor.getString(cursor.getColumnIndex(TH_HEIGHT_UNIT)),
                        cursor.getString(cursor.getColumnIndex(TH_WEIGHT)),
                        cursor.getString(cursor.getColumnIndex(TH_WEIGHT_UNIT)),
                        cursor.getString(cursor.getColumnIndex(TH_BMI)),
                        cursor.getString(cursor.getColumnIndex(TH_DATE)),
                        cursor.getString(cursor.getColumnIndex(TH_TIME))
                ));
            }
        }
        cursor.close();
        return userHistoryModels;
    }

    /**
     * All custom foods of the user in the order the query returns them, with TF_CATEGORY read into
     * the same veg or non-veg field addFood wrote it from.
     */
    public ArrayList<FoodModel> getFoodList(String user) {
        ArrayList<FoodModel> foodModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_FOOD,
                new String[]{TF_ID, TF_USER, TF_NAME, TF_CATEGORY, TF_QUANTITY, TF_UNIT_ID, TF_UNIT_NAME, TF_CALORIES, TF_FAT, TF_CARBS, TF_PROTEIN, TF_DESCRIPTION, TF_DATE, TF_TIME},
                TF_USER + "=?", new String[]{user}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                FoodModel foodModel = new FoodModel();
                foodModel.setId(cursor.getInt(cursor.getColumnIndex(TF_ID)));
                foodModel.setUser(cursor.getString(cursor.getColumnIndex(TF_USER)));
                foodModel.setName(cursor.getString(cursor.getColumnIndex(TF_NAME)));
                foodModel.setCategoryVegNonVeg(cursor.getString(cursor.getColumnIndex(TF_CATEGORY)));
                foodModel.setQuantity(cursor.getString(cursor.getColumnIndex(TF_QUANTITY)));
                foodModel.setUnit_id(cursor.getString(cursor.getColumnIndex(TF_UNIT_ID)));
                foodModel.setUnitName(cursor.getString(cursor.getColumnIndex(TF_UNIT_NAME)));
                foodModel.setCalories(cursor.getString(cursor.getColumnIndex(TF_CALORIES)));
                foodModel.setFat(cursor.getString(cursor.getColumnIndex(TF_FAT)));
                foodModel.setCarbs(cursor.getString(cursor.getColumnIndex(TF_CARBS)));
                foodModel.setProtein(cursor.getString(cursor.getColumnIndex(TF_PROTEIN)));
                foodModel.setDescription(cursor.getString(cursor.getColumnIndex(TF_DESCRIPTION)));
                foodModel.setDate(cursor.getString(cursor.getColumnIndex(TF_DATE)));
                foodModel.setTime(cursor.getString(cursor.getColumnIndex(TF_TIME)));
                foodModels.add(foodModel);
            }
        }
        cursor.close();
        return foodModels;

    }

    /**
     * Deletes the custom food by its TF_ID and reports whether a row went.
     */
    public boolean removeFood(FoodModel foodModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TBL_FOOD, TF_ID + "=?", new String[]{String.valueOf(foodModel.getId())}) > 0;
    }

    /**
     * True when any food, of any user, has exactly this name.
     */
    public boolean checkFoodExists(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_FOOD, new String[]{TF_ID}, TF_NAME + "=?", new String[]{name}, null, null, null, null);
        if (cursor.moveToNext()) {
            return true;
        }
        return false;
    }

    /**
     * True when any meal, of any user, has exactly this name.
     */
    public boolean checkMealExists(String name) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_MEAL, new String[]{TM_ID}, TM_NAME + "=?", new String[]{name}, null, null, null, null);
        if (cursor.moveToNext()) {
            return true;
        }
        return false;
    }

    /**
     * Saves a meal as one detail row per food, keyed by the meal name, followed by one summary
     * row. The result reflects only the summary insert; detail rows are written first and remain
     * even when that insert fails.
     */
    public boolean addMeal(MealModel mealModel, String user, String date, String time) {
        boolean status = false;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TM_USER, user);
        contentValues.put(TM_NAME, mealModel.getName());
        contentValues.put(TM_ITEMS, mealModel.getItems());
        contentValues.put(TM_CALORIES, mealModel.getCalories());
        contentValues.put(TM_FAT, mealModel.getFat());
        contentValues.put(TM_PROTEIN, mealModel.getProtein());
        contentValues.put(TM_CARBS, mealModel.getCarbs());
        contentValues.put(TM_DATE, date);
        contentValues.put(TM_TIME, time);

        // Each food's user quantity is stored alongside its reference quantity, so a later copy
        // into the daily log keeps the same portions and the same calorie scaling.
        for (int i = 0; i < mealModel.getFoodList().size(); i++) {
            ContentValues tempValues = new ContentValues();
            tempValues.put(TMD_USER, user);
            tempValues.put(TMD_MEAL_NAME, mealModel.getName());
            tempValues.put(TMD_FOOD_ID, mealModel.getFoodList().get(i).getId());
            tempValues.put(TMD_NAME, mealModel.getFoodList().get(i).getName());
            tempValues.put(TMD_CATEGORY_VEG_NONVEG, mealModel.getFoodList().get(i).getCategoryVegNonVeg());
            tempValues.put(TMD_QUANTITY, mealModel.getFoodList().get(i).getQuantity());
            tempValues.put(TMD_USER_QUANTITY, mealModel.getFoodList().get(i).getUserQuantity());
            tempValues.put(TMD_UNIT_ID, mealModel.getFoodList().get(i).getUnit_id());
            tempValues.put(TMD_UNIT_NAME, mealModel.getFoodList().get(i).getUnitName());
            tempValues.put(TMD_CALORIES, mealModel.getFoodList().get(i).getCalories());
            tempValues.put(TMD_FAT, mealModel.getFoodList().get(i).getFat());
            tempValues.put(TMD_CARBS, mealModel.getFoodList().get(i).getCarbs());
            tempValues.put(TMD_PROTEIN, mealModel.getFoodList().get(i).getProtein());
            tempValues.put(TMD_DESCRIPTION, mealModel.getFoodList().get(i).getDescription());
            tempValues.put(TMD_DATE, date);
            tempValues.put(TMD_TIME, time);
            db.insert(TBL_MEAL_DETAIL, null, tempValues);
        }
        long insertStatus = db.insert(TBL_MEAL, null, contentValues);
        if (insertStatus > 0) {
            status = true;
        }
        return status;
    }

    /**
     * The user's meals in the order the query returns them, each built from its summary row only,
     * without reading detail rows.
     */
    public ArrayList<MealModel> getMealList(String user) {
        ArrayList<MealModel> mealModels = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(TBL_MEAL,
                new String[]{TM_ID, TM_USER, TM_NAME, TM_ITEMS, TM_CALORIES, TM_FAT, TM_PROTEIN, TM_CARBS, TM_DATE, TM_TIME},
                TM_USER + "=?", new String[]{user}, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                mealModels.add(new MealModel(
                        cursor.getInt(cursor.getColumnIndex(TM_ID)),
                        cursor.getString(cursor.getColumnIndex(TM_NAME)),
                        cursor.getString(cursor.getColumnIndex(TM_ITEMS)),
                        cursor.getString(cursor.getColumnIndex(TM_CALORIES)),
                        cursor.getString(cursor.getColumnIndex(TM_FAT)),
                        cursor.getString(cursor.getColumnIndex(TM_PROTEIN)),
                        cursor.getString(cursor.getColumnIndex(TM_CARBS)),
                        cursor.getString(cursor.getColumnIndex(TM_DATE)),
                        cursor.getString(cursor.getColumnIndex(TM_TIME)),
                        cursor.getString(cursor.getColumnIndex(TM_USER))
                ));
            }
        }
        return mealModels;
    }

    /**
     * Detail rows go first, matched by meal name only, then every meal row with that name; meals
     * sharing a name, even across users, are removed together.
     */
    public boolean removeMeal(MealModel mealModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TBL_MEAL_DETAIL, TMD_MEAL_NAME + "=?", new String[]{mealModel.getName()});
        return db.delete(TBL_MEAL, TM_NAME + "=?", new String[]{mealModel.getName()}) > 0;
    }

    /**
     * Copies each food of the named meal for this user into the daily log under the given meal
     * category, date and time. Unlike addUserDailyFood it does not check for an existing entry, so
     * copying the same meal twice logs its foods twice; a meal without detail rows adds nothing.
     */
    public void addUserDailyFoodFromMeal(String mealName, String category, String user, String date, String time) {
        SQLiteDatabase db = this.getWritableDatabase();


        Cursor cursor = db.query(TBL_MEAL_DETAIL, new String[]{
                        TMD_FOOD_ID,
                        TMD_NAME,
                        TMD_CATEGORY_VEG_NONVEG,
                        TMD_QUANTITY,
                        TMD_USER_QUANTITY,
                        TMD_UNIT_ID,
                        TMD_UNIT_NAME,
                        TMD_CALORIES,
                        TMD_FAT,
                        TMD_CARBS,
                        TMD_PROTEIN,
                        TMD_DESCRIPTION
                }
                , TMD_MEAL_NAME + "=? AND " + TMD_USER + "=?", new String[]{mealName, user}, null, null, null, null);

        while (cursor.moveToNext()) {
            ContentValues contentValues = new ContentValues();
            contentValues.put(TUF_USER, user);
            contentValues.put(TUF_CATEGORY, category);
            // Values move across as the text read from the detail row, so numbers keep the exact
            // text form they were stored in.
            contentValues.put(TUF_FOOD_ID, cursor.getString(cursor.getColumnIndex(TMD_FOOD_ID)));
            contentValues.put(TUF_NAME, cursor.getString(cursor.getColumnIndex(TMD_NAME)));
            contentValues.put(TUF_CATEGORY_VEG_NONVEG, cursor.getString(cursor.getColumnIndex(TMD_CATEGORY_VEG_NONVEG)));
            contentValues.put(TUF_QUANTITY, cursor.getString(cursor.getColumnIndex(TMD_QUANTITY)));
            contentValues.put(TUF_USER_QUANTITY, cursor.getString(cursor.getColumnIndex(TMD_USER_QUANTITY)));
            contentValues.put(TUF_UNIT_ID, cursor.getString(cursor.getColumnIndex(TMD_UNIT_ID)));
            contentValues.put(TUF_UNIT_NAME, cursor.getString(cursor.getColumnIndex(TMD_UNIT_NAME)));
            contentValues.put(TUF_CALORIES, cursor.getString(cursor.getColumnIndex(TMD_CALORIES)));
            contentValues.put(TUF_FAT, cursor.getString(cursor.getColumnIndex(TMD_FAT)));
            contentValues.put(TUF_CARBS, cursor.getString(cursor.getColumnIndex(TMD_CARBS)));
            contentValues.put(TUF_PROTEIN, cursor.getString(cursor.getColumnIndex(TMD_PROTEIN)));
            contentValues.put(TUF_DESCRIPTION, cursor.getString(cursor.getColumnIndex(TMD_DESCRIPTION)));
            contentValues.put(TUF_DATE, date);
            contentValues.put(TUF_TIME, time);

            db.insert(TBL_USER_FOOD, null, contentValues);
        }
    }
}
