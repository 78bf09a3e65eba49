/*
 * Tests the pedometer screen and its step counting service together under Robolectric with a
 * shadow accelerometer. The screen's resume and pause buttons write the user's "pedometer" setting
 * and start or stop the service; the service registers for accelerometer events and stores
 * detected steps for the signed-in user; the screen polls the stored count and shows it. Because
 * Robolectric starts no service by itself, tests build the service from the intent the screen
 * recorded and, where the screen asks whether it is running, list it in the shadow
 * ActivityManager. Walking is simulated with accelerometer samples generated by
 * StepDetectorTest.walk.
 */
package com.raldera.healthmonitor.pedo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.raldera.healthmonitor.Pedometer.activity.PedoMainActivity;
import com.raldera.healthmonitor.Pedometer.utils.StepCountingService;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PedoMainTest {

    private Context context;
    private UDatabase db;
    private SensorManager sensors;
    private Sensor accel;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = TestUser.signIn(context);
        // A shadow accelerometer is added so the service has a sensor to register with; events
        // sent through this shadow reach every registered listener.
        sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accel);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String setting() {
        // The stored "pedometer" setting, which these tests expect to be "ON" or "OFF".
        return db.getUserSetting(TestUser.EMAIL, "pedometer");
    }

    private int storedSteps() {
        // Today's stored step total for the test user.
        return db.getUserAllSteps(TestUser.EMAIL, TestUser.today(), "");
    }

    private void click(PedoMainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The count the screen shows once its one-second poll has run (waits up to 4 s). */
    private String shownSteps(PedoMainActivity activity, String expected) throws InterruptedException {
        TextView txtSteps = activity.findViewById(R.id.txtSteps);
        // Checks every 100 ms, up to 40 times, draining the main looper each time so updates
        // posted by the poll reach the view; the current text is returned even without a match, so
        // the caller's assertEquals shows the actual value.
        for (int i = 0; i < 40 && !expected.contentEquals(txtSteps.getText()); i++) {
            Thread.sleep(100);
            idle();
        }
        return txtSteps.getText().toString();
    }

    /** Starts the service from the intent the screen sent, as Android would. */
    private ServiceController<StepCountingService> startService(PedoMainActivity activity) {
        // Takes the service intent the screen recorded; startCommand(0, 1) delivers it with flags
        // 0 and start id 1.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(StepCountingService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(StepCountingService.class, intent).create().startCommand(0, 1);
    }

    /** Lets Functions.isServiceRunning see the started service, as ActivityManager would. */
    private void markRunning() {
        // A running entry whose component names StepCountingService is what a running check by
        // class name would find.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(context, StepCountingService.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.singletonList(running));
    }

    private void feedWalk(int strides) {
        // Timestamps start at 1e9 ns and grow by SAMPLE_NS per sample, so the detector sees a
        // steady sample rate.
        long time = 1000000000L;
        for (float[] sample : StepDetectorTest.walk(strides, 4f, 2, 0.3f)) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accel).setValues(sample).setTimestamp(time).build());
            time += StepDetectorTest.SAMPLE_NS;
        }
    }

    @Test
    public void openWithSettingOffShowsNoStepsAndResume() throws Exception {
        // With the setting still off, the screen offers Resume, shows 0 and starts no service.
        PedoMainActivity activity = Robolectric.buildActivity(PedoMainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.layStepActionResume).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layStepActionPause).getVisibility());
        assertEquals("0", shownSteps(activity, "0"));
        assertNull(shadowOf(activity).getNextStartedService());
    }

    @Test
    public void resumeTurnsSettingOnAndStartsService() {
        PedoMainActivity activity = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        // Resume stores "ON", swaps the buttons and records a service start.
        click(activity, R.id.layStepActionResume);

        assertEquals("ON", setting());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layStepActionPause).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layStepActionResume).getVisibility());
        StepCountingService service = startService(activity).get();
        // The started service must be registered as a listener of the added accelerometer.
        assertTrue(shadowOf(sensors).hasListener(service, accel));
    }

    /** An account with no settings row yet (e.g. from before the settings table) keeps ON. */
    @Test
    public void resumeSavesTheSettingOfAnAccountWithoutSettingsRow() {
        // With every settings row deleted, Resume has to insert the setting rather than update it;
        // a fresh screen then reads it back.
        db.getWritableDatabase().delete(UDatabase.TBL_SETTINGS, null, null);
        PedoMainActivity activity = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        click(activity, R.id.layStepActionResume);

        assertEquals("ON", setting());
        PedoMainActivity reopened = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.layStepActionPause).getVisibility());
    }

    @Test
    public void walkIsCountedAndShown() throws Exception {
        // The setting is ON before the screen opens, so the screen starts the service on its own.
        db.setUserSetting(TestUser.EMAIL, "pedometer", "ON");
        PedoMainActivity activity = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        startService(activity);

        feedWalk(20);

        int steps = storedSteps();
        // Twenty strides are accepted as 19 to 21 detected steps.
        assertTrue("steps " + steps, steps >= 19 && steps <= 21);
        assertEquals(String.valueOf(steps), shownSteps(activity, String.valueOf(steps)));
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification 2 shows the steps left to 10000, formatted with the locale's grouping; 20
        // steps give "9,980" in an English locale.
        Notification notification = shadowOf(nm).getNotification(2);
        assertEquals(context.getString(R.string.notification_text, NumberFormat.getInstance().format(10000 - steps)),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void pauseTurnsSettingOffStopsServiceAndResumeCountsEachStepOnce() {
        db.setUserSetting(TestUser.EMAIL, "pedometer", "ON");
        PedoMainActivity activity = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        ServiceController<StepCountingService> service = startService(activity);
        // The screen must see the service running for Pause to send a stop.
        markRunning();

        click(activity, R.id.layStepActionPause);

        assertEquals("OFF", setting());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layStepActionResume).getVisibility());
        assertEquals(StepCountingService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        // Robolectric records the stop but does not end the service, so it is destroyed here and
        // removed from the running list.
        service.destroy();
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(Collections.emptyList());

        click(activity, R.id.layStepActionResume);
        service = startService(activity);
        markRunning();
        feedWalk(20);
        int steps = storedSteps();
        assertTrue("steps " + steps, steps >= 19 && steps <= 21);

        click(activity, R.id.layStepActionPause);
        service.destroy();
        // After pause and destroy, new samples must add nothing: the total stays at the steps of
        // the second run, counted once.
        feedWalk(20);
        assertEquals(steps, storedSteps());
    }

    @Test
    public void notificationActionPausesCountingAndTheScreenShowsResume() throws Exception {
        db.setUserSetting(TestUser.EMAIL, "pedometer", "ON");
        ServiceController<StepCountingService> service =
                startService(Robolectric.buildActivity(PedoMainActivity.class).setup().get());
        markRunning();
        feedWalk(20);
        int steps = storedSteps();

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service's notification carries an action whose first entry is titled "OFF".
        Notification.Action[] actions = shadowOf(nm).getNotification(2).actions;
        assertEquals("OFF", actions[0].title.toString());
        actions[0].actionIntent.send();
        idle();

        assertEquals("OFF", setting());
        assertEquals("OFF", ShadowToast.getTextOfLatestToast());
        // The stop is recorded on the application context, since no activity sent it.
        assertEquals(StepCountingService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        feedWalk(20);
        assertEquals(steps, storedSteps());
        PedoMainActivity reopened = Robolectric.buildActivity(PedoMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, reopened.findViewById(R.id.layStepActionResume).getVisibility());
    }

    @Test
    public void leavingTheScreenEndsItsPoll() throws Exception {
        // Threads from before the screen opens are excluded, so only timers it starts are counted;
        // exactly one is expected.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<PedoMainActivity> screen = Robolectric.buildActivity(PedoMainActivity.class).setup();
        List<Thread> timers = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread) && thread.getName().startsWith("Timer-")) {
                timers.add(thread);
            }
        }
        assertEquals(1, timers.size());

        // After teardown the timer thread must end within three seconds.
        screen.pause().stop().destroy();
        timers.get(0).join(3000);
        assertFalse(timers.get(0).isAlive());
    }

    @Test
    public void screenOffKeepsCountingWithoutWakingTheScreen() {
        db.setUserSetting(TestUser.EMAIL, "pedometer", "ON");
        StepCountingService service = startService(Robolectric.buildActivity(PedoMainActivity.class).setup().get()).get();

        // On screen off the service must hold a partial wake lock, keeping the CPU on but not the
        // screen, and keep counting.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();

        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        // mFlags is read by reflection because WakeLock has no getter for its flags.
        assertEquals(PowerManager.PARTIAL_WAKE_LOCK, (int) ReflectionHelpers.getField(lock, "mFlags"));
        assertTrue(shadowOf(sensors).hasListener(service, accel));
        feedWalk(20);
        int steps = storedSteps();
        assertTrue("steps " + steps, steps >= 19 && steps <= 21);
    }

    @Test
    public void serviceStartedTwiceLetsGoOfWakeLockAndScreenOffWhenDestroyed() {
        db.setUserSetting(TestUser.EMAIL, "pedometer", "ON");
        ServiceController<StepCountingService> service =
                startService(Robolectric.buildActivity(PedoMainActivity.class).setup().get());
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // A second start command with start id 2 may take another wake lock; the first lock is
        // kept for checking.
        service.startCommand(0, 2);

        // Destroy must release both the first and the latest wake lock.
        service.destroy();
        assertFalse(first.isHeld());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // After destroy, a screen-off broadcast must not register the service with the
        // accelerometer again.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(shadowOf(sensors).hasListener(service.get(), accel));
    }
}
