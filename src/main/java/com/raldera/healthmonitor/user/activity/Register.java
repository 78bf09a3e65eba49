/*
 * Runs a sign-up screen that derives age from the date of birth, shows BMI and weight advice as
 * height and weight are typed, and flags email and password problems as the user edits them. A tap
 * on the sign-up button runs getBMR, getRequiredCal and getGoalCal in that order, then validates
 * the form and, if every check passes, stores the user, a goal row and a history row. It also
 * copies rows from an older database into the user's tables, creates the default settings and
 * records the user in preferences before opening the home screen. The watchers and the calculation
 * methods share state with onClick through the fields BMI, BMR, requiredCal, goalCal and
 * flagError.
 */
package com.raldera.healthmonitor.user.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.user.model.GoalModel;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.user.model.UserModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * The fields pref, uDatabase and mAnalytics are used but not declared here, so they come from
 * AdsActivity. onClick only handles the txtSignIn and btnSignUp ids and ignores any other view.
 */
public class Register extends AdsActivity implements View.OnClickListener {
    /**
     * These views are used but never assigned here, so they must be filled by ButterKnife.bind in
     * onCreate before any listener is attached to them.
     */
    MaterialEditText edtName, edtEmail, edtAge, edtPassword, edtConfirmPassword, edtDob, edtHeight, edtWeight, edtBmi;
    DatePickerDialog datePicker;
    /**
     * A single Calendar is taken when the activity is created and is reused for currentDate, the
     * age year and the stored timestamps.
     */
    Calendar calendar = Calendar.getInstance();
    TextView txtBmi;
    RadioGroup gGroup, gActive, gGoal;
    /**
     * This holds the last BMI string written by the height or weight watcher. onClick stores it
     * unchanged, so it stays empty if neither watcher has run with both fields filled.
     */
    String BMI = "";
    /**
     * BMR feeds requiredCal, and requiredCal feeds goalCal. goal and month are scratch values used
     * only inside getGoalCal.
     */
    Double BMR = 0.0, requiredCal = 0.0, goalCal = 0.0, goal = 0.0, month = 0.0;
    String currentDate = "", currentTime = "";
    /**
     * Set when a radio group has no selection or when a calculation throws, and cleared at the
     * start of each sign-up tap.
     */
    boolean flagError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        mAnalytics = new Analytics(this);
        getSupportActionBar().setElevation(0);
        //date
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        // currentDate is built as day/month/year with Calendar's zero-based month shifted by one
        // and no zero padding, so the fifth day of the third month starts as "5/3/".
        currentTime = String.valueOf(calendar.getTimeInMillis());

        //check user login
        if (!pref.getCurrentUser().equals("")) {
            //show home page
            Intent intent = new Intent(this, UserHomeActivity.class);
            // When a user is already stored in preferences, the home screen is started and
            // finish() is called. The rest of onCreate still runs on this instance.
            startActivity(intent);
            finish();
        }


