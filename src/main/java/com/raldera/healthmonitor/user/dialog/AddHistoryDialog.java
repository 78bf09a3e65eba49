/*
 * Dialog that takes a height and a weight, shows the BMI and a weight-range message as the user
 * types, and saves a history entry for the current user. onCreate sets the layout and binds the
 * views, then creates the database, preference and analytics helpers and builds the date and time
 * strings once. Two text watchers, one per input, recompute the shared BMI field whenever both
 * inputs hold text. The save button writes that last computed BMI together with the stored date
 * and time. Because the watchers and the save handler share the BMI field, the saved value is
 * whatever the most recent edit produced.
 */
package com.raldera.healthmonitor.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.Calendar;

public class AddHistoryDialog extends Dialog {

    /**
     * The context passed to the constructor. It is used to build the helpers and to show
     * toast-style messages.
     */
    Context context;

    @BindView(R.id.edtHeight)
    MaterialEditText edtHeight;
    @BindView(R.id.edtWeight)
    MaterialEditText edtWeight;
    @BindView(R.id.edtBmi)
    MaterialEditText edtBmi;
    @BindView(R.id.txtBmi)
    TextView txtBmi;
    @BindView(R.id.btnSubmit)
    Button btnSave;

    private UDatabase uDatabase;
    private SharedPref pref;
    private Analytics mAnalytics;

    /**
     * The last result of Functions.getBmi. Both watchers write it and the save handler reads it.
     * It stays empty until both inputs have held text at the same time.
     */
    String BMI = "";

    /**
     * The time is taken when the dialog object is built, not when it is shown or saved, so every
     * entry saved from one instance carries that moment.
     */
    Calendar calendar = Calendar.getInstance();
    private String currentDate = "";
    private String currentTime = "";

    public AddHistoryDialog(Context context) {
        super(context);

        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws when the
        // feature is added after the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_history);

        // This runs after the content is set, so the dialog spans the screen width and its height
        // wraps the form.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The @BindView fields are filled from the dialog window. This must follow setContentView,
        // or the required views are not found.
        ButterKnife.bind(this);

        uDatabase = new UDatabase(context);
        pref = new SharedPref(context);
        mAnalytics = new Analytics(context);

        // The date is day/month/year with no zero padding. The +1 is needed because Calendar.MONTH
        // counts from zero, so day 5 with MONTH 2 gives "5/3/" followed by the year.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        // The time is the epoch time in milliseconds, stored as a decimal string.
        currentTime = String.valueOf(calendar.getTimeInMillis());

        // Height watcher. It only computes once weight text is also present, and it mirrors the
        // weight watcher below.
        edtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged fires after the edit is applied, so edtHeight already holds the
                // same text as s when it is read below.
                String weight = edtWeight.getText().toString();

                String val = "";
                // Nothing happens unless both inputs are non-empty. In that case the previous BMI
                // and message stay on screen.
                if (!weight.equals("") && !s.toString().equals("")) {
                    // The result goes into the shared field as well as the display, so a later
                    // save stores this value.
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);

                    // These are the bounds of the weight range for this height. They are shown in
                    // the message and parsed as doubles in the branches below.
                    String lowerWeight = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String higherWeight = Functions.highestWeightBmi(edtHeight.getText().toString());

                    if (Float.parseFloat(BMI) < 18.5) {
                        //Underweight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou are Underweight. You need to gain just " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lowerWeight) - Double.parseDouble(edtWeight.getText().toString()))))) + " Kg. ";
                    } else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9) {
                        //Normal or healthy weight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nGood to go.You have Normal weight";
                    } else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9) {
                        //Over weight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou are Overweight. You need to lose just " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9) {
                        //Class I Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou have Class I Obesity. You need to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9) {
                        //Class II Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nOhh! You have Class II Obesity. You have to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 34.9) {
                        //Class III Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nOhh! You have Class III Obesity. You must have to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    }
                    // The message is empty if no band matched the parsed BMI.
                    txtBmi.setText(val);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Weight watcher. Together with the height watcher, it makes the BMI update whichever
        // input is edited last.
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The other input is read from its view, while s is the new weight text.
                String height = edtHeight.getText().toString();

                String val = "";
                // This holds the same guard as the height watcher, with the roles swapped.
                if (!height.equals("") && !s.toString().equals("")) {
                    BMI = Functions.getBmi(edtHeight.getText().toString(), edtWeight.getText().toString());
                    edtBmi.setText(BMI);

                    String lowerWeight = Functions.lowestWeightBmi(edtHeight.getText().toString());
                    String higherWeight = Functions.highestWeightBmi(edtHeight.getText().toString());

                    // The band limits and the amount arithmetic are the same as in the height
                    // watcher.
                    if (Float.parseFloat(BMI) < 18.5) {
                        //Underweight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou are Underweight. You need to gain just " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(lowerWeight) - Double.parseDouble(edtWeight.getText().toString()))))) + " Kg. ";
                    } else if (Float.parseFloat(BMI) >= 18.5 && Float.parseFloat(BMI) <= 22.9) {
                        //Normal or healthy weight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nGood to go.You have Normal weight";
                    } else if (Float.parseFloat(BMI) > 22.9 && Float.parseFloat(BMI) <= 24.9) {
                        //Over weight
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou are Overweight. You need to lose just " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 24.9 && Float.parseFloat(BMI) <= 29.9) {
                        //Class I Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nYou have Class I Obesity. You need to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 29.9 && Float.parseFloat(BMI) <= 34.9) {
                        //Class II Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nOhh! You have Class II Obesity. You have to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    } else if (Float.parseFloat(BMI) > 34.9) {
                        //Class III Obesity
                        val = "Weight range is between " + lowerWeight + " and " + higherWeight + ".\nOhh! You have Class III Obesity. You must have to lose " + (1 + Double.parseDouble(String.valueOf(Math.round(Double.parseDouble(edtWeight.getText().toString()) - Double.parseDouble(higherWeight))))) + " Kg.";
                    }
                    // The message replaces the previous one on every accepted change.
                    txtBmi.setText(val);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The save handler checks only that both inputs are non-empty. It stores the raw text and
        // the last computed BMI.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!edtHeight.getText().toString().equals("") && !edtWeight.getText().toString().equals("")) {

                    UserHistoryModel model = new UserHistoryModel();
                    // The entry is tied to the user id kept in shared preferences.
                    model.setUser(pref.getCurrentUser());
                    // Both unit fields are stored as empty strings.
                    model.setWeightUnit("");
                    model.setWeight(edtWeight.getText().toString());
                    model.setHeightUnit("");
                    model.setHeight(edtHeight.getText().toString());
                    model.setBmi(BMI);
                    // Date and time come from onCreate, so saves repeated in one dialog instance
                    // share the same stamp.
                    model.setDate(currentDate);
                    model.setTime(currentTime);

                    // The boolean from addUserHistory chooses between the success and failure
                    // messages.
                    if (uDatabase.addUserHistory(model)) {
                        Functions.showMessage(context, "Data added successfully.");
                        // hide() keeps the dialog and its input text. Showing it again does not
                        // rerun onCreate.
                        hide();
                    } else {
                        Functions.showMessage(context, "Data is not added.");
                    }
                } else {
                    // When either input is empty, the dialog shows the fill-all-details message
                    // and saves nothing.
                    Functions.showMessage(context, context.getResources().getString(R.string.error_fill_all_details));
                }
            }
        });
    }
}
