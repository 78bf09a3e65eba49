/*
 * Tests the monthly history screen: the calendar grid of heart icons, the stacked bar chart of
 * activities per day, the month titles and the previous and next month controls, plus the database
 * query that feeds the chart. Activities are seeded with updateActivity for dates in the d/M/yyyy
 * form, which the grid also uses as view tags and cell dates. The open helper can replace the
 * screen's notion of today through reflection before creation, which lets a test pin the 31st of
 * May 2024; otherwise the real clock decides the month shown.
 */
package com.raldera.healthmonitor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.user.activity.UserHistoryActivity;
import com.raldera.healthmonitor.user.activity.UserHomeActivity;
import com.raldera.healthmonitor.user.model.DailyGraphModel;
import com.raldera.healthmonitor.user.model.UserHistoryCalenderItemModel;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class UserHistoryActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UDatabase db;
    private final Calendar now = Calendar.getInstance();
    /**
     * The month is one-based and not zero-padded, so prefixing a day number gives a date such as
     * "1/5/2024".
     */
    private final String month = "/" + (now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR);

    @Before
    public void setUp() {
        db = TestUser.signIn(context);
    }

    /** Opens the month view the way the home screen's month icon does. */
    private UserHistoryActivity open(String heartDate, Calendar today) throws Exception {
        Intent intent = new Intent(context, UserHistoryActivity.class).putExtra(Constants.ARG_HEART_DATE, heartDate);
        ActivityController<UserHistoryActivity> controller = Robolectric.buildActivity(UserHistoryActivity.class, intent);
        if (today != null) {
            // the moment the screen was created, i.e. "today" for printMonth and the next-month rule
            Field field = UserHistoryActivity.class.getDeclaredField("calendar");
            field.setAccessible(true);
            field.set(controller.get(), today);
        }
        UserHistoryActivity activity = controller.setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ImageView heart(UserHistoryActivity activity, String date) {
        // Each day cell is tagged with its date string, so findViewWithTag finds the cell.
        return (ImageView) activity.findViewById(R.id.calendar).findViewWithTag(date);
    }

    private static String text(UserHistoryActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String monthName(Calendar c) {
        return c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    }

    @Test
    public void monthViewShowsHeartLevelsChartStacksAndTitle() throws Exception {
        // Day 1 gets one activity; day 2 gets two switched ON and one switched OFF.
        db.updateActivity(UDatabase.TA_SLEEP, "ON", UDatabase.TA_SLEEP_TIME, TestUser.EMAIL, "1" + month, "1");
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, "2" + month, "1");
        db.updateActivity(UDatabase.TA_LUNCH, "ON", UDatabase.TA_LUNCH_TIME, TestUser.EMAIL, "2" + month, "1");
        db.updateActivity(UDatabase.TA_DINNER, "OFF", UDatabase.TA_DINNER_TIME, TestUser.EMAIL, "2" + month, "1");
        UserHistoryActivity activity = open(TestUser.today(), null);

        assertEquals(1428, heart(activity, "1" + month).getDrawable().getLevel());
        // Day 2 is expected to have exactly twice day 1's level, and day 3, with nothing seeded,
        // stays at 0.
        assertEquals(2 * 1428, heart(activity, "2" + month).getDrawable().getLevel());
        assertEquals(0, heart(activity, "3" + month).getDrawable().getLevel());

        int days = now.getActualMaximum(Calendar.DAY_OF_MONTH);
        BarChart chart = activity.findViewById(R.id.chartMonthlyBar);
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        // The chart has one bar for each day of the current month.
        assertEquals(days, set.getEntryCount());
        BarEntry day2 = set.getEntryForIndex(1);
        // Day 2 is at index 1; its seven stacked values add up to 2, matching its two ON entries.
        assertEquals(7, day2.getYVals().length);
        assertEquals(2f, day2.getY(), 0f);
        // Axis labels are one-based day numbers: index 1 reads "2", and the last index reads the
        // length of the month.
        assertEquals("2", chart.getXAxis().getValueFormatter().getFormattedValue(1));
        assertEquals(String.valueOf(days), chart.getXAxis().getValueFormatter().getFormattedValue(days - 1));
        // each of the seven stack slots takes a colour of the library's palette
        for (int k = 0; k < 7; k++) {
            int colour = set.getColor(k);
            assertTrue(Arrays.stream(ColorTemplate.MATERIAL_COLORS).anyMatch(c -> c == colour));
        }

        // The header shows the month name in upper case, and the action bar title shows the month
        // and the year.
        assertEquals(monthName(now).toUpperCase(), text(activity, R.id.txtCurrentMonth));
        assertEquals(monthName(now) + ", " + now.get(Calendar.YEAR), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void previousThenNextHidesNextOnCurrentMonth() throws Exception {
        UserHistoryActivity activity = open(TestUser.today(), null);
        View next = activity.findViewById(R.id.layNextMonth);
        // Nothing lies after the current month, so the next control is hidden.
        assertEquals(View.GONE, next.getVisibility());

        activity.findViewById(R.id.layPrevMonth).performClick();
        idle();
        // The expected month is worked out from the first of the month, so today's day of the
        // month cannot change the result.
        Calendar prev = (Calendar) now.clone();
        prev.set(Calendar.DAY_OF_MONTH, 1);
        prev.add(Calendar.MONTH, -1);
        assertEquals(monthName(prev).toUpperCase(), text(activity, R.id.txtCurrentMonth));
        // In the default test locale the next label shows the first three characters of the month
        // name.
        assertEquals(monthName(now).substring(0, 3), text(activity, R.id.txtNextMonth));
        assertEquals(View.VISIBLE, next.getVisibility());

        // Stepping forward returns to the current month and hides the next control again.
        next.performClick();
        idle();
        assertEquals(monthName(now).toUpperCase(), text(activity, R.id.txtCurrentMonth));
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void tapOnDayOpensHomeScreenOnThatDay() throws Exception {
        UserHistoryActivity activity = open(TestUser.today(), null);
        heart(activity, "1" + month).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra(Constants.ARG_HEART_DATE_AVAIL, false));
        assertEquals("1" + month, intent.getStringExtra(Constants.ARG_HEART_DATE));
        // The home screen is started on a new task with the old task cleared, and the history
        // screen finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertTrue(activity.isFinishing());

        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        idle();
        // The home screen shows the tapped date as its heart date.
        assertEquals("1" + month, ((TextView) home.findViewById(R.id.txtHeartDate)).getText().toString());
    }

    /** Today on the 31st, stepping from May back to April (30 days) must show April, not May. */
    @Test
    public void shorterMonthDoesNotRollOverOnThe31st() throws Exception {
        Calendar today = Calendar.getInstance();
        today.clear();
        today.set(2024, Calendar.MAY, 31, 12, 0);
        // The heart date 15/5/2024 selects May, while the injected today is the 31st.
        UserHistoryActivity activity = open("15/5/2024", today);
        // only today is marked as the current day, and not in another month
        assertEquals(Arrays.asList("31/5/2024"), current(activity));
        activity.findViewById(R.id.layPrevMonth).performClick();
        idle();

        // Setting day 31 on an April calendar would roll into May, so this checks that the step
        // back really lands on April.
        assertEquals("APRIL", text(activity, R.id.txtCurrentMonth));
        // Today is not in April, so no cell is marked as the current day.
        assertEquals(new ArrayList<String>(), current(activity));
        GridView grid = activity.findViewById(R.id.calendar);
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            UserHistoryCalenderItemModel cell = (UserHistoryCalenderItemModel) grid.getAdapter().getItem(i);
            // Blank cells only pad the grid, so their dates are not counted.
            if (!cell.getType().equals("DAY_CALENDER_BLANK")) {
                dates.add(cell.getDate());
            }
        }
        // April's 30 days each get exactly one dated cell, in order.
        assertEquals(30, dates.size());
        assertEquals("1/4/2024", dates.get(0));
        assertEquals("30/4/2024", dates.get(29));
    }

    /** Dates of the cells marked as the current day. */
    private static ArrayList<String> current(UserHistoryActivity activity) {
        GridView grid = activity.findViewById(R.id.calendar);
        ArrayList<String> dates = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            UserHistoryCalenderItemModel cell = (UserHistoryCalenderItemModel) grid.getAdapter().getItem(i);
            if (cell.getType().equals("DAY_CALENDER_CURRENT")) {
                dates.add(cell.getDate());
            }
        }
        return dates;
    }

    /** Japanese month names such as April's have two characters; the labels show them whole. */
    @Test
    public void monthLabelsInAJapaneseLocale() throws Exception {
        Locale before = Locale.getDefault();
        // The default locale applies to the whole JVM, so it is restored in finally for the tests
        // that follow.
        Locale.setDefault(Locale.JAPAN);
        try {
            // The heart date 15/5/2024 shows May, so the previous label is April and the next
            // label is June.
            UserHistoryActivity activity = open("15/5/2024", null);
            Calendar april = Calendar.getInstance();
            april.clear();
            april.set(2024, Calendar.APRIL, 1);
            assertEquals(monthName(april), text(activity, R.id.txtPrevMonth));
            // April plus two months is June, the month the next label should name.
            april.add(Calendar.MONTH, 2);
            assertEquals(monthName(april), text(activity, R.id.txtNextMonth));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void monthlyDataCoversEveryDayFromFirstToLast() {
        // February 2024 is seeded on the 1st and on the 29th, the leap day.
        db.updateActivity(UDatabase.TA_BREAKFAST, "ON", UDatabase.TA_BREAKFAST_TIME, TestUser.EMAIL, "1/2/2024", "1");
        db.updateActivity(UDatabase.TA_SLEEP, "ON", UDatabase.TA_SLEEP_TIME, TestUser.EMAIL, "29/2/2024", "1");
        Calendar february = Calendar.getInstance();
        february.clear();
        // The query is given a mid-month date, yet the results it returns still start at day 1.
        february.set(2024, Calendar.FEBRUARY, 10);

        ArrayList<DailyGraphModel> data = db.getMonthlyBarGraphData(TestUser.EMAIL, february);
        // There is one entry per day, 29 for a leap-year February, labelled "1" to "29" in order.
        assertEquals(29, data.size());
        for (int i = 0; i < data.size(); i++) {
            assertEquals(String.valueOf(i + 1), data.get(i).getDay());
        }
        // These checks fix the slot order: breakfast is in slot 1 and sleep in slot 6 of the seven
        // values for each day.
        assertEquals(1f, data.get(0).getDoneActivity()[1], 0f);
        assertEquals(1f, data.get(28).getDoneActivity()[6], 0f);
    }
}
