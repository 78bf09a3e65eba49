/*
 * Robolectric tests of the pedometer report screen. Each test stores step sessions for the
 * signed-in test user, builds the report activity, and reads its bar charts and month labels back.
 * Sessions are written before the activity is built, and the charts are read right after setup()
 * with no reload. addSession turns a day, a start hour and minute, a length in minutes and a step
 * count into a stored session whose start and end are epoch milliseconds held as strings. click
 * taps a view and then drains the main looper, so the work the tap posts has run before the next
 * assertion.
 */
package com.raldera.healthmonitor.pedo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.raldera.healthmonitor.Pedometer.activity.PedoReportActivity;
import com.raldera.healthmonitor.Pedometer.model.StepModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PedoReportTest {

    /**
     * Handle returned by signing in the test user; addSession writes every session through it.
     */
    private UDatabase db;

    @Before
    public void setUp() {
        // Runs before each test, so sessions stored under TestUser.EMAIL belong to the user the
        // report is expected to show.
        db = TestUser.signIn(RuntimeEnvironment.getApplication());
    }

    private void addSession(Calendar day, int hour, int minute, int minutes, int steps) {
        // Cloned so that setting the hour and minute leaves the caller's Calendar unchanged; the
        // tests pass the same day to several calls. Seconds and milliseconds are kept from day, so
        // a start is not on a whole minute; the expected labels show only hours and minutes.
        Calendar start = (Calendar) day.clone();
        start.set(Calendar.HOUR_OF_DAY, hour);
        start.set(Calendar.MINUTE, minute);
        StepModel session = new StepModel();
        session.setUser(TestUser.EMAIL);
        session.setSteps(steps);
        session.setStartTime(String.valueOf(start.getTimeInMillis()));
        // The long literal makes the product a long. For example, 20 minutes adds 1,200,000 ms, so
        // a session starting at 08:00 ends at 08:20.
        session.setEndTime(String.valueOf(start.getTimeInMillis() + minutes * 60000L));
        session.setDate(TestUser.date(day));
        session.setTime(session.getStartTime());
        db.addUserSteps(session);
    }

    /** Checks the monthly chart shows month: one bar per day labelled by day, and its name. */
    private void assertMonth(PedoReportActivity activity, Calendar month) {
        BarChart chart = activity.findViewById(R.id.chartPedoMonthly);
        IAxisValueFormatter labels = chart.getXAxis().getValueFormatter();
        // The number of days in the month being checked, such as 28 for a February outside a leap
        // year. It is both the bar count and the last label.
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        assertEquals(days, chart.getData().getDataSetByIndex(0).getEntryCount());
        // X index 0 is day 1 and index days - 1 is the last day. The next index is past the month
        // and must format as empty; for a 30-day month, index 29 gives "30" and index 30 gives "".
        assertEquals("1", labels.getFormattedValue(0));
        assertEquals(String.valueOf(days), labels.getFormattedValue(days - 1));
        assertEquals("", labels.getFormattedValue(days));
        // Full month name in the current default locale, upper-cased, so this also holds after a
        // test switches the default locale.
        assertEquals(month.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault()).toUpperCase(),
                ((TextView) activity.findViewById(R.id.txtCurrentMonth)).getText().toString());
    }

    private void click(PedoReportActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper so the work the click posts has run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysSessionsShowAsBars() {
        Calendar today = Calendar.getInstance();
        // Two sessions today give two bars in time order, with heights 120 and 300.
        addSession(today, 8, 0, 20, 120);
        addSession(today, 17, 30, 15, 300);

        PedoReportActivity activity = Robolectric.buildActivity(PedoReportActivity.class).setup().get();

        BarChart chart = activity.findViewById(R.id.chart1);
        IBarDataSet bars = chart.getData().getDataSetByIndex(0);
        assertEquals(2, bars.getEntryCount());
        assertEquals(120f, bars.getEntryForIndex(0).getY(), 0);
        assertEquals(300f, bars.getEntryForIndex(1).getY(), 0);
        // Each label is the start and end time: 08:00 plus 20 minutes reads "08:00-08:20", and
        // 17:30 plus 15 reads "17:30-17:45".
        assertEquals("08:00-08:20", chart.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("17:30-17:45", chart.getXAxis().getValueFormatter().getFormattedValue(1));
    }

    @Test
    public void monthlyChartMovesByMonth() {
        Calendar today = Calendar.getInstance();
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        lastMonth.set(Calendar.DAY_OF_MONTH, 15);
        // Starting at 00:00 for one minute, this session lies earlier today at any hour the test
        // runs.
        addSession(today, 0, 0, 1, 70);
        // Both sessions last month fall on the 15th, so that day's bar should be their sum: 500 +
        // 250 = 750.
        addSession(lastMonth, 9, 0, 30, 500);
        addSession(lastMonth, 18, 0, 30, 250);

        PedoReportActivity activity = Robolectric.buildActivity(PedoReportActivity.class).setup().get();
        BarChart chart = activity.findViewById(R.id.chartPedoMonthly);
        assertMonth(activity, today);
        // Entries start at day 1 on index 0, so today's bar sits at its day of the month minus
        // one.
        assertEquals(70f, chart.getData().getDataSetByIndex(0)
                .getEntryForIndex(today.get(Calendar.DAY_OF_MONTH) - 1).getY(), 0);
        // While the current month is shown, the control to move forward is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.layNextMonth).getVisibility());

        click(activity, R.id.layPrevMonth);
        assertMonth(activity, lastMonth);
        // Index 14 is day 15, where the two sessions of 500 and 250 steps add up to 750.
        assertEquals(750f, chart.getData().getDataSetByIndex(0).getEntryForIndex(14).getY(), 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layNextMonth).getVisibility());

        // Moving forward from last month brings back the current month.
        click(activity, R.id.layNextMonth);
        assertMonth(activity, today);
    }

    @Test
    public void monthNamesOfTwoLettersShow() {
        Locale locale = Locale.getDefault();
        // Switched before the activity is built, so the screen formats its names in Chinese. It is
        // put back in finally so that later tests in the same JVM keep the earlier default.
        Locale.setDefault(Locale.CHINESE);
        try {
            PedoReportActivity activity = Robolectric.buildActivity(PedoReportActivity.class).setup().get();
            Calendar lastMonth = Calendar.getInstance();
            lastMonth.set(Calendar.DAY_OF_MONTH, 1);
            lastMonth.add(Calendar.MONTH, -1);
            // The label for the previous month is its full Chinese name, compared as is.
            assertEquals(lastMonth.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.CHINESE),
                    ((TextView) activity.findViewById(R.id.txtPrevMonth)).getText().toString());

            click(activity, R.id.layPrevMonth);
            // assertMonth reads Locale.getDefault(), which is still Chinese here.
            assertMonth(activity, lastMonth);
        } finally {
            Locale.setDefault(locale);
        }
    }
}