        // setShowSoftInputOnFocus exists only from API 21, so older devices skip it. On those
        // devices the keyboard may appear beside the date picker.
        if (Build.VERSION.SDK_INT >= 21)
            edtDob.setShowSoftInputOnFocus(false);
        // The picker opens on the creation date. Its listener writes the date in the same
        // day/month/year form that the age watcher splits.
        datePicker = DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based like Calendar.MONTH, so one is added to keep the
                // stored text in human numbering.
                edtDob.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
            }
        }, calendar);
        datePicker.setThemeDark(true);
        // The picker opens on focus gain rather than on click, so tapping the field again while it
        // already has focus does not reopen it.
        edtDob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    datePicker.show(getFragmentManager(), "DatePicker");
            }
        });
        //auto age
        edtDob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Age is the creation year minus the third slash-separated part, with month
                    // and day ignored. Text with fewer than three parts or a non-numeric year
                    // throws, and the catch below shows the dob error.
                    int age = calendar.get(Calendar.YEAR) - Integer.parseInt((s.toString().split("/"))[2]);
                    edtAge.setText(String.valueOf(age));
                } catch (Exception e) {
                    // Partial input such as "5/3" while typing lands here, so the error can show
                    // until a full date is present.
                    edtDob.setError(getResources().getString(R.string.error_dob));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //BMI Auto validations

        edtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // BMI is worked out only when both height and weight are non-empty. Clearing
                // either field leaves the last BMI and message on screen.
                if (!edtWeight.getText().toString().equals("") && !s.toString().equals("")) {
                    // getBmi and the weight bounds below always read the height field, even though
                    // the watcher also receives the new text as s.
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);
                    //msg
                    String msg = "";
                    // lw and uw are the lower and upper weights for the shown height, and they
                    // appear in every message of the chain below.
                    String lw = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String uw = Functions.highestWeightBmi(edtHeight.getText().toString());
                    // The bands are <18.5, 18.5-22.9, >22.9-24.9, >24.9-29.9, >29.9-34.9 and
                    // >34.9. The amount to lose is round(weight - uw) + 1. For example, weight 80
                    // and uw 70.5 give round(9.5) = 10, shown as 11.0 Kg. The amount to gain is
                    // round(lw - weight) + 1 in the same way.
                    if (Float.parseFloat(BMI) < 18.5)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou are Underweight. You need to gain just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lw) - Double.parseDouble(edtWeight.getText().toString())))) + 1.0) + " Kg. ";
                    else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nGood to go.You have Normal weight";
                    else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou are Overweight. You need to lose just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou have Class I Obesity. You need to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nOhh! You have Class II Obesity. You have to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 34.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nOhh! You have Class III Obesity. You must have to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    // The message is rebuilt on every height change, so it always matches the
                    // latest pair of values.
                    txtBmi.setText(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // This mirrors the height watcher with the roles swapped. It runs when height is non-empty
        // and the new weight text is non-empty, and uses the same bands and rounding.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!edtHeight.getText().toString().equals("") && !s.toString().equals("")) {
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);
                    //msg
                    String msg = "";
                    String lw = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String uw = Functions.highestWeightBmi(edtHeight.getText().toString());
                    // Each band parses BMI again, and the chain stops at the first match. A BMI
                    // between 22.9 and 24.9 inclusive of the upper bound falls in the overweight
                    // branch.
                    if (Float.parseFloat(BMI) < 18.5)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou are Underweight. You need to gain just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lw) - Double.parseDouble(edtWeight.getText().toString())))) + 1.0) + " Kg. ";
                    else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nGood to go.You have Normal weight";
                    else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou are Overweight. You need to lose just " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nYou have Class I Obesity. You need to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nOhh! You have Class II Obesity. You have to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    else if (Float.parseFloat(BMI) > 34.9)
                        msg = "Weight range is between " + lw + " and " + uw + ".\nOhh! You have Class III Obesity. You must have to lose " + (Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(uw)))) + 1.0) + " Kg.";
                    txtBmi.setText(msg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //email validation
        edtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check only needs some "@" and some "." anywhere in the text, so "a.b@c"
                // passes. The database lookup runs only for text that passes this form check.
                if (!s.toString().contains("@") || !s.toString().contains(".")) {
                    edtEmail.setError("Email is not valid.");
                } else {
                    //check already exists
                    if (uDatabase.checkUserExist(edtEmail.getText().toString()))
                        edtEmail.setError("Email is already exists.");
                }
            }
        });

        // validation Password and confirm password
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The minimum length is 6. Once it is reached the length error is cleared. The
                // mismatch check runs only once the other field is non-empty, and it sets or
                // clears the error on both fields together.
                if (s.toString().length() < 6)
                    edtPassword.setError(getResources().getString(R.string.error_password_minimum_length));
                else {
                    // Clearing here and setting the mismatch error again below keeps a stale
                    // length error from staying after the password reaches six characters.
                    edtPassword.setError(null);
                    if (!edtConfirmPassword.getText().toString().equals("")) {
                        if (!edtConfirmPassword.getText().toString().equals(s.toString())) {
                            edtPassword.setError(getResources().getString(R.string.error_password_not_match));
                            edtConfirmPassword.setError(getResources().getString(R.string.error_password_not_match));
                        } else {
                            edtPassword.setError(null);
                            edtConfirmPassword.setError(null);
                        }
                    }
                }
            }
        });

        edtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This mirrors the password watcher, with the length error set on this field only
                // and the match check run against the password field.
                if (s.toString().length() < 6)
                    edtConfirmPassword.setError(getResources().getString(R.string.error_password_minimum_length));
                else {
                    edtConfirmPassword.setError(null);
                    if (!edtPassword.getText().toString().equals("")) {
                        if (!edtPassword.getText().toString().equals(s.toString())) {
                            edtPassword.setError(getResources().getString(R.string.error_password_not_match));
                            edtConfirmPassword.setError(getResources().getString(R.string.error_password_not_match));
                        } else {
                            edtPassword.setError(null);
                            edtConfirmPassword.setError(null);
                        }
                    }
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Sign-in leaves this screen through finish(), so pressing back from the login screen does
        // not return here.
        switch (v.getId()) {
            case R.id.txtSignIn:
                // LoginActivity is started without extras, so nothing typed here is passed on.
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivity(loginIntent);
                finish();
                break;
            case R.id.btnSignUp:
                // Resetting first means an error from an earlier tap cannot block a corrected
                // form.
                flagError = false;
                //calculations
                try {
                    // The order matters because each step reads the field set by the previous one:
                    // BMR, then requiredCal, then goalCal. If a parse throws, for example because
                    // a height or weight is not a number, the later steps are skipped and
                    // flagError is set, so no sign-up is stored with their earlier values.
                    getBMR();
                    // getRequiredCal multiplies the BMR left by getBMR. If no gender is chosen,
                    // getBMR only sets flagError, and BMR keeps its previous value, starting at
                    // 0.0.
                    getRequiredCal();
                    // For example, a male of 70 kg, 175 height and age 30 gives BMR 1696. With
                    // moderate activity that gives requiredCal 2628.8, and the gain-0.5 goal adds
                    // 500 for a goalCal of 3128.8.
                    getGoalCal();
                } catch (Exception e) {
                    // An empty or non-numeric age, height or weight throws NumberFormatException.
                    // flagError is then set here, but the empty-field message below is checked
                    // before it.
                    flagError = true;
                }
                //empty fields check
                if (!edtEmail.getText().toString().equals("") && !edtPassword.getText().toString().equals("") && !edtDob.getText().toString().equals("") && !edtHeight.getText().toString().equals("") && !edtWeight.getText().toString().equals("") && !edtConfirmPassword.getText().toString().equals("")) {
                    //password check
                    if (edtPassword.getText().toString().length() < 6 || edtConfirmPassword.getText().toString().length() < 6) {
                        // The checks run in this order: empty fields, then length, then match,
                        // then the email's form and that it is not registered yet, then the radio
                        // selections reported through flagError.
                        Functions.showMessage(this, "Password and Confirm password minimum length is 6.");
                    } else if (!edtConfirmPassword.getText().toString().equals(edtPassword.getText().toString())) {
                        // This runs only when both passwords have at least six characters.
                        Functions.showMessage(this, getResources().getString(R.string.error_password_not_match));
                    } else if (!edtEmail.getText().toString().contains("@") || !edtEmail.getText().toString().contains(".")) {
                        // This repeats the watcher's check because the watcher only marks the
                        // field and does not stop submission.
                        Functions.showMessage(this, "Email is not valid.");
                    } else if (uDatabase.checkUserExist(edtEmail.getText().toString())) {
                        // This lookup runs after the form check, so an invalid address never
                        // reaches the database.
                        Functions.showMessage(this, "Email is already exists.");
                    } else if (flagError) {
                        // This message covers every reason flagError was set, including a missing
                        // gender or a calculation that threw.
                        Functions.showMessage(this, "Plz select how active are you and what is your goal.");
                    } else {
                        //ok proceed
                        RadioButton selectedGender = (RadioButton) findViewById(gGroup.getCheckedRadioButtonId());
                        // Name is not part of the empty-field check, so it can be stored as an
                        // empty string.
                        UserModel userModel = new UserModel();
                        userModel.setName(edtName.getText().toString());
                        userModel.setBmi(BMI);
                        userModel.setDate(currentDate);
                        userModel.setDob(edtDob.getText().toString());
                        userModel.setEmail(edtEmail.getText().toString());
                        // The gender text stored is the selected button's label, not its id.
                        userModel.setGender(selectedGender.getText().toString());
                        userModel.setHeight(edtHeight.getText().toString());
                        userModel.setWeight(edtWeight.getText().toString());
                        userModel.setTime(String.valueOf(calendar.getTimeInMillis()));
                        userModel.setPassword(edtPassword.getText().toString());
                        // getUserId looks up by email right after this insert, so the user row
                        // must be written first for the id to be found.
                        uDatabase.addUser(userModel);
                        //get user id
                        int id = uDatabase.getUserId(edtEmail.getText().toString());

                        //goal
                        selectedGender = (RadioButton) findViewById(gGoal.getCheckedRadioButtonId());
                        // selectedGender is reused here to hold the checked button of the goal
                        // group, and its label is stored as the goal.
                        GoalModel goalModel = new GoalModel();
                        goalModel.setUser(edtEmail.getText().toString());
                        goalModel.setDate(currentDate);
                        // flagError is false at this point, so a goal button was checked and
                        // findViewById returns a button.
                        goalModel.setGoal(selectedGender.getText().toString());
                        goalModel.setTime(String.valueOf(calendar.getTimeInMillis()));
                        // The calorie values are stored as Double strings, so 2628.8 is saved as
                        // "2628.8".
                        goalModel.setRequiredCal(String.valueOf(requiredCal));
                        goalModel.setGoalCal(String.valueOf(goalCal));
                        // The goal row is keyed by email, while preferences also keep the numeric
                        // id.
                        uDatabase.addGoal(goalModel);

                        //history
                        UserHistoryModel userHistoryModel = new UserHistoryModel();
                        // The first history row records the starting height, weight and BMI under
                        // the creation date.
                        userHistoryModel.setUser(edtEmail.getText().toString());
                        userHistoryModel.setBmi(BMI);
                        userHistoryModel.setDate(currentDate);
                        userHistoryModel.setHeight(edtHeight.getText().toString());
                        userHistoryModel.setTime(String.valueOf(calendar.getTimeInMillis()));
                        userHistoryModel.setWeight(edtWeight.getText().toString());
                        // The history row is logged after the insert, so the log shows what was
                        // written.
                        uDatabase.addUserHistory(userHistoryModel);
                        // printLog receives the history row's string form under the data log
                        // level.
                        Functions.printLog(Functions.LOG_DATA, "HistoryModel", userHistoryModel.toString());
                        //restore all data
                        restoreAllData(edtEmail.getText().toString());
                        //new settings
                        uDatabase.addUserSettingsFirstTime(edtEmail.getText().toString());
                        //set pref
                        pref.setCurrentName(edtName.getText().toString());
                        // The current user is set last. onCreate's login check reads this value,
                        // so a partly completed sign-up that throws before this line does not
                        // count as logged in.
                        pref.setCurrentUserId(String.valueOf(id));
                        pref.setCurrentUser(edtEmail.getText().toString());
                        //goto home page
                        Intent intent = new Intent(this, UserHomeActivity.class);
                        // finish() removes this screen, so back from home does not return to the
                        // form.
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // Any of the six checked fields being empty lands here before the password,
                    // email or flagError checks.
                    Functions.showMessage(this, "Plz fill all fields.");
                }

                break;
        }
    }

    /**
     * Gender selects one of two linear formulas in weight, height and age. For example, a female
     * of 60 kg, 165 height and age 30 gives 655 + 576 + 297 − 141 = 1387. Parse errors propagate
     * to onClick's catch.
     */
    public void getBMR() {

        switch (gGroup.getCheckedRadioButtonId()) {
            case R.id.rMale:
                // Age is parsed as an int, so the age field must hold a whole number, as the dob
                // watcher writes it.
                BMR = (66 + (13.7 * Double.parseDouble(edtWeight.getText().toString())) + (5 * Double.parseDouble(edtHeight.getText().toString())) - (6.8 * Integer.parseInt(edtAge.getText().toString())));
                break;
            case R.id.rFemale:
                BMR = (655 + (9.6 * Double.parseDouble(edtWeight.getText().toString())) + (1.8 * Double.parseDouble(edtHeight.getText().toString())) - (4.7 * Integer.parseInt(edtAge.getText().toString())));
                break;
            default:
                // When no gender is checked, BMR is left unchanged and only the flag is set, so
                // the following steps still run.
                flagError = true;
        }
    }

    /**
     * The multiplier grows with the activity level, from 1.2 to 1.9. A BMR of 1500 gives 1800 when
     * not active and 2850 when very highly active.
     */
    public void getRequiredCal() {
        switch (gActive.getCheckedRadioButtonId()) {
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
            default:
                // When no activity level is checked, requiredCal keeps its previous value,
                // starting at 0.0, and getGoalCal builds on it.
                flagError = true;
        }
    }

    /**
     * Every gain or lose option shifts requiredCal by goal × 250 / month, with month fixed at
     * 0.25, which is goal × 1000. Choosing 0.25 gives ±250 and choosing 1.0 gives −1000.
     */
    public void getGoalCal() {

        switch (gGoal.getCheckedRadioButtonId()) {
            case R.id.rGain0_25:
                goal = 0.25;
                month = 0.25;
                // For example, a requiredCal of 2000 gives 2000 + 0.25 × 250 / 0.25 = 2250.
                goalCal = requiredCal + ((goal * 250 / (month)));
                break;
            case R.id.rGain0_5:
                goal = 0.5;
                month = 0.25;
                goalCal = requiredCal + ((goal * 250 / (month)));
                break;
            // Maintaining keeps the required calories as the daily goal.
            case R.id.rMaintain:
                goalCal = requiredCal;
                break;
            case R.id.rLose0_25:
                goal = 0.25;
                month = 0.25;
                // For example, a requiredCal of 2000 with lose-0.25 gives 2000 − 250 = 1750.
                goalCal = requiredCal - ((goal * 250 / month));
                break;
            case R.id.rLose0_5:
                goal = 0.5;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250 / month));
                break;
            case R.id.rLose0_75:
                goal = 0.75;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250 / month));

                break;
            case R.id.rLose1:
                goal = 1.0;
                month = 0.25;
                goalCal = requiredCal - ((goal * 250 / month));
                break;
            default:
                // When no goal is checked, goalCal keeps its previous value, starting at 0.0.
                flagError = true;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // currentTime is refreshed from the same Calendar object created with the activity, and
        // restoreAllData stamps it on every copied row.
        mAnalytics.setCurrentScreen();
        //date
        currentTime = String.valueOf(calendar.getTimeInMillis());
    }
    /**
     * Copies data from the older heart_monitor.db into the new user's tables under the given
     * email, then drops each table it copied. A later call therefore finds nothing to copy. The
     * database is opened, or created empty, with MODE_PRIVATE.
     */
    public void restoreAllData(String email)
    {
        //check which old tables exist
        SQLiteDatabase sql = openOrCreateDatabase("heart_monitor.db", MODE_PRIVATE, null);
        // sqlite_master lists every table, and only those named water or activity are handled.
        // Other tables are left untouched.
        Cursor c1 = sql.rawQuery("SELECT name FROM sqlite_master WHERE type ='table'", null);
        //set data
        if (c1.getCount() > 0) {
            // Tables are matched by exact name, so the case labels must keep the older table
            // names.
            while (c1.moveToNext()) {
                switch (c1.getString(0)) {
                    case "water":
                        // Columns 1 to 8 of each water row are read by position, so the table must
                        // have at least nine columns. Column 0 is skipped.
                        Cursor c2 = sql.rawQuery("SELECT * FROM water", null);
                        if (c2.getCount() > 0) {
                            while (c2.moveToNext()) {
                                // Each "yes" among the eight columns adds one intake of 0.350 for
                                // that row's date. A row with three "yes" values adds three
                                // entries, 1.05 in total.
                                for (int i = 1; i < 9; i++) {
                                    ContentValues cv = new ContentValues();
                                    // A new ContentValues is built on each pass, so rows whose
                                    // column is not "yes" are built but never inserted.
                                    cv.put(UDatabase.TWI_WATER, "0.350");
                                    cv.put(UDatabase.TWI_USER, email);
                                    cv.put(UDatabase.TWI_DATE, c2.getString(c2.getColumnIndex("date")));
                                    cv.put(UDatabase.TWI_TIME, currentTime);
                                    // getString on a NULL column returns null, and equals would
                                    // then throw. The copy relies on every column holding text.
                                    if (c2.getString(i).equals("yes"))
                                        uDatabase.addData(UDatabase.TBL_WATER_INTAKE, cv);
                                }
                            }
                        }
                        // The cursor is closed before the drop because the table it reads is about
                        // to be removed.
                        c2.close();
                        // The drop runs even when the table was empty, so this branch never runs
                        // twice for the same database.
                        sql.execSQL("DROP TABLE water");
                        break;
                    case "activity":
                        // Each row of the older activity table becomes one activity row for the
                        // user, with every time and duration field left empty.
                        Cursor c3 = sql.rawQuery("SELECT * FROM activity", null);
                        if (c3.getCount() > 0) {
                            while (c3.moveToNext()) {
                                ContentValues cv = new ContentValues();
                                cv.put(UDatabase.TA_USER, email);
                                // act5 maps to water: any non-empty value becomes "2.5" and an
                                // empty value becomes "0.0".
                                cv.put(UDatabase.TA_WATER, c3.getString(c3.getColumnIndex("act5")).equals("") ? "0.0" : "2.5");
                                // The remaining act columns map to switches: "yes" becomes "ON",
                                // and any other value, including an empty one, becomes "OFF".
                                cv.put(UDatabase.TA_BREAKFAST, c3.getString(c3.getColumnIndex("act2")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_BREAKFAST_TIME, "");
                                cv.put(UDatabase.TA_LUNCH, c3.getString(c3.getColumnIndex("act3")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_LUNCH_TIME, "");
                                cv.put(UDatabase.TA_SNACKS, c3.getString(c3.getColumnIndex("act4")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_SNACKS_TIME, "");
                                cv.put(UDatabase.TA_DINNER, c3.getString(c3.getColumnIndex("act6")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_DINNER_TIME, "");
                                // act1 maps to exercise and act7 maps to sleep, which is not the
                                // same order as the column numbers.
                                cv.put(UDatabase.TA_EXERCISE, c3.getString(c3.getColumnIndex("act1")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_EXERCISE_TIME, "");
                                cv.put(UDatabase.TA_SLEEP, c3.getString(c3.getColumnIndex("act7")).equals("yes") ? "ON" : "OFF");
                                cv.put(UDatabase.TA_SLEEP_TIME, "");
                                cv.put(UDatabase.TA_EXERCISE_DURATION, "");
                                cv.put(UDatabase.TA_SLEEP_DURATION, "");
                                // The older date text is copied unchanged, so it keeps whatever
                                // format the older table used.
                                cv.put(UDatabase.TA_DATE, c3.getString(c3.getColumnIndex("date")));
                                // All copied rows share the currentTime from onResume, not the
                                // time each row was first recorded.
                                cv.put(UDatabase.TA_TIME, currentTime);
                                uDatabase.addData(UDatabase.TBL_ACTIVITY, cv);
                            }
                        }
                        c3.close();
                        // As with water, the table is dropped after copying whether or not it had
                        // rows.
                        sql.execSQL("DROP TABLE activity");
                        break;
                }
            }
        }
        // c1 is closed only after the loop, because the loop iterates the table list while tables
        // are being dropped.
        c1.close();
        sql.close();
    }

}
