/*
 * Lets the signed-in user set a new daily calorie goal and previews BMI while they type. onCreate
 * builds a date and a millisecond time from one Calendar read when the activity is created. It
 * then shows the user's last saved goal and attaches identical watchers to height and weight,
 * which fill edtBmi and write a weight-range message into txtBmi. On submit, getBMR,
 * getRequiredCal and getGoalCal run in that order and pass results through the shared fields BMR,
 * requiredCal and goalCal. flagError then decides whether a GoalModel is written through
 * UDatabase. Choosing a history entry refills height, weight and BMI.
 */
package com.raldera.healthmonitor.user.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.user.dialog.HistoryListDialog;
import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Implements HistoryListDialogFinish so a HistoryListDialog built with this activity can hand the
 * chosen entry back.
 */
public class ChangeGoalCalActivity extends AdsActivity implements View.OnClickListener,
        HistoryListDialog.HistoryListDialogFinish {

    // Views are bound by ChangeGoalCalActivity_ViewBinding
    TextView txtCurrentGoalText;
    TextView txtCurrentGoalCal;
    MaterialEditText edtHeight;
    MaterialEditText edtWeight;
    MaterialEditText edtBmi;
    RadioGroup gGoal;
    RadioGroup gActive;
    TextView txtBmi;

    /**
     * Read once when the activity is created and never advanced, so currentDate, currentTime, the
     * age in getBMR and the time saved on submit all refer to that moment, not to when Submit is
     * pressed.
     */
    Calendar calendar = Calendar.getInstance();

    String BMI = "", currentDate = "", currentTime = "";
    /**
     * Shared by the three calculation steps; each keeps its value from the previous submit until a
     * step overwrites it, so goal and month stay as they were when rMaintain is chosen.
     */
    Double BMR = 0.0, requiredCal = 0.0, goalCal = 0.0, goal = 0.0, month = 0.0;
    UDatabase uDatabase;
    GoalModel goalModel;
    DecimalFormat form = new DecimalFormat("#.00");
    /**
     * Set by any step that cannot finish, whether through a thrown exception or an unmatched
     * switch case.
     */
    private boolean flagError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_goal_cal);

        // Must follow setContentView: ButterKnife builds ChangeGoalCalActivity_ViewBinding over
        // the window's decor view, which only holds these views once the layout is inflated.
        ButterKnife.bind(this);

        uDatabase = new UDatabase(this);
        mAnalytics = new Analytics(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Calendar.MONTH is zero-based, hence the +1; parts are not zero-padded, so the fifth day
        // of the third month is "5/3/" followed by the year.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        // The returned model's goal calorie string is parsed as a double below, so it must hold a
        // number.
        goalModel = uDatabase.getLastGoal(pref.getCurrentUser(), currentDate, currentTime);
        txtCurrentGoalText.setText("Your current goal is : '" + goalModel.getGoal() + "'");
        // Rounds to two decimals, so "1843.56789" shows as "1843.57" and "2128.8" as "2128.80".
        txtCurrentGoalCal.setText("Your current goal CALORIES is : "
                + form.format(Double.parseDouble(goalModel.getGoalCal())));

        // Recomputes only when both fields have text; this watcher checks the height through
        // charSequence and the weight field directly. edtBmi has no watcher here, so writing BMI
        // into it does not re-enter this code.
        edtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String BMI_Text = "", excessWeight = "";
                if (!(edtWeight.getText().toString().equals("") || charSequence.toString().equals(""))) {
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);

                    String lowestWeight = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String highestWeight = Functions.highestWeightBmi(edtHeight.getText().toString());

                    // Bands by BMI: below 18.5, 18.5 to 22.9, then upper bounds 24.9, 29.9 and
                    // 34.9, and above 34.9. Each lower bound is exclusive, so a value such as
                    // 22.95 falls into the first band above 22.9.
                    if (Float.parseFloat(BMI) < 18.5) {
                        // The shortfall to the bottom of the range is rounded to whole kilograms,
                        // one is added, and the result prints as a double: lowestWeight 56.7 and
                        // weight 50 give round(6.7) = 7, shown as "8.0 Kg".
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You are Underweight. You need to gain just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lowestWeight) - Double.parseDouble(edtWeight.getText().toString())))) + 1) + " Kg. ";
                    } else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9) {
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n" + "Good to go." +
                                "You have Normal weight";
                    } else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9) {
                        // The excess over the top of the range is rounded to whole kilograms and
                        // one more is added. For example, weight 80 with highestWeight 72.4 gives
                        // round(7.6) = 8, shown as "9.0 Kg".
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You are Overweight. You need to lose just " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9) {
                        // Class I, II and III use the same excess-plus-one arithmetic as the
                        // overweight band; only the wording changes.
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You have Class I Obesity. You need to lose " + (Double.parseDouble(excessWeight) + 1)
                                + " Kg.";
                    } else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "Ohh! You have Class II Obesity. You have to lose " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 34.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "Ohh! You have Class III Obesity. You must have to lose " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    }

                    txtBmi.setText(BMI_Text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same computation as the height watcher, triggered by weight edits, so any change to the
        // band text has to be made in both.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String BMI_Text = "", excessWeight = "";

                if (!(edtHeight.getText().toString().equals("") || charSequence.toString().equals(""))) {
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);
                    String lowestWeight = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String highestWeight = Functions.highestWeightBmi(edtHeight.getText().toString());

                    if (Float.parseFloat(BMI) < 18.5) {
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You are Underweight. You need to gain just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lowestWeight) - Double.parseDouble(edtWeight.getText().toString())))) + 1) + " Kg. ";
                    } else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9) {
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n" + "Good to go." +
                                "You have Normal weight";
                    } else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You are Overweight. You need to lose just " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "You have Class I Obesity. You need to lose " + (Double.parseDouble(excessWeight) + 1)
                                + " Kg.";
                    } else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "Ohh! You have Class II Obesity. You have to lose " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 34.9) {
                        excessWeight = String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(highestWeight)));
                        BMI_Text = "Weight range is between " + lowestWeight + " and " + highestWeight + ".\n"
                                + "Ohh! You have Class III Obesity. You must have to lose " + (Double.parseDouble(excessWeight) + 1) + " Kg.";
                    }

                    txtBmi.setText(BMI_Text);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // ad_Banner_Load comes from AdsActivity and receives the banner declared in the layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        ad_Banner_Load(mAdView);
    }

    @Override
    public void onClick(View view) {
        // Handles the submit button and the history link; clicks on any other view do nothing.
        int id = view.getId();
        if (id == R.id.btnSubmit) {
            // Cleared first, because the steps below only ever set it to true.
            flagError = false;

            // The order matters: each step reads the result of the one before it (BMR, then
            // requiredCal, then goalCal). An exception in any step skips the steps after it. It is
            // logged and sets flagError, so an empty or non-numeric field shows the error.
            try {
                getBMR();
                getRequiredCal();
                getGoalCal();
            } catch (Exception ex) {
                Functions.printLog(Functions.LOG_ERROR, "ErrorData", ex.getMessage());
                flagError = true;
            }

            // flagError being false also means getGoalCal matched a button, so gGoal has a checked
            // id and the lookup below finds a RadioButton.
            if (!flagError) {
                RadioButton checkedRadioButton = (RadioButton) findViewById(gGoal.getCheckedRadioButtonId());

                GoalModel model = new GoalModel();
                model.setUser(pref.getCurrentUser());
                model.setDate(currentDate);
                // The stored goal is the visible label of the chosen button.
                model.setGoal(checkedRadioButton.getText().toString());
                // Same instant as currentTime, since calendar is not advanced after onCreate.
                model.setTime(String.valueOf(calendar.getTimeInMillis()));
                // String.valueOf of a double gives text such as "2628.8"; goalCal.toString gives
                // the same form.
                model.setRequiredCal(String.valueOf(requiredCal));
                model.setGoalCal(goalCal.toString());

                uDatabase.addGoal(model);

                Toast.makeText(this, "Goal changed successfully.", Toast.LENGTH_SHORT).show();
            } else {
                Functions.showMessage(this, getString(R.string.error_fill_all_details));
            }
        } else if (id == R.id.txtHistory) {
            // The dialog receives this activity, which implements HistoryListDialogFinish; the
            // chosen entry comes back through onHistoryDataSelectedDialog.
            new HistoryListDialog(this).show();
        }
    }

    @Override
    public void onHistoryDataSelectedDialog(UserHistoryModel model) {
        // setText on height and weight fires the watchers at once, and they rewrite edtBmi and
        // txtBmi. The stored BMI is set last, so it replaces the value the watchers computed,
        // while txtBmi keeps their message.
        edtHeight.setText(model.getHeight());
        edtWeight.setText(model.getWeight());
        edtBmi.setText(model.getBmi());
    }

    /**
     * BMR from weight, height and age, chosen by the stored gender. For male, weight 70, height
     * 175 and age 30 give 959 + 66 + 875 − 204 = 1696. An empty or non-numeric field throws
     * NumberFormatException, and a null gender makes the switch throw; onClick's catch turns
     * either into flagError.
     */
    public void getBMR() {
        String gender = uDatabase.getUserGender(pref.getCurrentUser());
        switch (gender) {
            case "Male":
                // Age is the current year minus the third '/'-separated part of the stored date of
                // birth, so whether the birthday has already passed this year is not considered.
                BMR = (13.7 * Double.parseDouble(edtWeight.getText().toString()) + 66 + 5 * Double.parseDouble(edtHeight.getText().toString())
                        - 6.8 * (calendar.get(Calendar.YEAR) - Integer.parseInt(uDatabase.getUserDOB(pref.getCurrentUser()).split("/")[2])));
                break;
            case "Female":
                BMR = 9.6 * Double.parseDouble(edtWeight.getText().toString()) + 655
                        + 1.8 * Double.parseDouble(edtHeight.getText().toString()) - 4.7 * (calendar.get(Calendar.YEAR)
                        - Integer.parseInt(uDatabase.getUserDOB(pref.getCurrentUser()).split("/")[2]));
                break;
            // Any other gender string leaves BMR at its previous value, and flagError alone keeps
            // the result from being saved.
            default:
                flagError = true;
                break;
        }
    }

    /**
     * Scales BMR by the checked activity level, from 1.2 up to 1.9; BMR 1696 with rModerateActive
     * gives 1696 × 1.55 = 2628.8.
     */
    public void getRequiredCal() {
        int id = gActive.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rNotActive:
                requiredCal = BMR * 1.2;
                break;
            case R.id.rLightActive:
                requiredCal = BMR * 1.375;
                break;
            case R.id.rModerateActive:
                requiredCal = BMR * 1.55;
                break;
            case R.id.rHeavyActive:
                requiredCal = BMR * 1.725;
                break;
            case R.id.rVeryHighActive:
                requiredCal = BMR * 1.9;
                break;
            // An empty group returns -1 from getCheckedRadioButtonId and lands here, leaving
            // requiredCal unchanged.
            default:
                flagError = true;
                break;
        }
    }

    /**
     * month is always 0.25, so the offset is goal * 1000. For example, rLose0_5 subtracts 500
     * (2628.8 becomes 2128.8), rLose1 subtracts 1000, rGain0_5 adds 500 and rMaintain keeps
     * requiredCal.
     */
    public void getGoalCal() {
        int id = gGoal.getCheckedRadioButtonId();
        switch (id) {
            case R.id.rLose1:
                goal = 1.0;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250.0) / month);
                break;
            // rLose0_75 subtracts 750 and rLose0_25 below subtracts 250.
            case R.id.rLose0_75:
                goal = 0.75;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250.0) / month);
                break;
            case R.id.rLose0_5:
                goal = 0.5;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250.0) / month);
                break;
            case R.id.rLose0_25:
                goal = 0.25;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250.0) / month);
                break;
            // Gains add the same offset, so rGain0_25 adds 250.
            case R.id.rGain0_25:
                goal = 0.25;
                month = 0.25;
                goalCal = requiredCal + ((goal * 250.0) / month);
                break;
            case R.id.rGain0_5:
                goal = 0.5;
                month = 0.25;
                goalCal = requiredCal + ((goal * 250.0) / month);
                break;
            // goal and month are not assigned here and keep their earlier values.
            case R.id.rMaintain:
                goalCal = requiredCal;
                break;
            // An empty group leaves goalCal at its previous value, and flagError keeps it from
            // being saved.
            default:
                flagError = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAnalytics is assigned in onCreate, which always runs before onResume.
        mAnalytics.setCurrentScreen();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes this screen without saving.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
