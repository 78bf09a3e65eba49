/*
 * Drives the home screen under Robolectric as a signed-in test user: tests write diary and water
 * rows straight into the user database, then check what the screen draws, which screens it
 * launches and what the drawer and toolbar menu do. setUp grants external-storage permissions and
 * signs in before each test, so every test starts with a current user and a database handle. Small
 * helpers read views back: text, drawable level, the description a shadow canvas records, and the
 * bar count of the day chart. Others navigate: drawer taps a drawer row by its text, menu fires a
 * toolbar action, and next takes and checks the next launched activity. Most actions are followed
 * by idle, because the work they post to the main looper runs only when it is drained.
 */
package com.raldera.healthmonitor.home;

import static com.raldera.healthmonitor.TestUser.EMAIL;
import static com.raldera.healthmonitor.utils.UDatabase.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.raldera.healthmonitor.Pedometer.activity.PedoMainActivity;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.TrackRoute.activity.TrackRouteHistoryActivity;
import com.raldera.healthmonitor.extras.activity.MoreAppsActivity;
import com.raldera.healthmonitor.reminder.activity.ReminderListActivity;
import com.raldera.healthmonitor.user.activity.*;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.HealthDatabaseManager;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;
import com.raldera.healthmonitor.utils.UserDatabaseManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

/** The home screen's jobs, driven as a logged-in user would. */
@RunWith(RobolectricTestRunner.class)
public class UserHomeTest {
    /**
     * Handle returned by TestUser.signIn, used to seed diary rows and to inspect or empty tables
     * directly.
     */
    private UDatabase db;
    /**
     * Passed as the last argument of every updateActivity and addWaterIntake call; one value per
     * test instance.
     */
    private final String t = String.valueOf(System.currentTimeMillis());

    @Before
    public void setUp() {
        // Granted before sign-in so the export and import tests can read and write external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        db = TestUser.signIn(RuntimeEnvironment.getApplication());
    }

    /**
     * Robolectric's paused main looper keeps posted runnables until idle drains it; without this,
     * UI changes posted after clicks, menu actions or lifecycle steps would not be visible to the
     * assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserHomeActivity home() {
        // setup() runs create, start, resume and makes the window visible in one call.
        return Robolectric.buildActivity(UserHomeActivity.class).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int level(Activity a, int id) {
        // Hearts show progress as the drawable level; assertions compare it against multiples of
        // 1428.
        return ((ImageView) a.findViewById(id)).getDrawable().getLevel();
    }

    /** What the heart drew, as the legacy canvas records it (names the image resource). */
    private static String drawn(Activity a, int id) {
        // The pixels are never read: only the shadow bitmap's description, which records what was
        // drawn on it, is returned.
        Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ((ImageView) a.findViewById(id)).getDrawable().draw(new Canvas(b));
        return shadowOf(b).getDescription();
    }

    private static int bars(Activity a) {
        // Counts entries of the first data set only, which is one bar per diary item recorded for
        // the shown day.
        return ((BarChart) a.findViewById(R.id.chartDailyBar)).getData().getDataSetByIndex(0).getEntryCount();
    }

