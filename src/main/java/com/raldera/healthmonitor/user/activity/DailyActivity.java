/*
 * Shows one day's health log for the date string passed in the intent: calorie and nutrient
 * totals, water intake, the food eaten at breakfast, lunch, snacks and dinner, exercise, and
 * sleep. onCreate binds the views, wires six sticky switches and sets their start positions from
 * the stored activity row. onResume then calls loadData, which fills the totals and calls each
 * section's loader. Each loader creates its adapter on first use, replaces the shared list field
 * from uDatabase and refreshes the adapter, which reads that same field. Switch changes, clicks,
 * deletes and time picks write through uDatabase only when the shown date is today; deletes and
 * time picks end by calling onResume to redraw everything.
 */
package com.raldera.healthmonitor.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.exercise.model.ExerciseModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.ghyeok.stickyswitch.widget.StickySwitch;
import io.ghyeok.stickyswitch.widget.StickySwitch.Direction;
import io.ghyeok.stickyswitch.widget.StickySwitch.OnSelectedChangeListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * uDatabase, pref, mAnalytics and the ad helpers are not declared here and come from AdsActivity
 * or its superclasses. The class listens for clicks on the add icons, the water card and the sleep
 * labels, and for time picks from the sleep dialog.
 */
public class DailyActivity extends AdsActivity implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    /**
     * Matched against direction.toString() throughout; a switch whose direction reads "RIGHT"
     * counts as ON and is stored as "ON", any other direction as "OFF".
     */
    String DIRECTION_RIGHT = "RIGHT";
    @BindView(R.id.switchBreakFast)
    StickySwitch switchBreakFast;
    @BindView(R.id.switchLunch)
    StickySwitch switchLunch;
    @BindView(R.id.listBreakFast)
    ListView listBreakFast;
    @BindView(R.id.listLunch)
    ListView listLunch;
    /**
     * These are the current rows for each section. Every loader replaces the whole list object,
     * and each adapter reads the field on every call, so whatever the field holds at draw time is
     * what the list shows.
     */
    ArrayList<FoodModel> breakFastList = new ArrayList<>();
    ArrayList<FoodModel> lunchList = new ArrayList<>();
    ArrayList<FoodModel> snacksList = new ArrayList<>();
    ArrayList<FoodModel> dinnerList = new ArrayList<>();
    ArrayList<ExerciseModel> exerciseList = new ArrayList<>();
    @BindView(R.id.switchSnacks)
    StickySwitch switchSnacks;
    @BindView(R.id.switchDinner)
    StickySwitch switchDinner;
    @BindView(R.id.txtBreakFastNoData)
    TextView txtBreakFastNoData;
    @BindView(R.id.imgAddBreakFast)
    ImageView imgAddBreakFast;
    @BindView(R.id.imgAddLunch)
    ImageView imgAddLunch;
    @BindView(R.id.listSnacks)
    ListView listSnacks;
    @BindView(R.id.imgAddSnacks)
    ImageView imgAddSnacks;
    @BindView(R.id.txtSnacksNoData)
    TextView txtSnacksNoData;
    @BindView(R.id.txtLunchNoData)
    TextView txtLunchNoData;
    @BindView(R.id.txtDinnerNoData)
    TextView txtDinnerNoData;
    @BindView(R.id.listDinner)
    ListView listDinner;
    @BindView(R.id.imgAddDinner)
    ImageView imgAddDinner;
    /**
     * Each adapter is created once, by the first call to its section's loader, and then reused.
     */
    BreakFastAdapter breakFastAdapter;
    LunchAdapter lunchAdapter;
    SnacksAdapter snacksAdapter;
    DinnerAdapter dinnerAdapter;
    ExerciseAdapter exerciseAdapter;
    /**
     * The stored activity row for this user and date, keyed by UDatabase.TA_* column names. It is
     * empty when no row exists; in that case onCreate leaves every switch at its layout default.
     */
    HashMap<String, String> activity = new HashMap<>();
    @BindView(R.id.txtWaterIntake)
    TextView txtWaterIntake;
    @BindView(R.id.txtWaterIntakeRemain)
    TextView txtWaterIntakeRemain;
    @BindView(R.id.switchExercise)
    StickySwitch switchExercise;
    @BindView(R.id.imgAddExercise)
    ImageView imgAddExercise;
    @BindView(R.id.txtExerciseNoData)
    TextView txtExerciseNoData;
    @BindView(R.id.listExercise)
    ListView listExercise;

    /**
     * Values in litres, filled by loadWaterIntake. The card shows the intake and the goal minus
     * the intake.
     */
    Double waterIntake = 0.0;
    Double waterIntakeGoal = 0.0;
    /**
     * Set when a delete dialog opens and read when its confirm button fires, so confirming always
     * deletes the model of the most recently opened dialog of that kind.
     */
    FoodModel deleteFoodModel;
    ExerciseModel deleteExerciseModel;
    /**
     * Daily totals keyed by UDatabase.TOTAL_* names, replaced on every loadData call.
     */
    HashMap<String, String> totalCalculation = new HashMap<>();
    /**
     * True only when heartDate equals today's string built in onCreate. It guards every switch
     * write and every click action.
     */
    Boolean flagCurrentDay = false;
    @BindView(R.id.txtGoalCal)
    TextView txtGoalCal;
    @BindView(R.id.txtFatGm)
    TextView txtFatGm;
    @BindView(R.id.txtGainCal)
    TextView txtGainCal;
    @BindView(R.id.txtCarbohydratesGm)
    TextView txtCarbohydratesGm;
    @BindView(R.id.txtProteinGm)
    TextView txtProteinGm;
    @BindView(R.id.txtBurnedCal)
    TextView txtBurnedCal;
    /**
     * A single instance taken when the activity is constructed. currentDate and currentTime are
     * both read from it, and nothing in this class reassigns it.
     */
    Calendar calendar = Calendar.getInstance();
    String heartDate = "";
    /**
     * Today as day/month/year with no zero padding, so day 5 of month 3 starts "5/3/".
     */
    String currentDate = "";
    /**
     * Epoch milliseconds as a decimal string. It is passed to the activity, exercise and water
     * queries and to every switch write.
     */
    String currentTime = "";
    @BindView(R.id.switchSleep)
    StickySwitch switchSleep;
    @BindView(R.id.txtSleep)
    TextView txtSleep;
    @BindView(R.id.txtSleepTime)
    TextView txtSleepTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily);
        // Must follow setContentView so that the @BindView fields resolve against the inflated
        // layout. Everything below uses those fields.
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The extra must be present, because it is used with equals below, as the title, and as
        // the date key for every query.
        heartDate = getIntent().getStringExtra(Constants.ARG_HEART_DATE);
        // One is added because Calendar.MONTH is zero-based. heartDate must use the same unpadded
        // form to count as today.
        currentDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        getSupportActionBar().setTitle(heartDate);
        currentTime = String.valueOf(calendar.getTimeInMillis());
        mAnalytics = new Analytics(this);

        // Any other date, past or future, opens read-only: switches snap back and onClick does
        // nothing.
        if (heartDate.equals(currentDate))
            flagCurrentDay = true;

        // The six switch listeners share one pattern. Each shows a click ad. On today it stores ON
        // or OFF in the section's column, alongside that section's time column and currentTime,
        // and then reloads the section. On any other day it undoes the flip.
        switchBreakFast.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_BREAKFAST, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_BREAKFAST_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    // The loader reads the switch direction, not the database, to decide what to
                    // show. It runs here after the switch has already moved, so it sees the new
                    // state.
                    loadBreakFastData(heartDate);
                } else
                    // Only the current day can be edited, so flip the switch back
                    switchBreakFast.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });

        switchLunch.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_LUNCH, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_LUNCH_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    // Same flow as breakfast, for the lunch column and section.
                    loadLunchData(heartDate);
                } else
                    switchLunch.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });


        switchSnacks.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_SNACKS, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_SNACKS_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    // Same flow as breakfast, for the snacks column and section.
                    loadSnacksData(heartDate);
                } else
                    switchSnacks.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });


        switchDinner.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_DINNER, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_DINNER_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    // Same flow as breakfast, for the dinner column and section.
                    loadDinnerData(heartDate);
                } else
                    switchDinner.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });


        switchExercise.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_EXERCISE, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_EXERCISE_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    // Same flow as breakfast. The exercise loader reloads from getUserExercise
                    // instead of a food category.
                    loadExerciseData(heartDate);
                } else
                    switchExercise.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });

        switchSleep.setOnSelectedChangeListener(new OnSelectedChangeListener() {
            @Override
            public void onSelectedChange(Direction direction, String s) {
                // Sleep has no list. Turning it on only shows the duration label, whose text was
                // set in onCreate or by onTimeSet.
                showClickInterstitialAd();
                if (flagCurrentDay) {
                    uDatabase.updateActivity(UDatabase.TA_SLEEP, direction.toString().equals(DIRECTION_RIGHT) ? "ON" : "OFF", UDatabase.TA_SLEEP_TIME, pref.getCurrentUser(), heartDate, currentTime);
                    if (direction.toString().equals(DIRECTION_RIGHT))
                        txtSleepTime.setVisibility(View.VISIBLE);
                    else
                        txtSleepTime.setVisibility(View.GONE);
                } else
                    switchSleep.setDirection(direction.toString().equals(DIRECTION_RIGHT) ? Direction.LEFT : Direction.RIGHT, false, false);
            }
        });


        // Read once here to set the start positions. The sleep label click reads the row again
        // later.
        activity = uDatabase.getActivity(pref.getCurrentUser(), heartDate, currentTime);
        // A non-empty map must hold every key read below, because get on a missing key returns
        // null and the following equals call needs a string.
        if (activity.size() > 0) {

            // This text is overwritten by loadWaterIntake when onResume runs right after onCreate.
            if (!activity.get(UDatabase.TA_WATER).equals("")) {
                txtWaterIntake.setText(activity.get(UDatabase.TA_WATER));
            }

            // For each section, a stored ON moves the switch to RIGHT, shows the add icon and
            // loads the rows. Anything else only hides the add icon and leaves the switch at its
            // layout default.
            if (activity.get(UDatabase.TA_BREAKFAST).equals("ON")) {
                switchBreakFast.setDirection(Direction.RIGHT, false, false);
                imgAddBreakFast.setVisibility(View.VISIBLE);
                loadBreakFastData(heartDate);
            } else {
                imgAddBreakFast.setVisibility(View.GONE);
            }

            if (activity.get(UDatabase.TA_LUNCH).equals("ON")) {
                switchLunch.setDirection(Direction.RIGHT, false, false);
                imgAddLunch.setVisibility(View.VISIBLE);
                loadLunchData(heartDate);

            } else {
                imgAddLunch.setVisibility(View.GONE);
            }

            if (activity.get(UDatabase.TA_SNACKS).equals("ON")) {
                switchSnacks.setDirection(Direction.RIGHT, false, false);
                imgAddSnacks.setVisibility(View.VISIBLE);
                loadSnacksData(heartDate);
            } else {
                imgAddSnacks.setVisibility(View.GONE);
            }

            if (activity.get(UDatabase.TA_DINNER).equals("ON")) {
                switchDinner.setDirection(Direction.RIGHT, false, false);
                imgAddDinner.setVisibility(View.VISIBLE);
                loadDinnerData(heartDate);

            } else {
                imgAddDinner.setVisibility(View.GONE);
            }

            if (activity.get(UDatabase.TA_EXERCISE).equals("ON")) {
                switchExercise.setDirection(Direction.RIGHT, false, false);
                imgAddExercise.setVisibility(View.VISIBLE);
                loadExerciseData(heartDate);

            } else {
                imgAddExercise.setVisibility(View.GONE);
            }

            if (activity.get(UDatabase.TA_SLEEP).equals("ON")) {
                switchSleep.setDirection(Direction.RIGHT, false, false);
                // The duration is stored as "H:M", so "7:30" shows as "7 hour 30 minutes".
                txtSleepTime.setText(activity.get(UDatabase.TA_SLEEP_DURATION).replace(":", " hour ") + " minutes");
                Log.d("MYMONITOR", "" + activity.get(UDatabase.TA_SLEEP_DURATION));
                txtSleepTime.setVisibility(View.VISIBLE);
            } else {
                txtSleepTime.setVisibility(View.GONE);
            }
        }

         // Loads the banner ad into the layout's adView.
         ad_Banner_Load((AdView) findViewById(R.id.adView));


    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reads the calendar field again. That instance is set only at construction, so the value
        // matches the one taken in onCreate.
        currentTime = String.valueOf(calendar.getTimeInMillis());

        // Redraws the totals and every section. The delete and time-pick handlers call onResume
        // directly to get this same refresh.
        loadData(heartDate);

        Functions.showNetworkNotConneted(DailyActivity.this);
        mAnalytics.setCurrentScreen();
    }

    /**
     * Shows the breakfast section for the given date. The adapter is attached on the first call
     * only; later calls reuse it because it reads breakFastList through the field.
     */
    private void loadBreakFastData(String date) {
        if (breakFastAdapter == null) {
            breakFastAdapter = new BreakFastAdapter(DailyActivity.this);
            listBreakFast.setAdapter(breakFastAdapter);
        }

        // Visibility follows the switch rather than the stored row, so a caller must move the
        // switch before calling.
        if (switchBreakFast.getDirection().toString().equals(DIRECTION_RIGHT)) {
            imgAddBreakFast.setVisibility(View.VISIBLE);
            // The category key is the localized breakfast string, the same one onClick passes as
            // ARG_FOOD_CATEGORY when adding food.
            breakFastList = uDatabase.getUserDailyFood(getResources().getString(R.string.activity_breakfast), date, pref.getCurrentUser());
            Log.d("mn13Error", breakFastList.toString());
            // notifyDataSetChanged runs only for a non-empty result. An empty result just hides
            // the ListView and shows the no-data text.
            if (breakFastList.size() > 0) {
                listBreakFast.setVisibility(View.VISIBLE);
                txtBreakFastNoData.setVisibility(View.GONE);
                breakFastAdapter.notifyDataSetChanged();
                // Called after the adapter refresh, so the height helper sees the new rows.
                Functions.setListViewHeightBasedOnItems(listBreakFast);
            } else {
                listBreakFast.setVisibility(View.GONE);
                txtBreakFastNoData.setVisibility(View.VISIBLE);
            }
        } else {
            // When the section is switched off, breakFastList keeps its last rows but the list
            // stays hidden and the add icon is removed.
            imgAddBreakFast.setVisibility(View.GONE);
            listBreakFast.setVisibility(View.GONE);
            txtBreakFastNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as loadBreakFastData, with lunchList and the localized lunch category.
     */
    private void loadLunchData(String date) {
        if (lunchAdapter == null) {
            lunchAdapter = new LunchAdapter(DailyActivity.this);
            listLunch.setAdapter(lunchAdapter);
        }


        if (switchLunch.getDirection().toString().equals(DIRECTION_RIGHT)) {
            imgAddLunch.setVisibility(View.VISIBLE);
            lunchList = uDatabase.getUserDailyFood(getResources().getString(R.string.activity_lunch), date, pref.getCurrentUser());
            if (lunchList.size() > 0) {
                listLunch.setVisibility(View.VISIBLE);
                txtLunchNoData.setVisibility(View.GONE);
                lunchAdapter.notifyDataSetChanged();
                Functions.setListViewHeightBasedOnItems(listLunch);
            } else {
                listLunch.setVisibility(View.GONE);
                txtLunchNoData.setVisibility(View.VISIBLE);
            }
        } else {
            imgAddLunch.setVisibility(View.GONE);
            listLunch.setVisibility(View.GONE);
            txtLunchNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same flow as loadBreakFastData, with snacksList and the localized snacks category.
     */
    private void loadSnacksData(String date) {
        if (snacksAdapter == null) {
            snacksAdapter = new SnacksAdapter(DailyActivity.this);
            listSnacks.setAdapter(snacksAdapter);
        }

        if (switchSnacks.getDirection().toString().equals(DIRECTION_RIGHT)) {
            imgAddSnacks.setVisibility(View.VISIBLE);

            snacksList = uDatabase.getUserDailyFood(getResources().getString(R.string.activity_snacks), date, pref.getCurrentUser());
            if (snacksList.size() > 0) {
                listSnacks.setVisibility(View.VISIBLE);
                txtSnacksNoData.setVisibility(View.GONE);

                snacksAdapter.notifyDataSetChanged();
                Functions.setListViewHeightBasedOnItems(listSnacks);
            } else {
                listSnacks.setVisibility(View.GONE);
                txtSnacksNoData.setVisibility(View.VISIBLE);
            }
        } else {
            imgAddSnacks.setVisibility(View.GONE);
            listSnacks.setVisibility(View.GONE);
            txtSnacksNoData.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Same flow as loadBreakFastData, with dinnerList and the localized dinner category.
     */
    private void loadDinnerData(String date) {
        if (dinnerAdapter == null) {
            dinnerAdapter = new DinnerAdapter(DailyActivity.this);
            listDinner.setAdapter(dinnerAdapter);
        }

        if (switchDinner.getDirection().toString().equals(DIRECTION_RIGHT)) {
            imgAddDinner.setVisibility(View.VISIBLE);

            dinnerList = uDatabase.getUserDailyFood(getResources().getString(R.string.activity_dinner), date, pref.getCurrentUser());
            if (dinnerList.size() > 0) {
                listDinner.setVisibility(View.VISIBLE);
                txtDinnerNoData.setVisibility(View.GONE);

                dinnerAdapter.notifyDataSetChanged();
                Functions.setListViewHeightBasedOnItems(listDinner);
            } else {
                listDinner.setVisibility(View.GONE);
                txtDinnerNoData.setVisibility(View.VISIBLE);
            }
        } else {
            imgAddDinner.setVisibility(View.GONE);
            listDinner.setVisibility(View.GONE);
            txtDinnerNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same show and hide rules as the food loaders, but with ExerciseAdapter.
     */
    private void loadExerciseData(String date) {
        if (exerciseAdapter == null) {
            exerciseAdapter = new ExerciseAdapter(DailyActivity.this);
            listExercise.setAdapter(exerciseAdapter);
        }

        if (switchExercise.getDirection().toString().equals(DIRECTION_RIGHT)) {
            imgAddExercise.setVisibility(View.VISIBLE);

            // Unlike the food loaders, exercises are fetched by user, date and currentTime, with
            // no category string.
            exerciseList = uDatabase.getUserExercise(pref.getCurrentUser(), date, currentTime);
            if (exerciseList.size() > 0) {
                listExercise.setVisibility(View.VISIBLE);
                txtExerciseNoData.setVisibility(View.GONE);

                exerciseAdapter.notifyDataSetChanged();
                Functions.setListViewHeightBasedOnItems(listExercise);
            } else {
                listExercise.setVisibility(View.GONE);
                txtExerciseNoData.setVisibility(View.VISIBLE);
            }
        } else {
            imgAddExercise.setVisibility(View.GONE);
            listExercise.setVisibility(View.GONE);
            txtExerciseNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the water card from two queries. For example, a goal of 3.0 and an intake of 1.25 show
     * "1.25 ltr" and "1.75 ltr Remain". An intake above the goal gives a negative remainder, such
     * as "-0.50".
     */
    private void loadWaterIntake(String date) {

        waterIntake = uDatabase.getWaterIntake(pref.getCurrentUser(), date, currentTime);
        waterIntakeGoal = uDatabase.getWaterGoal(pref.getCurrentUser(), date, currentTime);


        txtWaterIntake.setText(String.format("%.02f", waterIntake) + " ltr");
        txtWaterIntakeRemain.setText(String.format("%.02f", (waterIntakeGoal - waterIntake)) + " ltr Remain");


    }

    /**
     * Fills the six total labels and then reloads every section for the date.
     */
    private void loadData(String date) {

        // Each value read below is parsed with Double.parseDouble, so a non-empty map must hold a
        // numeric string under each of the six keys.
        totalCalculation = uDatabase.getDailyTotalCal(pref.getCurrentUser(), date);

        if (totalCalculation.size() > 0) {

            // The goal is rounded to a whole number, so 1850.6 shows as "1851".
            txtGoalCal.setText(String.valueOf(Math.round(Double.parseDouble(totalCalculation.get(UDatabase.TOTAL_GOAL_CAL).toString()))));
            // The other totals use two decimals, so 12.3 shows as "12.30".
            txtFatGm.setText(String.format("%.02f", Double.parseDouble(totalCalculation.get(UDatabase.TOTAL_FAT_GAINED).toString())));
            txtGainCal.setText(String.format("%.02f", Double.parseDouble(totalCalculation.get(UDatabase.TOTAL_CAL_GAINED).toString())));
            txtCarbohydratesGm.setText(String.format("%.02f", Double.parseDouble(totalCalculation.get(UDatabase.TOTAL_CARB_GAINED).toString())));
            txtProteinGm.setText(String.format("%.02f", Double.parseDouble(totalCalculation.get(UDatabase.TOTAL_PROTEIN_GAINED).toString())));
            txtBurnedCal.setText(String.format("%.02f", Double.parseDouble(totalCalculation.get(UDatabase.TOTAl_CAL_BURNED).toString())));
        } else {
            // When no totals row exists, all six labels show a plain "0".
            txtGoalCal.setText("0");
            txtGainCal.setText("0");
            txtFatGm.setText("0");
            txtCarbohydratesGm.setText("0");
            txtProteinGm.setText("0");
            txtBurnedCal.setText("0");
        }
        
        // Each loader reads only its own switch and list, so this call order does not change the
        // result.
        loadBreakFastData(date);
        loadSnacksData(date);
        loadLunchData(date);
        loadDinnerData(date);
        loadWaterIntake(date);
        loadExerciseData(date);
    }

    @Override
    public void onClick(View v) {
        // On any day but today, every click handled here is ignored.
        if (flagCurrentDay) {
            switch (v.getId()) {
                // Each add icon passes its localized category string to the quick-food screen
                // through showActionAd. The food loaders query with that same string.
                case R.id.imgAddBreakFast:
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put(Constants.ARG_FOOD_CATEGORY, getResources().getString(R.string.activity_breakfast));
                    showActionAd(Constants.INTENT_QUICK_FOOD, hashMap);
                    break;

                // The water card opens the water-intake screen with heartDate as its date.
                case R.id.cardWaterIntake:
                    HashMap<String, Object> hashMap1 = new HashMap<>();
                    hashMap1.put(Constants.ARG_HEART_DATE, heartDate);

                    showIntentInterstitialAd(Constants.INTENT_WATER_INTAKE, hashMap1);
                    break;

                case R.id.imgAddLunch:
                    HashMap<String, Object> hashMap2 = new HashMap<>();
                    hashMap2.put(Constants.ARG_FOOD_CATEGORY, getResources().getString(R.string.activity_lunch));
                    showActionAd(Constants.INTENT_QUICK_FOOD, hashMap2);
                    break;

                case R.id.imgAddSnacks:
                    HashMap<String, Object> hashMap3 = new HashMap<>();
                    hashMap3.put(Constants.ARG_FOOD_CATEGORY, getResources().getString(R.string.activity_snacks));
                    showActionAd(Constants.INTENT_QUICK_FOOD, hashMap3);
                    break;


                case R.id.imgAddDinner:
                    HashMap<String, Object> hashMap4 = new HashMap<>();
                    hashMap4.put(Constants.ARG_FOOD_CATEGORY, getResources().getString(R.string.activity_dinner));
                    showActionAd(Constants.INTENT_QUICK_FOOD, hashMap4);
                    break;

                case R.id.imgAddExercise:
                    // The exercise list screen is opened with no extras.
                    showIntentInterstitialAd(Constants.INTENT_EXERCISE_LIST, null);
                    break;

                case R.id.txtSleep:
                case R.id.txtSleepTime:
                    // The picker opens only while sleep is switched on. Its tag is the localized
                    // sleep string, which onTimeSet matches to decide which column to write.
                    if (switchSleep.getDirection().toString().equals(DIRECTION_RIGHT)) {
                        // The start hour and minute come from the stored "H:M" duration, or 0:0
                        // while none is stored. The activity map is read again here, as the one
                        // from onCreate is empty on a new day and misses a duration set since. The
                        // final true selects 24-hour mode.
                        activity = uDatabase.getActivity(pref.getCurrentUser(), heartDate, currentTime);
                        TimePickerDialog tpd = TimePickerDialog.newInstance(DailyActivity.this,
                                activity.get(UDatabase.TA_SLEEP_DURATION).equals("") ? 0 : Integer.parseInt(activity.get(UDatabase.TA_SLEEP_DURATION).split(":")[0]),
                                activity.get(UDatabase.TA_SLEEP_DURATION).equals("") ? 0 : Integer.parseInt(activity.get(UDatabase.TA_SLEEP_DURATION).split(":")[1]),
                                true
                        );
                        tpd.setThemeDark(true);
                        tpd.show(getFragmentManager(), getResources().getString(R.string.activity_sleep));
                    }
                    break;
            }
        }
    }

    /**
     * Stores the model, then asks for confirmation. Only the positive button deletes.
     */
    public void showDeleteFoodDialog(final FoodModel foodModel) {
        deleteFoodModel = foodModel;
        new MaterialDialog.Builder(DailyActivity.this)
                .title("Delete Food")
                .content("Are you sure want to delete '" + foodModel.getName() + "' from " + foodModel.getCategory())
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The screen refreshes only when the removal reports success. onResume
                        // reloads the totals and every list together.
                        if (uDatabase.removeUserDailyFood(deleteFoodModel)) {
                            onResume();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Declining just hides the dialog; deleteFoodModel keeps its value until
                        // the next dialog opens.
                        dialog.hide();
                    }
                })
                .show();
    }

    /**
     * Same flow as showDeleteFoodDialog, using removeUserExercise and deleteExerciseModel.
     */
    public void showDeleteExerciseDialog(final ExerciseModel exerciseModel) {
        deleteExerciseModel = exerciseModel;
        new MaterialDialog.Builder(DailyActivity.this)
                .title("Delete Exercise")
                .content("Are you sure want to delete '" + exerciseModel.getName() + "' ")
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        if (uDatabase.removeUserExercise(deleteExerciseModel)) {
                            onResume();
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.hide();
                    }
                })
                .show();
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        if (view.getTag().equals(getResources().getString(R.string.activity_exercise))) {
            // Writes the exercise duration with no time column, then refreshes the screen.
            uDatabase.updateActivity(UDatabase.TA_EXERCISE_DURATION, hourOfDay + ":" + minute, null, pref.getCurrentUser(), heartDate, currentTime);
            onResume();
        }
        if (view.getTag().equals(getResources().getString(R.string.activity_sleep))) {

            uDatabase.updateActivity(UDatabase.TA_SLEEP_DURATION, hourOfDay + ":" + minute, null, pref.getCurrentUser(), heartDate, currentTime);
            // This label reads "mins", while onCreate builds it with "minutes" from the stored
            // value.
            txtSleepTime.setText(hourOfDay + " hour " + minute + " mins");
            // loadData does not touch the sleep label, so the text set just above survives this
            // refresh.
            onResume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow, enabled in onCreate, closes the screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

     /**
      * List adapter for breakfast rows. It reads breakFastList on every call, so it always shows
      * the list that loadBreakFastData assigned last.
      */
     class BreakFastAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        BreakFastAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }


        @Override
        public int getCount() {
            return breakFastList.size();
        }

        @Override
        public Object getItem(int i) {
            return breakFastList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return breakFastList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            // Inflates item_food_3 only when no recycled view is given. The child lookups are
            // cached in a Holder stored on the row's tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_food_3, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            // The row position goes on the delete icon's tag, and the click handler reads it back.
            // Both the tag and the handler are reset on every bind, so a recycled row deletes its
            // current item.
            holder.imgDelete.setTag(i);
            holder.txtName.setText(breakFastList.get(i).getName());
            // Scales the stored calories to the user's amount as calories / quantity ×
            // userQuantity. For example, 200 per 100 with 150 eaten gives "300.0 Cal",
            // unformatted. A quantity of "0" yields Infinity or NaN, and a non-numeric string
            // throws NumberFormatException.
            holder.txtCalories.setText((Double.parseDouble(breakFastList.get(i).getCalories()) / Double.parseDouble(breakFastList.get(i).getQuantity())) * Double.parseDouble(breakFastList.get(i).getUserQuantity()) + " Cal");
            // Shows the user's quantity followed by the unit name.
            holder.txtServing.setText(breakFastList.get(i).getUserQuantity() + " " + breakFastList.get(i).getUnitName());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Integer tag set above is parsed back through its string form.
                    int position = Integer.parseInt(view.getTag().toString());
                    showDeleteFoodDialog(breakFastList.get(position));
                }
            });

            return view;
        }
    }


    /**
     * Same as BreakFastAdapter, reading lunchList.
     */
    class LunchAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        LunchAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }


        @Override
        public int getCount() {
            return lunchList.size();
        }

        @Override
        public Object getItem(int i) {
            return lunchList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return lunchList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_food_3, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.imgDelete.setTag(i);
            holder.txtName.setText(lunchList.get(i).getName());
            holder.txtCalories.setText((Double.parseDouble(lunchList.get(i).getCalories()) / Double.parseDouble(lunchList.get(i).getQuantity())) * Double.parseDouble(lunchList.get(i).getUserQuantity()) + " Cal");
            holder.txtServing.setText(lunchList.get(i).getUserQuantity() + " " + lunchList.get(i).getUnitName());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    showDeleteFoodDialog(lunchList.get(position));
                }
            });

            return view;
        }
    }

    /**
     * Same as BreakFastAdapter, reading snacksList.
     */
    class SnacksAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        SnacksAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }


        @Override
        public int getCount() {
            return snacksList.size();
        }

        @Override
        public Object getItem(int i) {
            return snacksList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return snacksList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_food_3, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }


            holder.imgDelete.setTag(i);
            holder.txtName.setText(snacksList.get(i).getName());
            holder.txtCalories.setText((Double.parseDouble(snacksList.get(i).getCalories()) / Double.parseDouble(snacksList.get(i).getQuantity())) * Double.parseDouble(snacksList.get(i).getUserQuantity()) + " Cal");
            holder.txtServing.setText(snacksList.get(i).getUserQuantity() + " " + snacksList.get(i).getUnitName());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    showDeleteFoodDialog(snacksList.get(position));
                }
            });

            return view;
        }
    }


    /**
     * Same as BreakFastAdapter, reading dinnerList.
     */
    class DinnerAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        DinnerAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }


        @Override
        public int getCount() {
            return dinnerList.size();
        }

        @Override
        public Object getItem(int i) {
            return dinnerList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return dinnerList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_food_3, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.imgDelete.setTag(i);
            holder.txtName.setText(dinnerList.get(i).getName());
            holder.txtCalories.setText((Double.parseDouble(dinnerList.get(i).getCalories()) / Double.parseDouble(dinnerList.get(i).getQuantity())) * Double.parseDouble(dinnerList.get(i).getUserQuantity()) + " Cal");
            holder.txtServing.setText(dinnerList.get(i).getUserQuantity() + " " + dinnerList.get(i).getUnitName());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    showDeleteFoodDialog(dinnerList.get(position));
                }
            });

            return view;
        }
    }

     /**
      * Reuses the food row layout for exercises. Delete goes through showDeleteExerciseDialog
      * instead of the food dialog.
      */
     class ExerciseAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        ExerciseAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            context = c;
        }


        @Override
        public int getCount() {
            return exerciseList.size();
        }

        @Override
        public Object getItem(int i) {
            return exerciseList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return exerciseList.get(i).getId();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            Holder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_food_3, null);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            holder.imgDelete.setTag(i);
            holder.txtName.setText(exerciseList.get(i).getName());
            // Calories are shown as stored, with two decimals, so "152.5" becomes "152.50 Cal".
            // The exercise time fills the serving slot.
            holder.txtCalories.setText(String.format("%.02f", Double.parseDouble(exerciseList.get(i).getCalories())) + " Cal");
            holder.txtServing.setText(exerciseList.get(i).getExerciseTime());

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = Integer.parseInt(view.getTag().toString());
                    showDeleteExerciseDialog(exerciseList.get(position));
                }
            });

            return view;
        }
    }

    /**
     * Holds the four child views of one inflated row, looked up once when the row is created. All
     * five adapters share this holder because they inflate the same layout.
     */
    class Holder {
        TextView txtName;
        TextView txtServing;
        TextView txtCalories;
        ImageView imgDelete;
        View view;

        public Holder(View v) {
            view = v;

            txtName = (TextView) v.findViewById(R.id.txtName);
            txtServing = (TextView) v.findViewById(R.id.txtServing);
            txtCalories = (TextView) v.findViewById(R.id.txtCalories);
            imgDelete = (ImageView) v.findViewById(R.id.imgDelete);


        }
    }
}
