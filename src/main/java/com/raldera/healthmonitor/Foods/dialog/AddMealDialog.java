/*
 * Shows a saved meal's calories, protein, fat and carbs and, on Add, logs the meal into the
 * current user's daily food record under the given category. onCreate binds the views, creates the
 * UDatabase and SharedPref helpers, fills the labels from the MealModel and wires Add and Cancel.
 * Unlike AddFoodDialog there is no amount to choose. The database receives only the meal's name,
 * category, user, date and time.
 */
package com.raldera.healthmonitor.Foods.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.Foods.model.MealModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

import java.util.Calendar;

public class AddMealDialog extends Dialog {

    Context context;
    MealModel model;

    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";
    /**
     * Passed through unchanged to the database with each logged meal.
     */
    String category = "";

    SharedPref pref;
    UDatabase uDatabase;


    TextView txtName,txtProtein,  txtCalories, txtFat, txtCarbohydrates,  txtCancel, txtAdd;
    DialogFinish dialogFinish;


    public AddMealDialog(Context context, MealModel model,String category) {
        super(context);
        this.model = model;
        this.context = context;
        this.category = category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_meal);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Same unpadded day/month/year format as AddFoodDialog, built from the Calendar taken at
        // construction.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        ButterKnife.bind(this);
        // Created in onCreate rather than the constructor. The Add handler uses both, so they
        // exist before any click.
        uDatabase = new UDatabase(context);
        pref = new SharedPref(context);

        txtName.setText(model.getName());
        txtCalories.setText("Calories : " + model.getCalories());
        txtProtein.setText("Protein : " + model.getProtein());
        txtFat.setText("Fat : " +model.getFat());
        txtCarbohydrates.setText("Carbs : " +model.getCarbs());

        txtAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meal reaches the database as its name together with the current user from
                // SharedPref, not as the model object.
                uDatabase.addUserDailyFoodFromMeal(model.getName(),category,pref.getCurrentUser(),currentDate,currentTime);
                Functions.showMessage(context,"Meal Added Successfully");
                dismiss();
            }
        });


        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public interface DialogFinish {
        void onMealAddedDialog(FoodModel foodModel);
    }
}