    private static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so repeated calls walk through
        // launches in order; if nothing was launched, the next line fails the test.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * performIdentifierAction runs the item's handler as if it were tapped; the 0 passes no flags.
     */
    private static void menu(Activity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Depth-first, pre-order search from v for the first view of the given type whose text equals
     * text, or of any text when text is null; returns null when nothing matches.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type, String text) {
        // contentEquals compares only characters, so a TextView holding a Spannable still matches
        // a plain String.
        if (type.isInstance(v) && (text == null || v instanceof TextView && text.contentEquals(((TextView) v).getText())))
            return (T) v;
        // The ViewGroup check sits in the loop condition, so a leaf view ends the loop before any
        // cast is made.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the drawer without animation and taps the row showing name; header rows need the header's list. */
    private static void drawer(Activity a, String name) {
        DrawerLayout layout = find(a.getWindow().getDecorView(), DrawerLayout.class, null);
        // The false argument opens the drawer without animation, so its rows exist as soon as the
        // looper is idle.
        layout.openDrawer(GravityCompat.START, false);
        idle();
        RecyclerView list = find(layout, RecyclerView.class, null);
        // A name missing from the visible list belongs to the account header's list; the header is
        // clicked to switch lists, climbing parents until one has a click handler, since
        // performClick returns false when no listener ran.
        if (find(list, TextView.class, name) == null) {
            View header = a.findViewById(com.mikepenz.materialdrawer.R.id.material_drawer_account_header);
            while (!header.performClick()) header = (View) header.getParent();
            idle();
        }
        // Rows are the RecyclerView's direct children; a row is clicked when any TextView inside
        // it shows the name.
        for (int i = 0; i < list.getChildCount(); i++)
            if (find(list.getChildAt(i), TextView.class, name) != null) list.getChildAt(i).performClick();
        idle();
    }

    @Test
    public void heartsChartAndLevelsFollowTheDiary() {
        String today = TestUser.today();
        // Only breakfast is switched on at first, so today holds one of seven items.
        db.updateActivity(TA_BREAKFAST, "ON", TA_BREAKFAST_TIME, EMAIL, today, t);
        ActivityController<UserHomeActivity> c = Robolectric.buildActivity(UserHomeActivity.class).setup();
        UserHomeActivity a = c.get();

        // txtDay1 is today and each higher number goes one day back; each label is the first three
        // letters of the short weekday name, upper-cased.
        Calendar day = Calendar.getInstance();
        assertEquals(today, text(a, R.id.txtHeartDate));
        assertEquals(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), text(a, R.id.txtHeartDay));
        for (int n = 1; n <= 7; n++, day.add(Calendar.DAY_OF_YEAR, -1))
            assertEquals(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()).substring(0, 3).toUpperCase(),
                    text(a, a.getResources().getIdentifier("txtDay" + n, "id", a.getPackageName())));
        // One item gives level 1428 on the big heart and on today's small heart, while yesterday's
        // stays at 0 and the chart has one bar.
        assertEquals(1428, level(a, R.id.imgHeart));
        assertEquals(1428, level(a, R.id.imgDay1));
        assertEquals(0, level(a, R.id.imgDay2));
        assertFalse(drawn(a, R.id.imgHeart).contains("red"));
        assertFalse(drawn(a, R.id.imgDay1).contains("red"));
        assertEquals(1, bars(a));

