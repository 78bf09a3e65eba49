/*
 * Shows one food's nutrients, recalculates calories as the user types an amount, and on Add either
 * writes the entry to the user's daily food log or hands it to the hosting context. onCreate binds
 * the views through ButterKnife, fills them from the FoodModel, and then attaches the text watcher
 * and the two button listeners. The date and time stamped on the entry come from the Calendar
 * taken when the dialog object is built, formatted once in onCreate. Only the three-argument
 * constructor sets up the DialogFinish route. That route needs the context to implement the
 * interface and sends the entry back instead of saving it.
 */
package com.raldera.healthmonitor.Foods.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.UDatabase;

import java.util.Calendar;

/**
 * Dialog that shows one food's nutrients and lets the user choose an amount, in the food's unit,
 * before logging it.
 */
public class AddFoodDialog extends Dialog {

    UDatabase uDatabase;
    FoodModel foodModel;
    Context context;

    /**
     * False makes Add save straight to UDatabase; true routes the entry to dialogFinish instead.
     * Only the three-argument constructor can set it.
     */
    boolean requestFrom = false;
    /**
     * Stays null with the two-argument constructor. That is harmless because it is only read when
     * requestFrom is true.
     */
    DialogFinish dialogFinish;

    /**
     * Captured at construction, so every entry saved by this dialog carries the moment the dialog
     * was built, not the moment Add was pressed.
     */
    Calendar calendar = Calendar.getInstance();
    private String currentDate = "";
    private String currentTime = "";

    TextView txtName, txtServing, txtCalories, txtFat, txtCarbohydrates, txtUnit, txtCal, txtCancel, txtAdd;
    EditText edtServing;


    public AddFoodDialog(Context context, FoodModel foodModel) {
        super(context);
        this.context = context;
        this.foodModel = foodModel;
        this.uDatabase = new UDatabase(context);
    }

    public AddFoodDialog(Context context, FoodModel foodModel, boolean requestFrom) {
        super(context);
        this.context = context;
        this.foodModel = foodModel;
        this.uDatabase = new UDatabase(context);
        // Throws ClassCastException at construction if the context does not implement
        // DialogFinish.
        this.dialogFinish = (DialogFinish)context;
        this.requestFrom = requestFrom;
    }

    /**
     * Views are filled from the model only in onCreate, so call this before the dialog is first
     * shown for the text to match. The Add handler reads the field at click time.
     */
    public void setFoodModel(FoodModel foodModel) {
        this.foodModel = foodModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_food);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Day/month/year with no zero padding. Calendar months count from zero, so day 5 of month
        // index 2 gives "5/3/" followed by the year.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        // Epoch milliseconds as a string.
        currentTime = String.valueOf(calendar.getTimeInMillis());
        // Must follow setContentView, since binding looks the views up in the window's decor view.
        // The view fields are null until this runs.
        ButterKnife.bind(this);

        txtName.setText(foodModel.getName());
        txtCalories.setText(foodModel.getCalories() + " Cal");
        txtCarbohydrates.setText(foodModel.getCarbs() + " carbs");
        txtFat.setText(foodModel.getFat() + " fat");
        txtServing.setText(foodModel.getQuantity() + " " + foodModel.getUnitName());
        // Filled before the watcher is attached, so no recalculation runs here. txtCal is set
        // below to the food's full calories, which match this default amount.
        edtServing.setText(foodModel.getQuantity());
        txtUnit.setText(foodModel.getUnitName());
        txtCal.setText(foodModel.getCalories() + " Cal");

        edtServing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is skipped, so the last calorie figure stays shown until a number is
                // typed.
                if (!s.toString().equals("")) {
                    double data = Double.parseDouble(s.toString());
                    if (data > 0) {
                        // The amount is in the food's unit and the calories are for its quantity,
                        // as the diary counts them; for example, 150 of 52 Cal per 100 gives "78 Cal".
                        txtCal.setText(Math.round(data * Double.parseDouble(foodModel.getCalories()) / Double.parseDouble(foodModel.getQuantity())) + " Cal");
                    } else {
                        // A zero or negative amount clears the figure, and the Add handler treats
                        // a blank figure as invalid input.
                        txtCal.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects a blank amount directly, and an amount of zero or less through the
                // cleared txtCal. The dialog stays open in that case.
                if (edtServing.getText().toString().equals("") || txtCal.getText().toString().equals("")) {
                    Toast.makeText(context, "Quantity can't be empty or zero", Toast.LENGTH_SHORT).show();
                } else {
                    // The typed amount is stored separately, and the food's reference quantity is
                    // left untouched.
                    foodModel.setUserQuantity(edtServing.getText().toString());
                    foodModel.setDate(currentDate);
                    foodModel.setTime(currentTime);

                    if (!requestFrom) {
                        uDatabase.addUserDailyFood(foodModel);
                        Functions.showMessage(context, "Food added successfully.");
                    } else {
                        dialogFinish.onFoodAddedDialog(foodModel);
                    }

                    dismiss();
                }

            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Implemented by the context passed to the three-argument constructor, which receives the
     * filled-in model instead of a database write.
     */
    public interface DialogFinish {
        void onFoodAddedDialog(FoodModel foodModel);
    }

}
