/*
 * Drives the diary under Robolectric. Each test signs in the demo account (70 kg, goal 2000 kcal),
 * then opens DailyActivity either through the home heart or with a date extra. It clicks switches
 * and buttons, then checks texts, database rows, the home heart's level and the home chart. A
 * screen that starts another is followed by taking the next started intent from its shadow and
 * building that activity. The screen left behind is paused, so a later resume runs its onResume
 * refresh.
 */
package com.raldera.healthmonitor.daily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.raldera.healthmonitor.Foods.activity.WaterIntakeActivity;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.exercise.activity.ExerciseListActivity;
import com.raldera.healthmonitor.user.activity.DailyActivity;
import com.raldera.healthmonitor.user.activity.UserHomeActivity;
import com.raldera.healthmonitor.user.model.DailyGraphModel;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.ghyeok.stickyswitch.widget.StickySwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/** The diary's jobs, driven through the screens as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class DailyTest {
    private Context ctx;
    private UDatabase db;
    private final String today = TestUser.today();
    /**
     * Set only by diaryFromHome. homeHeartLevel and the water test use it, so they must run after
     * that call.
     */
    private ActivityController<UserHomeActivity> home;

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The test and the screens open the database through the same application context, so rows
        // written by screens can be read here.
        db = TestUser.signIn(ctx);
    }

    /**
     * Runs the tasks posted to the main looper. Started intents, shown dialogs and added picker
     * fragments are only there to read after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home, then a tap on the big heart: the diary of the day it shows. */
    private ActivityController<DailyActivity> diaryFromHome() {
        home = Robolectric.buildActivity(UserHomeActivity.class).setup();
        home.get().findViewById(R.id.imgHeart).performClick();
        idle();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        // Home is paused, not destroyed, so a later resume can show values that reflect the
        // diary's changes.
        home.pause();
        return Robolectric.buildActivity(DailyActivity.class, next).setup();
    }

    /**
     * Opens the diary straight from a date extra, skipping home, so home stays null in tests that
     * use it.
     */
    private ActivityController<DailyActivity> diary(String date) {
        return Robolectric.buildActivity(DailyActivity.class,
                new Intent(ctx, DailyActivity.class).putExtra(Constants.ARG_HEART_DATE, date)).setup();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Adding a negative day count makes Calendar roll back across month and year ends.
     */
    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return TestUser.date(c);
    }

    /**
     * Each resume makes home reload the heart. Pausing again leaves home as diaryFromHome left it.
     */
    private int homeHeartLevel() {
        home.resume();
        idle();
        int level = ((ImageView) home.get().findViewById(R.id.imgHeart)).getDrawable().getLevel();
        home.pause();
        return level;
    }

    @Test
    public void heartOnHomeOpensTodaysDiary() {
        DailyActivity daily = diaryFromHome().get();
        assertEquals(today, daily.getIntent().getStringExtra(Constants.ARG_HEART_DATE));
        assertEquals(today, daily.getSupportActionBar().getTitle().toString());
        // The stored goal of "2000.0" is shown without decimals.
        assertEquals("2000", text(daily, R.id.txtGoalCal));
    }

    @Test
    public void breakfastSwitchRaisesAndLowersHomeHeart() {
        DailyActivity daily = diaryFromHome().get();
        View add = daily.findViewById(R.id.imgAddBreakFast);
        assertEquals(View.GONE, add.getVisibility());

        daily.findViewById(R.id.switchBreakFast).performClick();
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(1428, homeHeartLevel());

        // A second click turns breakfast off again, and the level drops back to 0. So the level
        // follows the switch state rather than adding up clicks.
        daily.findViewById(R.id.switchBreakFast).performClick();
        assertEquals(View.GONE, add.getVisibility());
        assertEquals(0, homeHeartLevel());
    }

    @Test
    public void sleepSevenHalfHoursShownAndBurnedAndPickerReopens() {
        DailyActivity daily = diary(today).get();
        daily.findViewById(R.id.switchSleep).performClick();
        daily.findViewById(R.id.txtSleep).performClick();
        idle();
        TimePickerDialog tpd = (TimePickerDialog) daily.getFragmentManager().findFragmentByTag("Sleep");
        // The time is delivered by calling the listener directly, with the picker found by its
        // "Sleep" tag.
        daily.onTimeSet(tpd, 7, 30, 0);
        // The picker is dismissed so that the next lookup by the same tag finds the reopened one.
        tpd.dismiss();
        idle();

        // The hours and minutes are shown as set. The burned total below adds 452.76 for the hours
        // and 32.34 for the minutes.
        assertEquals("7 hour 30 mins", text(daily, R.id.txtSleepTime));
        // 70 kg: 7 x 0.924 x 70 + 30 x 0.0154 x 70
        assertEquals(String.format("%.02f", 485.1), text(daily, R.id.txtBurnedCal));

        // Tapping the shown time reopens the picker preset to the stored 7:30.
        daily.findViewById(R.id.txtSleepTime).performClick();
        idle();
        tpd = (TimePickerDialog) daily.getFragmentManager().findFragmentByTag("Sleep");
        assertEquals(7, tpd.getSelectedTime().getHour());
        assertEquals(30, tpd.getSelectedTime().getMinute());
    }

    @Test
    public void waterAddTwoRemoveOneShownInDiaryAndHomeChart() throws InterruptedException {
        ActivityController<DailyActivity> diary = diaryFromHome();
        diary.get().findViewById(R.id.cardWaterIntake).performClick();
        idle();
        Intent next = shadowOf(diary.get()).getNextStartedActivity();
        assertEquals(WaterIntakeActivity.class.getName(), next.getComponent().getClassName());
        diary.pause();
        WaterIntakeActivity water = Robolectric.buildActivity(WaterIntakeActivity.class, next).setup().get();

        water.findViewById(R.id.btnAddWater).performClick();
        // The pause gives the second glass a later timestamp than the first. The check further on
        // can then tell which glass sets the chart's time.
        Thread.sleep(20);
        long second = System.currentTimeMillis();
        water.findViewById(R.id.btnAddWater).performClick();
        // the chart places water at the last glass
        DailyGraphModel w = db.getDailyGraphData(TestUser.EMAIL, today, "0").get(0);
        // The water row's time is at or after the moment taken just before the second tap, so it
        // comes from the second glass.
        assertEquals("Water", w.getName());
        assertTrue(Long.parseLong(w.getTime()) >= second);
        water.findViewById(R.id.btnRemoveWater).performClick();
        // Two adds and one remove leave 0.25 ltr, so each glass counts as 0.25. Expected texts use
        // String.format like the screens, so the default locale's decimal sign matches.
        assertEquals(String.format("%.02f", 0.25) + " ltr", text(water, R.id.txtWaterIntake));
        water.finish();

        // With the water screen finished, resuming the diary reloads its water texts from the
        // database.
        diary.resume();
        assertEquals(String.format("%.02f", 0.25) + " ltr", text(diary.get(), R.id.txtWaterIntake));
        assertEquals(String.format("%.02f", Functions.WATER_GOAL_PRE_SET - 0.25) + " ltr Remain",
                text(diary.get(), R.id.txtWaterIntakeRemain));
        diary.pause();
        // With no food or exercise logged, water is the only stack in the home chart's bar.
        home.resume();
        BarDataSet set = (BarDataSet) ((BarChart) home.get().findViewById(R.id.chartDailyBar)).getData().getDataSetByIndex(0);
        assertEquals(Arrays.asList("Water"), Arrays.asList(set.getStackLabels()));
    }

    @Test
    public void exerciseWalkingHalfHourListedBurnedAndDeleted() {
        ActivityController<DailyActivity> diary = diary(today);
        DailyActivity daily = diary.get();
        // The exercise switch must be on before its add button is used.
        daily.findViewById(R.id.switchExercise).performClick();
        daily.findViewById(R.id.imgAddExercise).performClick();
        idle();
        Intent next = shadowOf(daily).getNextStartedActivity();
        diary.pause();
        ExerciseListActivity ex = Robolectric.buildActivity(ExerciseListActivity.class, next).setup().get();
        ListView lst = ex.findViewById(R.id.lstExercise);
        int walking = 0;
        while (!lst.getAdapter().getItem(walking).toString().startsWith("Walking ")) walking++;
        // A click on a built row view opens the duration picker tagged "Exercise".
        lst.performItemClick(lst.getAdapter().getView(walking, null, lst), walking, walking);
        idle();
        ex.onTimeSet((TimePickerDialog) ex.getFragmentManager().findFragmentByTag("Exercise"), 0, 30, 0);
        // Setting 0 h 30 min saves the exercise and closes the list screen.
        assertTrue(ex.isFinishing());

        diary.resume();
        ListView list = daily.findViewById(R.id.listExercise);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Walking", ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        // 3.5 MET x 70 kg x 0.5 h
        assertEquals(String.format("%.02f", 122.5) + " Cal", ((TextView) row.findViewById(R.id.txtCalories)).getText().toString());
        // The diary's burned total equals this one exercise, since sleep stays off.
        assertEquals(String.format("%.02f", 122.5), text(daily, R.id.txtBurnedCal));

        row.findViewById(R.id.imgDelete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // With the only row gone, the list is hidden, the no-data text shows and the burned total
        // returns to 0.00.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, daily.findViewById(R.id.txtExerciseNoData).getVisibility());
        assertEquals(String.format("%.02f", 0.0), text(daily, R.id.txtBurnedCal));
    }

    @Test
    public void pastDaySwitchesFlipBack() {
        String yesterday = daysAgo(1);
        DailyActivity daily = diary(yesterday).get();
        // On a past date each switch springs back to LEFT when clicked. The heart level of that
        // day stays 0, so none of the activities was stored.
        for (int id : new int[]{R.id.switchBreakFast, R.id.switchLunch, R.id.switchSnacks,
                R.id.switchDinner, R.id.switchExercise, R.id.switchSleep}) {
            StickySwitch s = daily.findViewById(id);
            s.performClick();
            assertEquals(StickySwitch.Direction.LEFT, s.getDirection());
        }
        assertEquals(0, db.getHeartLevel(TestUser.EMAIL, yesterday, "0"));
    }

    @Test
    public void titleShowsChosenDate() {
        String date = daysAgo(3);
        // The action bar shows the date passed in the extra, unchanged.
        assertEquals(date, diary(date).get().getSupportActionBar().getTitle().toString());
    }
}
