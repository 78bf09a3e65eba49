/*
 * Robolectric tests of the run-tracking history screen. One button starts and stops a run. GPS
 * fixes are fed through the shadow LocationManager, and each finished run appears in a list with
 * its distance and start date. Location permission is granted on the shadow application before the
 * start tap; without it the screen asks for permission instead of starting, as
 * startAsksForLocationThenRuns shows. Each fix drains the main looper so the screen has handled it
 * before the next one arrives. Two tests destroy the activity mid-run and build a new one,
 * checking that the new screen still shows the run as running and counts later fixes.
 */
package com.raldera.healthmonitor.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.TrackRoute.activity.TrackRouteHistoryActivity;
import com.raldera.healthmonitor.utils.SharedPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TrackRouteTest {

    /**
     * The application the tests grant permissions on and ask for the LocationManager.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so runs are recorded for the signed-in test user.
        TestUser.signIn(app);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView lst(TrackRouteHistoryActivity a) {
        return a.findViewById(R.id.lstTrack);
    }

    private static Button action(TrackRouteHistoryActivity a) {
        // The same button reads "Start run" when idle and "Stop run" while recording.
        return a.findViewById(R.id.btnTrackAction);
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** Three GPS fixes one minute and about 1 km (0.009 degrees of latitude) apart, due north. */
    private void walk() {
        for (int i = 0; i < 3; i++) {
            // Latitudes 51.5, 51.509 and 51.518 at minutes 1, 2 and 3. The two gaps total 0.018
            // degrees, about 2.0 km or 1.24 miles, which the distance checks expect.
            fix(51.5 + 0.009 * i, i + 1);
        }
    }

    /** One GPS fix at lat, longitude -0.12, the given minute into the run. */
    private void fix(double lat, int minute) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(-0.12);
        // The wall-clock time is the real current time, so the run's start date is today.
        location.setTime(System.currentTimeMillis());
        // Elapsed-realtime stamps set the fixes a given number of minutes apart, whatever the wall
        // clock reads.
        location.setElapsedRealtimeNanos(TimeUnit.MINUTES.toNanos(minute));
        // The shadow service hands the fix to the listeners registered on it, and the idle that
        // follows lets the screen finish handling it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    private TrackRouteHistoryActivity recordRun() {
        // Granted before the screen is built, so the first tap starts recording rather than asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        TrackRouteHistoryActivity a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        click(action(a));
        assertEquals("Stop run", action(a).getText().toString());
        walk();
        click(action(a));
        // After stopping, the button reads "Start run" again and the run has been saved to the
        // list.
        assertEquals("Start run", action(a).getText().toString());
        return a;
    }

    @Test
    public void runIsListedWithItsDistance() {
        TrackRouteHistoryActivity a = recordRun();
        assertEquals(1, lst(a).getAdapter().getCount());
        View row = lst(a).getAdapter().getView(0, null, lst(a));
        // Two gaps of about 1.0 km give about 2.0 km; divided by 1.609 km per mile, that shows as
        // "1.24 miles".
        assertEquals("1.24 miles", ((TextView) row.findViewById(R.id.txtTrackDistance)).getText().toString());
        String start = ((TextView) row.findViewById(R.id.txtTrackDate)).getText().toString();
        assertTrue(start, start.startsWith(TestUser.today() + " "));

        // An email with a hyphen, as the run's key joins user, date and time with hyphens.
        new SharedPref(app).setCurrentUser("ann-marie@example.com");
        // A run recorded under the hyphenated user must also list, with the same 1.24 miles.
        a = recordRun();
        row = lst(a).getAdapter().getView(0, null, lst(a));
        assertEquals("1.24 miles", ((TextView) row.findViewById(R.id.txtTrackDistance)).getText().toString());
        // A fresh screen built after that run stopped must show "Start run", not a run still in
        // progress.
        a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        assertEquals("Start run", action(a).getText().toString());
    }

    /** Reopened while standing still, the screen records the last fix again: it adds nothing. */
    @Test
    public void repeatedFixAddsNoDistance() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TrackRouteHistoryActivity> first = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup();
        click(action(first.get()));
        fix(51.5036, 1);
        // The first screen is torn down without stopping, leaving the run open with one fix at
        // latitude 51.5036.
        first.pause().stop().destroy();

        TrackRouteHistoryActivity a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        // The same latitude again adds 0 m. The next fix, 0.009 degrees further north, adds about
        // 1.0 km, which shows as "0.62 miles".
        fix(51.5036, 2);
        fix(51.5126, 3);
        // This tap stops the run that the first screen started.
        click(action(a));
        View row = lst(a).getAdapter().getView(0, null, lst(a));
        assertEquals("0.62 miles", ((TextView) row.findViewById(R.id.txtTrackDistance)).getText().toString());
    }

    @Test
    public void deleteAfterConfirmEmptiesList() {
        TrackRouteHistoryActivity a = recordRun();
        lst(a).getAdapter().getView(0, null, lst(a)).findViewById(R.id.btnTrackDelete).performClick();
        idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(0, lst(a).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.txtTrackEmpty).getVisibility());
    }

    @Test
    public void noRunsShowsEmptyText() {
        TrackRouteHistoryActivity a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        TextView empty = a.findViewById(R.id.txtTrackEmpty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // With no runs, the list is hidden and the empty text is shown in its place.
        assertEquals(View.GONE, lst(a).getVisibility());
        assertEquals("No runs yet. Tap Start run to record one.", empty.getText().toString());
    }

    @Test
    public void startAsksForLocationThenRuns() {
        TrackRouteHistoryActivity a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        click(action(a));
        // Without the grant, the tap asks for fine location and the button keeps reading "Start
        // run".
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Start run", action(a).getText().toString());

        // Granted on the application as well as in the result array, so the result and any later
        // permission check agree.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Passes back the request code the screen used, so the screen treats this as the answer to
        // its own request.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Stop run", action(a).getText().toString());
    }

    @Test
    public void reopenDuringRunShowsRunningAndKeepsRecording() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<TrackRouteHistoryActivity> first = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup();
        click(action(first.get()));
        // Destroyed mid-run without a stop tap.
        first.pause().stop().destroy();

        TrackRouteHistoryActivity a = Robolectric.buildActivity(TrackRouteHistoryActivity.class).setup().get();
        // The new screen must show the run as still going.
        assertEquals("Stop run", action(a).getText().toString());
        walk();
        click(action(a));
        View row = lst(a).getAdapter().getView(0, null, lst(a));
        // All three fixes arrived after the reopen, so the full 1.24 miles is counted.
        assertEquals("1.24 miles", ((TextView) row.findViewById(R.id.txtTrackDistance)).getText().toString());
    }
}
