/*
 * Lists foods to choose from and returns the tapped one to the caller. loadFood runs on every
 * onResume. It takes the health database's foods and appends the current user's foods from
 * uDatabase, noting in healthFoodCount where the user's part begins. FoodAdapter uses that split
 * to show a delete icon on the user's rows alone, and a delete reloads the whole list. The add
 * button opens the add-food screen, and the resume that follows brings the new food into the list.
 */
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

import com.raldera.healthmonitor.Foods.model.FoodModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.HDatabase;

import java.util.ArrayList;

/**
 * The foods to choose from: the health database's foods, then the user's own. A tap returns the
 * chosen food to the caller under ARG_MODEL_FOOD.
 */
public class FoodActivity extends AdsActivity implements View.OnClickListener {

    @BindView(R.id.lstFood)
    ListView lstFood;

    /**
     * The health database's foods come first, so rows from healthFoodCount on are the user's own
     * and only those can be deleted.
     */
    ArrayList<FoodModel> foodList = new ArrayList<>();
    /**
     * Set in loadFood before the user's foods are appended: 40 health foods and 3 own foods make
     * positions 40 to 42 deletable.
     */
    int healthFoodCount = 0;
    FoodAdapter adapter;

    /**
     * Created in onCreate; loadFood relies on it being set before the first onResume.
     */
    HDatabase hDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food);
        ButterKnife.bind(this);
        getSupportActionBar().setElevation(0f);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        hDatabase = new HDatabase(this);

        adapter = new FoodAdapter(this);
        lstFood.setAdapter(adapter);

        lstFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // FoodModel is Serializable, which is what lets it travel in the result Intent.
                intent.putExtra(Constants.ARG_MODEL_FOOD, foodList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a food made in AddFoodActivity shows on return.
        loadFood();
    }

    private void loadFood() {
        // The field is replaced rather than cleared, and the adapter reads the field on each call,
        // so it sees the new list after notifyDataSetChanged.
        foodList = hDatabase.getFoodList();
        // Must run before the user's foods are added, or the split would include them.
        healthFoodCount = foodList.size();
        foodList.addAll(uDatabase.getFoodList(pref.getCurrentUser()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAddFood:
                // No result is expected here; the new food appears through the reload in onResume.
                showIntentInterstitialAd(Constants.INTENT_ADD_FOOD, null);
                break;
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

    class FoodAdapter extends BaseAdapter {
        LayoutInflater inflater;

        FoodAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return foodList.size();
        }

        @Override
        public Object getItem(int position) {
            return foodList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return foodList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_food_2, null);
            }
            FoodModel foodModel = foodList.get(position);
            ((TextView) convertView.findViewById(R.id.txtName)).setText(foodModel.getName());
            ((TextView) convertView.findViewById(R.id.txtServing)).setText(foodModel.getQuantity() + " " + foodModel.getUnitName());
            ((TextView) convertView.findViewById(R.id.txtCalories)).setText(foodModel.getCalories() + " Cal");

            ImageView imgDelete = convertView.findViewById(R.id.imgDelete);
            // Visibility is set on every bind, because a recycled view may move between a health
            // row and a user row.
            imgDelete.setVisibility(position >= healthFoodCount ? View.VISIBLE : View.GONE);
            // Rows are recycled, so the position is read back from the tag when clicked.
            imgDelete.setTag(position);
            // A new listener replaces the previous one on each bind, so a click acts on the
            // position last set in the tag.
            imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The food at the tagged position is removed, then the list is rebuilt from
                    // both databases so positions and healthFoodCount match again.
                    uDatabase.removeFood(foodList.get(Integer.parseInt(v.getTag().toString())));
                    loadFood();
                }
            });
            return convertView;
        }
    }
}