        // all seven switched on: 7 x 1428 = 9996, past the red threshold of 9995
        String[][] rest = {{TA_LUNCH, TA_LUNCH_TIME}, {TA_SNACKS, TA_SNACKS_TIME}, {TA_DINNER, TA_DINNER_TIME},
                {TA_EXERCISE, TA_EXERCISE_TIME}, {TA_SLEEP, TA_SLEEP_TIME}};
        for (String[] r : rest) db.updateActivity(r[0], "ON", r[1], EMAIL, today, t);
        // Water counts as the seventh item beside the six activities, which is why seven bars
        // follow.
        db.addWaterIntake(250, EMAIL, today, t);
        // Pausing and resuming makes the screen reload the day from the database; idle lets the
        // redraw it posts run.
        c.pause().resume();
        idle();
        assertEquals(9996, level(a, R.id.imgHeart));
        assertEquals(9996, level(a, R.id.imgDay1));
        // Past the threshold the heart switches to its red image, which the shadow description
        // names.
        assertTrue(drawn(a, R.id.imgHeart).contains("drawable/hearts_red"));
        assertTrue(drawn(a, R.id.imgDay1).contains("drawable/ic_heart_red_64"));
        assertEquals(7, bars(a));
    }

    @Test
    public void weekdayLabelsInAJapaneseLocale() {
        Locale before = Locale.getDefault();
        // The default locale is process-wide, so the finally block restores it for the tests that
        // run after this one.
        Locale.setDefault(Locale.JAPAN);
        try {
            UserHomeActivity a = home();
            Calendar day = Calendar.getInstance();
            // Japanese long weekday names have three characters, the short ones a single one.
            for (int n = 1; n <= 7; n++, day.add(Calendar.DAY_OF_YEAR, -1))
                assertEquals(day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.JAPAN),
                        text(a, a.getResources().getIdentifier("txtDay" + n, "id", a.getPackageName())));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void waterShowsInTheDayChartWhereCommaIsTheDecimalSeparator() {
        Locale saved = Locale.getDefault();
        // German formats decimals with a comma; 0.25 litres of water must still yield a bar.
        Locale.setDefault(Locale.GERMANY);
        try {
            String today = TestUser.today();
            db.updateActivity(TA_BREAKFAST, "ON", TA_BREAKFAST_TIME, EMAIL, today, t);
            db.addWaterIntake(0.25, EMAIL, today, t);
            // One bar for breakfast plus one for water.
            assertEquals(2, bars(home()));
        } finally {
            Locale.setDefault(saved);
        }
    }

    @Test
    public void menuIconAnimationStopsWhenTheScreenIsDestroyed() throws Exception {
        ActivityController<UserHomeActivity> c = Robolectric.buildActivity(UserHomeActivity.class).setup();
        // Reads the private field named handler by reflection, so renaming that field breaks this
        // test.
        Field field = UserHomeActivity.class.getDeclaredField("handler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(c.get());
        // the animation's runnable waits in the queue for its next frame
        assertTrue(handler.hasMessages(0));
        // Full teardown must remove the pending runnable, otherwise the animation would keep
        // running after destroy.
        c.pause().stop().destroy();
        assertFalse(handler.hasMessages(0));
    }

    @Test
    public void dayTapShowsThatDay() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        // TestUser.date formats a day the same way the screen shows dates, so the two compare as
        // strings.
        String date = TestUser.date(yesterday);
        db.updateActivity(TA_LUNCH, "ON", TA_LUNCH_TIME, EMAIL, date, t);
        db.updateActivity(TA_DINNER, "ON", TA_DINNER_TIME, EMAIL, date, t);
        UserHomeActivity a = home();

        // layDay2 is yesterday's tile, matching txtDay2.
        a.findViewById(R.id.layDay2).performClick();
        idle();
        assertEquals(date, text(a, R.id.txtHeartDate));
        assertEquals(yesterday.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), text(a, R.id.txtHeartDay));
        // Lunch and dinner give 2 x 1428 = 2856, and the chart shows their two bars.
        assertEquals(2 * 1428, level(a, R.id.imgHeart));
        assertEquals(2, bars(a));
    }

    @Test
    public void bigHeartAndMonthIconOpenThatDate() {
        UserHomeActivity a = home();
        a.findViewById(R.id.imgHeart).performClick();
        Intent daily = next(a, DailyActivity.class);
        assertEquals(TestUser.today(), daily.getStringExtra(Constants.ARG_HEART_DATE));
        // Starting the launched screen with the same intent checks that it accepts the date extra.
        Robolectric.buildActivity(DailyActivity.class, daily).setup();

        a.findViewById(R.id.imgMonthView).performClick();
        Intent history = next(a, UserHistoryActivity.class);
        assertEquals(TestUser.today(), history.getStringExtra(Constants.ARG_HEART_DATE));
        Robolectric.buildActivity(UserHistoryActivity.class, history).setup();
    }

    @Test
    public void drawerHeaderItems() {
        UserHomeActivity a = home();
        // These rows sit in the account header's list, so drawer switches lists before clicking.
        drawer(a, "Change Password");
        next(a, ChangePasswordActivity.class);
        drawer(a, "History");
        next(a, HistoryListActivity.class);
        drawer(a, "Change Goal");
        next(a, ChangeGoalCalActivity.class);
        drawer(a, "Logout");
        // Logout clears the task so Back cannot return to the home screen, finishes this screen
        // and empties the stored current user.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next(a, LoginActivity.class).getFlags());
        assertTrue(a.isFinishing());
        assertEquals("", new SharedPref(a).getCurrentUser());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        UserHomeActivity a = home();
        // These rows are in the main drawer list, so no header click is needed.
        drawer(a, "Pedometer");
        next(a, PedoMainActivity.class);
        drawer(a, "Track My Run");
        next(a, TrackRouteHistoryActivity.class);
        drawer(a, "Reminder");
        next(a, ReminderListActivity.class);
    }

    @Test
    public void menuItemsDoTheirCases() {
        UserHomeActivity a = home();
        // Prefix of the store links the menu opens; only the package id after it differs.
        String store = "market://details?id=";
        menu(a, R.id.actionFeaturedAd);
        assertEquals(store + "com.raldera.photoeffectslab", shadowOf(a).getNextStartedActivity().getDataString());
        menu(a, R.id.actionHealthDatabase);
        next(a, HealthDatabaseManager.class);
        menu(a, R.id.actionUserDatabase);
        next(a, UserDatabaseManager.class);

        menu(a, R.id.actionMoreApp);
        // The more-apps screen is built from the intent that was launched; tapping its first row
        // must open the same store page as the featured ad.
        MoreAppsActivity more = Robolectric.buildActivity(MoreAppsActivity.class, next(a, MoreAppsActivity.class)).setup().get();
        ListView apps = more.findViewById(R.id.lstApps);
        apps.performItemClick(apps.getChildAt(0), 0, 0);
        assertEquals(store + "com.raldera.photoeffectslab", shadowOf(more).getNextStartedActivity().getDataString());

        menu(a, R.id.actionAboutUs);
        // About Us opens a dialog rather than a screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        menu(a, R.id.actionContactUs);
        // Contact and Share launch a chooser, so the real intent sits inside its EXTRA_INTENT
        // extra.
        Intent contact = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        menu(a, R.id.actionRateUs);
        // Rate Us links to the store page of the app's own package name.
        assertEquals(store + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
        menu(a, R.id.actionShare);
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
    }

    @Test
    public void purchaseAdFreeAnswersUnpaid() {
        UserHomeActivity a = home();
        // No purchase completes in the test, so the screen reports failure and the ad-free flag
        // stays false.
        menu(a, R.id.actionPurchaseAD);
        assertEquals(a.getString(R.string.home_purchase_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(new SharedPref(a).getAdFreePurchasec());
    }

    /** Picks the file shown as name in the import dialog. */
    private static void importFile(Activity a, String name) {
        // Import Data opens a dialog listing the files that can be imported; the matching row is
        // clicked by position.
        drawer(a, "Import Data");
        ListView files = ShadowDialog.getLatestDialog().findViewById(R.id.lstFiles);
        for (int i = 0; i < files.getCount(); i++)
            if (name.equals(files.getItemAtPosition(i))) files.performItemClick(files.getChildAt(i), i, i);
        idle();
        // Picking a file must close the dialog whether or not the import succeeds.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exportThenImportBringsADeletedRowBack() throws Exception {
        UserHomeActivity a = home();
        drawer(a, "Import Data");
        // Before any export there is nothing to list, so the dialog shows its no-file text.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.txtNoFile).getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        drawer(a, "Export Data");
        // Exports land in a folder named after the app in external storage; exactly one .xls file
        // is expected.
        File folder = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.app_name));
        String[] exported = folder.list();
        assertEquals(1, exported.length);
        assertTrue(exported[0].endsWith(".xls"));

        // Emptying the register table removes the test user, so only a working import can bring it
        // back.
        db.getWritableDatabase().delete(TBL_REGISTER, null, null);
        assertFalse(db.checkUserExist(EMAIL));
        importFile(a, exported[0]);
        assertEquals("File Imported successfully.", ShadowToast.getTextOfLatestToast());
        assertTrue(db.checkUserExist(EMAIL));

        // A plain text file with an .xls name appears in the list but must fail to import, with
        // its own message.
        try (FileWriter w = new FileWriter(new File(folder, "notes.xls"))) {
            w.write("not a spreadsheet");
        }
        importFile(a, "notes.xls");
        assertEquals("File is not imported. Plz try again.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Types the SQL into the query box, runs it and returns the status message, followed by the
     * first result row when there is one, e.g. "Success " plus the email.
     */
    private static String run(UserDatabaseManager m, String sql) {
        ((TextView) m.findViewById(R.id.edtQuery)).setText(sql);
        m.findViewById(R.id.btnRun).performClick();
        ListView rows = m.findViewById(R.id.lstRows);
        return text(m, R.id.txtMessage) + (rows.getCount() > 0 ? " " + rows.getItemAtPosition(0) : "");
    }

    @Test
    public void databaseManagersRunQueriesAndShowErrors() {
        UserHomeActivity a = home();
        menu(a, R.id.actionUserDatabase);
        UserDatabaseManager user = Robolectric.buildActivity(UserDatabaseManager.class, next(a, UserDatabaseManager.class)).setup().get();
        assertEquals("Success " + EMAIL, run(user, "SELECT tr_email FROM tbl_register"));
        // The column header lists the selected column names.
        assertEquals("tr_email", text(user, R.id.txtColumns));
        String error = run(user, "SELECT * FROM no_table");
        // On a failing query the screen shows the SQLite error text as its message.
        assertTrue(error, error.startsWith("no such table: no_table"));

        menu(a, R.id.actionHealthDatabase);
        // HealthDatabaseManager is held as a UserDatabaseManager so the same run helper works for
        // both screens.
        UserDatabaseManager health = Robolectric.buildActivity(HealthDatabaseManager.class, next(a, HealthDatabaseManager.class)).setup().get();
        assertTrue(run(health, "SELECT tu_name FROM tbl_unit").startsWith("Success "));
        // The health database has tbl_unit but no tbl_register, so the same SQL gives an error
        // here.
        assertTrue(run(health, "SELECT * FROM tbl_register").startsWith("no such table: tbl_register"));
    }
}
