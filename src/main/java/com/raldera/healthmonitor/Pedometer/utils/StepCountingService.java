/*
 * Counts steps in a long-running background service: accelerometer readings go to a StepDetector,
 * whose step callback reads the user's "pedometer" setting and either adds to the current stored
 * step record or starts a new one. Once per second a runnable broadcasts the count under
 * BROADCAST_ACTION, and each step rebuilds an ongoing notification whose action button sends
 * AlarmReceiver the opposite of the current setting. A partial wake lock and a screen-off receiver
 * keep readings flowing with the display dark. onCreate must run before onStartCommand, since it
 * loads the setting, the step record and the broadcast intent that later calls use.
 */
package com.raldera.healthmonitor.Pedometer.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.raldera.healthmonitor.Pedometer.activity.PedoMainActivity;
import com.raldera.healthmonitor.Pedometer.model.StepModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.HDatabase;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Locale;

public class StepCountingService extends Service implements SensorEventListener, StepListener {


    public static final String BROADCAST_ACTION = "com.websmithing.yusuf.mybroadcast";
    private static final String TAG = "StepService";

    private SensorManager sensorManager;
    private final Handler handler = new Handler();
    private Sensor accel;

    private StepDetector simpleStepDetector;
    NotificationManager notificationManager;
    private PowerManager.WakeLock wakeLock;

    int numSteps = 0;

    HDatabase hDatabase;
    StepModel stepModel;
    UDatabase uDatabase;
    SharedPref pref;
    String flag;

    /**
     * Set from the stored setting in show_notif and step; it chooses the notification title and
     * which toggle value the action button carries.
     */
    boolean isPaused = false;

    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";

    /**
     * On screen off, re-registers the accelerometer listener at the fastest rate and replaces the
     * wake lock with a newly acquired one, so readings keep arriving while the display is off.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_SCREEN_OFF)){
                sensorManager.unregisterListener(StepCountingService.this);
                sensorManager.registerListener(StepCountingService.this, accel,
                        SensorManager.SENSOR_DELAY_FASTEST);
                wakeLock.release();
                acquireWakeLock();
            }
        }

    };

    /**
     * Broadcasts every 1000 ms and reposts itself until serviceStopped turns true, after which the
     * next run ends the loop.
     */
    private Runnable updateBroadcastData = new Runnable() {
        public void run() {
            if (!serviceStopped) {
                broadcastSensorValue();
                handler.postDelayed(this, 1000); //set the speed of data throughput here!!
            }
        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        uDatabase = new UDatabase(this);
        hDatabase = new HDatabase(this);
        pref = new SharedPref(this);

        // Calendar.MONTH counts from zero, hence the +1; this unpadded d/m/yyyy string is the date
        // key passed to the step lookups.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH)+"/"+
                (calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        flag = uDatabase.getUserSetting(pref.getCurrentUser(), "pedometer");

        // Created once here and reused by every broadcastSensorValue call, so it must exist before
        // onStartCommand posts the broadcast loop.
        intent = new Intent(BROADCAST_ACTION);

        stepModel = uDatabase.getUserSteps(pref.getCurrentUser(), currentDate, currentTime);

        numSteps = stepModel.getSteps();

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mReceiver, filter);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        show_notif(isPaused);

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        accel = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        simpleStepDetector = new StepDetector();
        simpleStepDetector.registerListener(this);
        // Acquired only on the first start command, so repeated starts do not stack wake locks.
        if (wakeLock == null) acquireWakeLock();
        // flag still holds the value read in onCreate; step re-reads it on every detected step.
        if(flag.equals(getResources().getString(R.string.pedometerON))){
            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
        }else{
            sensorManager.unregisterListener(this);
        }
        serviceStopped = false;
        // start the showing counted steps on the gui
        handler.removeCallbacks(updateBroadcastData);
        // Removing any pending run first keeps a single once-per-second loop when onStartCommand
        // is called again on a running service.
        handler.post(updateBroadcastData);

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the broadcast loop at its next run; the listener, screen-off receiver, wake lock
        // and notification 2 are then released in turn.
        serviceStopped = true;
        sensorManager.unregisterListener(this);
        unregisterReceiver(mReceiver);
        wakeLock.release();
        dimissnoti();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    NotificationManager nm;

    boolean serviceStopped;
    /* triggered when the accelerometer changes its value, passes it to updateAccel of the StepDetector class, which calls the step function in this class */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            simpleStepDetector.updateAccel(event.timestamp, event.values[0], event.values[1], event.values[2]);
        }

    }

    /**
     * Builds and posts notification 2, replacing any earlier one: a progress bar toward the goal,
     * a title showing paused or counting, a tap target opening PedoMainActivity, and one toggle
     * action.
     */
    public void show_notif(boolean isPaused){

        this.isPaused = isPaused;

        nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);

        // Steps Goal Data
        int stepsAchieved = this.stepModel.getSteps();
        // Step goal; with numSteps at 2,500 the text reports 7,500 remaining, and once the stored
        // count reaches 10,000 the goal-reached text shows the count instead.
        int totalSteps = 10000;


