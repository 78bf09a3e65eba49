/*
 * Collects a new food's name, category, serving size, unit and nutrient values from a form and
 * saves them through uDatabase once every field passes its checks. onCreate binds the views, opens
 * both databases, fills the unit spinner and records the date and time. onClick rejects blank
 * fields and names that either database already reports, builds a FoodModel from the form and
 * calls addFood. The screen closes only when addFood returns true.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.HDatabase;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;

public class AddFoodActivity extends AdsActivity implements View.OnClickListener {

    //UI
    MaterialEditText edtName;
    RadioGroup gCategory;
    MaterialEditText edtServing;
    MaterialEditText edtCarbohydrates;
    MaterialEditText edtFat;
    MaterialEditText edtCalories;
    MaterialEditText edtProtein;
    MaterialEditText edtDescription;
    Spinner spnServingUnit;

    //Variables

    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";
    /**
     * Replaced in onCreate by the list from hDatabase; that same list backs the spinner, so the
     * spinner's text is always one of its entries.
     */
    ArrayList<String> unitList = new ArrayList<>();

    //Object
    UDatabase uDatabase;
    HDatabase hDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_food);

        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must follow setContentView, because ButterKnife fills each view field through
        // AddFoodActivity_ViewBinding by looking ids up in the window's view tree and fails on any
        // missing view.
        ButterKnife.bind(this);

        uDatabase = new UDatabase(this);
        pref = new SharedPref(this);
        hDatabase = new HDatabase(this);

        // Day/month/year with no zero padding; Calendar.MONTH counts from zero, so month index 2
        // is written as 3.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" +
                (calendar.get(Calendar.MONTH) + 1) + "/" +
                calendar.get(Calendar.YEAR);

        // Epoch milliseconds of the same moment, kept as a decimal string.
        currentTime = String.valueOf(calendar.getTimeInMillis());

        unitList = hDatabase.getUnitList();
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(AddFoodActivity.this,
                R.layout.textview, unitList);

        spnServingUnit.setAdapter(unitAdapter);

        edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and asks both databases; it only marks the field with an
                // error, so onClick repeats the check before saving.
                if (uDatabase.checkFoodExists(edtName.getText().toString()) ||
                        hDatabase.checkFoodExists(edtName.getText().toString())) {
                    edtName.setError("Food already exists");
                }
            }
        });

        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSubmit:
                // Description is the only text field allowed to be blank; break leaves the switch
                // with the screen open and nothing saved.
                if (edtName.getText().toString().equals("") ||
                        edtServing.getText().toString().equals("") ||
                        edtCarbohydrates.getText().toString().equals("") ||
                        edtFat.getText().toString().equals("") ||
                        edtCalories.getText().toString().equals("") ||
                        edtProtein.getText().toString().equals("")) {
                    Functions.showMessage(this, getString(R.string.error_fill_all_details));
                    break;
                }

                if (uDatabase.checkFoodExists(edtName.getText().toString()) ||
                        hDatabase.checkFoodExists(edtName.getText().toString())) {
                    Functions.showMessage(this, "Food already exists");
                    break;
                }

                // The category saved is the visible label of the checked radio button, not its id.
                RadioButton rCategory = (RadioButton) findViewById(gCategory.getCheckedRadioButtonId());
                // The unit goes in twice: as the id from hDatabase, made a string by appending an
                // empty string, and further down as the spinner's own text.
                FoodModel foodModel = new FoodModel(edtName.getText().toString(),
                        rCategory.getText().toString(),
                        edtServing.getText().toString(),
                        hDatabase.getUnitID(spnServingUnit.getSelectedItem().toString())+"",
                        edtCalories.getText().toString(),
                        edtFat.getText().toString(),
                        edtCarbohydrates.getText().toString(),
                        edtProtein.getText().toString(),
                        edtDescription.getText().toString(),
                        spnServingUnit.getSelectedItem().toString(),
                        pref.getCurrentUser(),
                        currentDate, currentTime);

                // On success the activity finishes; on failure the filled form stays so the user
                // can correct it.
                if (uDatabase.addFood(foodModel)) {
                    Toast.makeText(this, "Food added successfully.",
                            Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Functions.showMessage(this, getString(R.string.error_fill_details_correctly));
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives with this id and simply closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mAnalytics is not declared in this class and is inherited; it is told the current screen
        // on every resume, including the first one.
        mAnalytics.setCurrentScreen();
    }
}
