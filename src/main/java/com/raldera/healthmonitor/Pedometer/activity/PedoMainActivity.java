/*
 * Shows the current user's step total for today, with calories, distance and walking time derived
 * from it, and lets the user pause or resume step counting. onCreate reads the stored per-user
 * "pedometer" setting, starts or stops StepCountingService to match it, and shows either the pause
 * or the resume control. getStepData then polls the database for the step total and refreshes the
 * text views. The pause and resume handlers write the setting before they stop or start the
 * service, so the stored setting and the service state stay in step.
 */
package com.raldera.healthmonitor.Pedometer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.Pedometer.model.StepModel;
import com.raldera.healthmonitor.Pedometer.utils.StepCountingService;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.HDatabase;
import com.raldera.healthmonitor.utils.UDatabase;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class PedoMainActivity extends AdsActivity implements View.OnClickListener {

    @BindView(R.id.txtStepGoal)
    TextView txtStepGoal;
    @BindView(R.id.txtSteps)
    TextView txtSteps;
    @BindView(R.id.txtStepAction)
    TextView txtStepAction;
    @BindView(R.id.imgStepAction)
    ImageView imgStepAction;
    @BindView(R.id.layStepActionPause)
    LinearLayout layStepActionPause;
    @BindView(R.id.layStepActionResume)
    LinearLayout layStepActionResume;
    @BindView(R.id.txtStepDistance)
    TextView txtStepDistance;
    @BindView(R.id.txtStepCalories)
    TextView txtStepCalories;
    @BindView(R.id.txtStepTime)
    TextView txtStepTime;
    @BindView(R.id.fabHistory)
    FloatingActionButton fabHistory;
    boolean animated = false;
    boolean anim = false;
    String currentDate = "";
    String currentTime = "";
    /**
     * Read once when the activity is built, so currentDate and currentTime stay fixed for the
     * activity's lifetime, even if it stays open past midnight.
     */
    Calendar calendar = Calendar.getInstance();
    String flag;
    StepModel stepModel;
    private int numSteps = 0;

    UDatabase uDatabase;
    HDatabase hDatabase;
    Timer updateTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedo);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        anim = false;
        animated = false;
        ButterKnife.bind(this);
        uDatabase = new UDatabase(this);
        hDatabase = new HDatabase(this);
        // Day and month are not zero-padded, and the month is made 1-based. Day 5 of March gives
        // "5/3/" followed by the year.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);

        // Epoch milliseconds as a string. It is passed with currentDate to every step query.
        currentTime = String.valueOf(calendar.getTimeInMillis());
        mAnalytics = new Analytics(this);
        layStepActionPause.setOnClickListener(this);
        layStepActionResume.setOnClickListener(this);
        fabHistory.setOnClickListener(this);

        // numSteps is seeded from the stored model, but nothing displays it until the first timer
        // run replaces it with getUserAllSteps.
        stepModel = uDatabase.getUserSteps(pref.getCurrentUser(), currentDate, currentTime);
        numSteps = stepModel.getSteps();
        //load / stop the service
        flag = uDatabase.getUserSetting(pref.getCurrentUser(), "pedometer");

        // If the setting matches neither string, neither branch runs: the layout's default
        // visibilities stay and the service is left as it is.
        if (flag.equals(getResources().getString(R.string.pedometerON))) {
            layStepActionPause.setVisibility(View.VISIBLE);
            layStepActionResume.setVisibility(View.GONE);

            // Checking first means startService is skipped while the service runs, so no extra
            // start command is delivered.
            if (!Functions.isServiceRunning(this, StepCountingService.class)) {
                startService(new Intent(getBaseContext(), StepCountingService.class));
            }
        } else if (flag.equals(getResources().getString(R.string.pedometerOFF))) {
            layStepActionPause.setVisibility(View.GONE);
            layStepActionResume.setVisibility(View.VISIBLE);

            if (Functions.isServiceRunning(this, StepCountingService.class)) {
                stopService(new Intent(getBaseContext(), StepCountingService.class));
            }
        }

        // Called after uDatabase and the date keys are set, because the timer thread reads them.
        getStepData();
        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }


    /**
     * Polls the stored total every second, with the first run after one second. The database read
     * runs on the timer's thread and the view updates are posted to the UI thread, because views
     * may only be touched there. onDestroy cancels the timer.
     */
    public void getStepData() {
        updateTimer = new Timer();
        updateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The posted runnable reads numSteps when it runs on the UI thread, not when it is
                // posted, so it shows the latest value written here.
                numSteps = uDatabase.getUserAllSteps(pref.getCurrentUser(), currentDate, currentTime);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        txtSteps.setText(String.valueOf(numSteps));
                        // Calories are steps / 20 and distance is steps / 1250. For example, 1000
                        // steps show "50.00" and "0.80". String.format uses the default locale, so
                        // the decimal separator can be a comma.
                        txtStepCalories.setText(String.format("%.02f", ((float) numSteps / 20)));
                        txtStepDistance.setText(String.format("%.02f", ((float) numSteps / 1250)));
                        // Uses 0.0075 per step, split into whole hours plus remainder from 60 on.
                        // 10000 steps give 75.0, shown as "1h 15.0m"; 4000 steps give "0h 30.0m".
                        double minutes = 0.0075 * numSteps;
                        double hr;
                        if (minutes >= 60) {
                            hr = Math.floor(minutes / 60);
                            minutes = minutes % 60;
                        } else {
                            hr = 0;
                        }

                        txtStepTime.setText(String.format("%.0f", hr) + "h " + String.format("%.01f", minutes) + "m");
                    }
                });
            }
        }, 1000, 1000);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both branches finish, so any menu item closes the screen and is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            finish();
        }
        return true;
    }


    @Override
    protected void onResume() {
        super.onResume();
        mAnalytics.setCurrentScreen();
    }

    @Override
    protected void onDestroy() {
        // Stops future timer runs before teardown, so the polling thread does not keep reading the
        // database for a destroyed screen.
        updateTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fabHistory:
                startActivity(new Intent(PedoMainActivity.this, PedoReportActivity.class));
                break;

            case R.id.layStepActionPause:
                // The setting is saved first so that the next onCreate restores the paused state
                // even if stopping the service has no effect.
                uDatabase.setUserSetting(pref.getCurrentUser(), "pedometer", getResources().getString(R.string.pedometerOFF));
                if (Functions.isServiceRunning(this, StepCountingService.class)) {
                    stopService(new Intent(getBaseContext(), StepCountingService.class));
                }
                layStepActionResume.setVisibility(View.VISIBLE);
                layStepActionPause.setVisibility(View.GONE);
                break;

            case R.id.layStepActionResume:
                // Mirrors the pause case: the stored setting becomes the "on" value, the service
                // is started if it is not running, and the controls swap.
                uDatabase.setUserSetting(pref.getCurrentUser(), "pedometer", getResources().getString(R.string.pedometerON));
                if (!Functions.isServiceRunning(this, StepCountingService.class)) {
                    startService(new Intent(getBaseContext(), StepCountingService.class));
                }
                layStepActionResume.setVisibility(View.GONE);
                layStepActionPause.setVisibility(View.VISIBLE);
                break;
        }
    }
}