        if (stepsAchieved > 0) {
            builder.setProgress(totalSteps, stepsAchieved, false);
            builder.setContentText(
                        (stepModel.getSteps() >= totalSteps)
                                ? getString(R.string.goal_reached_notification, NumberFormat.getInstance(Locale.getDefault()).format(numSteps))
                                : getString(R.string.notification_text, NumberFormat.getInstance(Locale.getDefault()).format(totalSteps - numSteps)));
        } else {
            // still loading
            builder.setContentText(getString(R.string.your_progress_will_be_shown_here_soon));
        }



        // The stored setting overrides the isPaused argument when it equals either string; any
        // other value leaves the argument in place.
        String userSetting = uDatabase.getUserSetting(pref.getCurrentUser(), "pedometer");

        if(userSetting.equals(getResources().getString(R.string.pedometerON))) {
            this.isPaused = false;
        }else if(userSetting.equals(getResources().getString(R.string.pedometerOFF))){
            this.isPaused = true;
        }

        Intent intent = new Intent(StepCountingService.this, AlarmReceiver.class);
        // The button carries the opposite of the current state: paused offers pedometerON,
        // counting offers pedometerOFF, and AlarmReceiver applies whichever string it receives.
        intent.putExtra("action", (this.isPaused)?
                getResources().getString(R.string.pedometerON):
                getResources().getString(R.string.pedometerOFF));

        // Request code 4 with FLAG_UPDATE_CURRENT reuses one pending broadcast and replaces its
        // extra, so the button always sends the latest toggle value.
        builder.addAction(R.mipmap.ic_notification, intent.getStringExtra("action"), PendingIntent.getBroadcast(
                StepCountingService.this, 4, intent,
                PendingIntent.FLAG_UPDATE_CURRENT));


        builder.setPriority(Notification.PRIORITY_MIN)
                .setShowWhen(false)
                .setContentTitle((this.isPaused)?
                            getString(R.string.pedometerPause):
                            getString(R.string.pedometerNotificationTitle)
                )
                .setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, PedoMainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT))
                .setSmallIcon(R.mipmap.ic_notification);


        nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(2, builder.build());

    }

    private void acquireWakeLock() {

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Keeps the CPU running while the screen is off, so counting goes on.
        int wakeFlags = PowerManager.PARTIAL_WAKE_LOCK;
        // Overwrites the field, so a held lock must be released before calling this again, as
        // mReceiver does.
        this.wakeLock = powerManager.newWakeLock(wakeFlags, TAG);
        this.wakeLock.acquire();

    }

    private void dismissNotification() {
        notificationManager.cancel(0);
    }

    private void dimissnoti() {
        // Cancels the id 2 notification posted by show_notif; nm is assigned only there, so
        // show_notif must have run first.
        nm.cancel(2);
    }

    private void broadcastSensorValue() {
        Log.d(TAG, "Data to Activity");
        // The same count goes out under four keys, as int and as string, for receivers that read
        // either form.
        intent.putExtra("Counted_Step_Int", numSteps);
        intent.putExtra("Counted_Step",  String.valueOf(numSteps));
        intent.putExtra("Detected_Step_Int", numSteps);
        intent.putExtra("Detected_Step", String.valueOf(numSteps));

        sendBroadcast(intent);
    }

    Intent intent;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void step(long timeNs) {

        Calendar calendar = Calendar.getInstance();
        String currentDate = calendar.get(Calendar.DAY_OF_MONTH)+"/"+
                (calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(Calendar.YEAR);
        String currentTime = String.valueOf(calendar.getTimeInMillis());

        // Setting and record are re-read on every step, so a toggle sent through AlarmReceiver
        // applies at the next detected step.
        flag = uDatabase.getUserSetting(pref.getCurrentUser(), "pedometer");
        stepModel = uDatabase.getUserSteps(pref.getCurrentUser(), currentDate, currentTime);

        if(flag.equals(getResources().getString(R.string.pedometerON))) {

            // more than 30 minutes since the last step starts a new record
            if (Long.parseLong(currentTime) - Long.parseLong(stepModel.getEndTime()) > 30 * 60 * 1000) {
                // Reached when the gap since the record's end time exceeds 30*60*1000 = 1,800,000
                // ms; a step 1,900,000 ms after it inserts a new record starting at one step.
                stepModel.setSteps(1);
                numSteps = 1;
                stepModel.setStartTime(currentTime);
                stepModel.setEndTime(currentTime);
                stepModel.setDate(currentDate);
                stepModel.setTime(currentTime);

                uDatabase.addUserSteps(stepModel);

            } else {
                // Within the gap, continues from the stored count rather than the in-memory one
                // and writes the increment back under the record's id.
                numSteps = stepModel.getSteps();
                numSteps++;
                uDatabase.updateUserSteps(pref.getCurrentUser(), currentDate, currentTime,
                        numSteps, stepModel.getId());

            }

            sensorManager.registerListener(this, accel, SensorManager.SENSOR_DELAY_FASTEST);
            isPaused = false;
        }else if(flag.equals(getResources().getString(R.string.pedometerOFF))){
            // Unregistering stops sensor delivery, so no further step calls arrive until the
            // listener is registered again.
            sensorManager.unregisterListener(this);
            isPaused = true;
        }

        show_notif(isPaused);
    }
}
