/*
 * Shows and changes the water record of one day, named by the date passed in the Intent.
 * loadWaterIntake reads the intake and the goal from uDatabase and shows both along with their
 * difference. Each button writes to uDatabase first and then calls loadWaterIntake again, so the
 * screen always shows stored values. Every read and write passes the current user, the day and the
 * time of the action.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;

/**
 * Water of the day named by ARG_HEART_DATE: the intake, the goal and what remains, all in litres.
 * A glass can be added or the last one removed, and the daily goal can be set.
 */
public class WaterIntakeActivity extends AdsActivity implements View.OnClickListener {

    /**
     * One glass, in litres.
     */
    double GLASS = 0.25;
    @BindView(R.id.txtWaterIntake)
    TextView txtWaterIntake;
    @BindView(R.id.txtWaterGoal)
    TextView txtWaterGoal;
    @BindView(R.id.txtWaterIntakeRemain)
    TextView txtWaterIntakeRemain;
    @BindView(R.id.edtWaterGoal)
    EditText edtWaterGoal;
    /**
     * The day whose water is shown; every database call is keyed by it and the current user.
     */
    String heartDate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_intake);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        heartDate = getIntent().getStringExtra(Constants.ARG_HEART_DATE);
        loadWaterIntake();
    }

    /**
     * Values are shown to two decimals. The remainder is goal minus intake and can go negative: a
     * goal of 2 and an intake of 2.5 show "-0.50 ltr Remain".
     */
    private void loadWaterIntake() {
        Double waterIntake = uDatabase.getWaterIntake(pref.getCurrentUser(), heartDate, currentTime());
        Double waterIntakeGoal = uDatabase.getWaterGoal(pref.getCurrentUser(), heartDate, currentTime());
        txtWaterIntake.setText(String.format("%.02f", waterIntake) + " ltr");
        txtWaterGoal.setText(String.format("%.02f", waterIntakeGoal) + " ltr Goal");
        txtWaterIntakeRemain.setText(String.format("%.02f", (waterIntakeGoal - waterIntake)) + " ltr Remain");
    }

    /**
     * The time of the action, so the home chart places water at the last glass.
     */
    private String currentTime() {
        // Read anew on each call, so every action is stamped with its own moment.
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddWater:
                // Each press adds one GLASS, so four presses add 1.00 litre.
                uDatabase.addWaterIntake(GLASS, pref.getCurrentUser(), heartDate, currentTime());
                loadWaterIntake();
                break;
            case R.id.btnRemoveWater:
                // Only the most recent glass is taken off; the removal is left to uDatabase.
                uDatabase.removeLastWaterIntake(pref.getCurrentUser(), heartDate, currentTime());
                loadWaterIntake();
                break;
            case R.id.btnSetWaterGoal:
                // Only an empty field is refused here; any other text goes on to
                // Double.parseDouble.
                if (edtWaterGoal.getText().toString().equals("")) {
                    Functions.showMessage(this, getString(R.string.daily_error_water_goal));
                    break;
                }
                // The new goal is stored for this day and user, then the screen is redrawn from
                // the database.
                uDatabase.setWaterGoal(Double.parseDouble(edtWaterGoal.getText().toString()), pref.getCurrentUser(), heartDate, currentTime());
                loadWaterIntake();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
