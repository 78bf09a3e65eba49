package com.raldera.healthmonitor.Foods.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.Foods.dialog.AddFoodDialog;
import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The user's quick foods and meals for one meal slot of today (ARG_FOOD_CATEGORY, e.g.
 * "Breakfast"). A tap on a quick food opens AddFoodDialog, which stores it in that slot; the
 * hosted MealFragment does the same for whole meals.
 */
public class QuickFoodActivity extends AdsActivity implements View.OnClickListener {

    /**
     * The meal slot this screen adds to. MealFragment reads it when a meal is tapped.
     */
    public static String foodCategory = "";

    @BindView(R.id.lstQuickFood)
    ListView lstQuickFood;
    @BindView(R.id.txtQuickNoData)
    TextView txtQuickNoData;

    ArrayList<FoodModel> quickFoodList = new ArrayList<>();
    QuickFoodAdapter adapter;

    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, which creates MealFragment.
        foodCategory = getIntent().getStringExtra(Constants.ARG_FOOD_CATEGORY);
        setContentView(R.layout.activity_quick_food);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(foodCategory);

        // Same d/M/yyyy form as the dialogs and the diary.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        adapter = new QuickFoodAdapter(this);
        lstQuickFood.setAdapter(adapter);

        lstQuickFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stores the food as it is: it needs the user and the meal slot, and
                // the food's id (already set) keeps one entry per food and slot a day.
                FoodModel foodModel = quickFoodList.get(position);
                foodModel.setUser(pref.getCurrentUser());
                foodModel.setCategory(foodCategory);
                new AddFoodDialog(QuickFoodActivity.this, foodModel).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadQuickFood();
    }

    private void loadQuickFood() {
        quickFoodList = uDatabase.getQuickFood(pref.getCurrentUser());
        adapter.notifyDataSetChanged();
        lstQuickFood.setVisibility(quickFoodList.size() > 0 ? View.VISIBLE : View.GONE);
        txtQuickNoData.setVisibility(quickFoodList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddFood:
                // FoodActivity answers in onActivityResult with COD_FOOD.
                showIntentInterstitialAd(Constants.INTENT_FOOD, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Functions.COD_FOOD && resultCode == RESULT_OK) {
            FoodModel foodModel = (FoodModel) data.getSerializableExtra(Constants.ARG_MODEL_FOOD);
            foodModel.setUser(pref.getCurrentUser());
            foodModel.setDate(currentDate);
            foodModel.setTime(currentTime);
            // A food already in the quick list is not stored twice.
            uDatabase.addQuickFood(foodModel);
            loadQuickFood();
        }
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

    class QuickFoodAdapter extends BaseAdapter {
        LayoutInflater inflater;

        QuickFoodAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return quickFoodList.size();
        }

        @Override
        public Object getItem(int position) {
            return quickFoodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return quickFoodList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_food_2, null);
            }
            FoodModel foodModel = quickFoodList.get(position);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(foodModel.getName());
            ((TextView) convertView.findViewById(R.id.txtServing)).setText(foodModel.getQuantity() + " " + foodModel.getUnitName());
            ((TextView) convertView.findViewById(R.id.txtCalories)).setText(foodModel.getCalories() + " Cal");

            // Rows are recycled, so the position is read back from the tag when clicked.
            ImageView imgDelete = convertView.findViewById(R.id.imgDelete);
            imgDelete.setTag(position);
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uDatabase.removeQuickFood(quickFoodList.get(Integer.parseInt(v.getTag().toString())));
                    loadQuickFood();
                }
            });
            return convertView;
        }
    }
}
