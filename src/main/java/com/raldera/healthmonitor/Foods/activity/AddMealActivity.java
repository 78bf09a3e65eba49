/*
 * Builds a named meal from chosen foods and saves it with its nutrient totals. The add button
 * opens the food list through showIntentInterstitialAd. The picked food comes back in
 * onActivityResult, goes through AddFoodDialog for its servings, and onFoodAddedDialog appends it
 * to itemList and refreshes ItemAdapter. Save checks the name, the list and the name's uniqueness
 * in that order, stopping at the first failure. It then sums the scaled nutrients and passes a
 * MealModel carrying the foods to uDatabase.addMeal. currentDate and currentTime are fixed once in
 * onCreate, so the stamp is the moment the screen opened, not the moment of saving.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.Foods.dialog.AddFoodDialog;
import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.Foods.model.MealModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Builds a named meal from foods, each with its servings, and stores it with its totals.
 */
public class AddMealActivity extends AdsActivity implements View.OnClickListener, AddFoodDialog.DialogFinish {

    @BindView(R.id.edtName)
    MaterialEditText edtName;
    @BindView(R.id.lstItems)
    ListView lstItems;

    /**
     * Foods chosen so far, in the order added; ItemAdapter reads this field directly, so every
     * change must be followed by notifyDataSetChanged.
     */
    ArrayList<FoodModel> itemList = new ArrayList<>();
    ItemAdapter adapter;

    /**
     * Read only once, in onCreate, to build the date and time stamps.
     */
    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meal);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Calendar months are zero-based, hence the +1; nothing is zero-padded, so single-digit
        // days and months stay one digit.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        // Milliseconds since the epoch, kept as text like the other stored values.
        currentTime = String.valueOf(calendar.getTimeInMillis());

        adapter = new ItemAdapter(this);
        lstItems.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddItem:
                // FoodActivity answers in onActivityResult with COD_FOOD.
                showIntentInterstitialAd(Constants.INTENT_FOOD, null);
                break;
            case R.id.btnSave:
                // Trimmed first, so a name of only spaces counts as empty.
                String name = edtName.getText().toString().trim();
                if (name.equals("")) {
                    Functions.showMessage(this, getString(R.string.error_fill_all_details));
                    break;
                }
                if (itemList.size() == 0) {
                    Functions.showMessage(this, getString(R.string.foods_error_meal_no_items));
                    break;
                }
                // The check is given only the trimmed name, so a second meal with the same name is
                // refused before anything is summed.
                if (uDatabase.checkMealExists(name)) {
                    Functions.showMessage(this, getString(R.string.foods_error_meal_exists));
                    break;
                }

                // Totals use the diary's rule: servings times the value per unit of quantity.
                double calories = 0, fat = 0, protein = 0, carbs = 0;
                for (FoodModel foodModel : itemList) {
                    // Servings divided by the food's base quantity scales each nutrient: quantity
                    // "100" and servings "150" give 1.5, so calories "200" add 300. A value that
                    // is not a number makes Double.parseDouble throw NumberFormatException.
                    double factor = Double.parseDouble(foodModel.getUserQuantity()) / Double.parseDouble(foodModel.getQuantity());
                    calories += factor * Double.parseDouble(foodModel.getCalories());
                    fat += factor * Double.parseDouble(foodModel.getFat());
                    protein += factor * Double.parseDouble(foodModel.getProtein());
                    carbs += factor * Double.parseDouble(foodModel.getCarbs());
                }
                // The id is passed as 0, items holds the count of foods as text, and each total is
                // rounded to two decimals, so calories of 300 become "300.00".
                MealModel mealModel = new MealModel(0, name, String.valueOf(itemList.size()),
                        String.format("%.02f", calories), String.format("%.02f", fat),
                        String.format("%.02f", protein), String.format("%.02f", carbs),
                        currentDate, currentTime, pref.getCurrentUser());
                // The foods ride inside the model so addMeal receives them together with the
                // totals.
                mealModel.getFoodList().addAll(itemList);

                // On success the screen closes; on failure it stays open with the list intact, so
                // the user can try again.
                if (uDatabase.addMeal(mealModel, pref.getCurrentUser(), currentDate, currentTime)) {
                    Functions.showMessage(this, "Meal added successfully.");
                    finish();
                } else {
                    Functions.showMessage(this, getString(R.string.error_fill_details_correctly));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick or another request's result is ignored, and
        // only an OK result from FoodActivity carries the food extra.
        if (requestCode == Functions.COD_FOOD && resultCode == RESULT_OK) {
            // The dialog asks for the servings and hands the food back to onFoodAddedDialog.
            new AddFoodDialog(this, (FoodModel) data.getSerializableExtra(Constants.ARG_MODEL_FOOD), true).show();
        }
    }

    @Override
    public void onFoodAddedDialog(FoodModel foodModel) {
        // Nothing is merged, so the same food picked twice shows as two rows and counts twice in
        // the totals.
        itemList.add(foodModel);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows itemList with each food's servings and its scaled calories.
     */
    class ItemAdapter extends BaseAdapter {
        LayoutInflater inflater;

        ItemAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows of the same food share one id, since the id comes from the food.
            return itemList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // The delete icon is hidden only when a row is first inflated; this adapter never
                // shows it, so recycled rows keep it hidden.
                convertView = inflater.inflate(R.layout.item_food_2, null);
                convertView.findViewById(R.id.imgDelete).setVisibility(View.GONE);
            }
            // Calories per row use the same scaling as the totals but are not rounded: 200 / 100 ×
            // 150 gives "300.0 Cal".
            FoodModel foodModel = itemList.get(position);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(foodModel.getName());
            ((TextView) convertView.findViewById(R.id.txtServing)).setText(foodModel.getUserQuantity() + " " + foodModel.getUnitName());
            ((TextView) convertView.findViewById(R.id.txtCalories)).setText((Double.parseDouble(foodModel.getCalories()) / Double.parseDouble(foodModel.getQuantity())) * Double.parseDouble(foodModel.getUserQuantity()) + " Cal");
            return convertView;
        }
    }
}
