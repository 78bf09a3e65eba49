/*
 * Lists the current user's saved meals. From the list the user can log a meal through
 * AddMealDialog, delete one after confirming, or open the add-meal screen through the host's ad
 * helper. The host activity must be an AdsActivity, since the fragment casts getActivity() to it
 * for analytics, ads, the database and the current user. onResume reloads mealList from the
 * database every time, so a meal created on the add screen appears on return. The adapter reads
 * mealList directly rather than keeping its own copy. A delete removes the meal from the database
 * first and from the list only if that succeeds, then redraws.
 */
package com.raldera.healthmonitor.Foods.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.Foods.activity.QuickFoodActivity;
import com.raldera.healthmonitor.Foods.dialog.AddMealDialog;
import com.raldera.healthmonitor.Foods.model.MealModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;

import java.util.ArrayList;

public class MealFragment extends Fragment {

    ListView listView;
    FloatingActionButton fabAdd;
    TextView txtNoData;

    FoodAdapter adapter;
    /**
     * Shared by the adapter, the click handlers and the delete path. onResume replaces it with a
     * fresh list each time.
     */
    ArrayList<MealModel> mealList = new ArrayList<>();
    /**
     * Holds the meal chosen for deletion so the confirm callback can reach it. Each new delete
     * request overwrites it.
     */
    private MealModel deleteModel;

    public MealFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_meal, container, false);

        ((AdsActivity) getActivity()).mAnalytics = new Analytics(getActivity());


        listView = view.findViewById(R.id.listView);
        txtNoData = view.findViewById(R.id.txtNoData);
        fabAdd = view.findViewById(R.id.fabAdd);


        // The add-meal screen is opened through the ad helper under the INTENT_ADD_MEAL key
        // rather than started directly.
        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AdsActivity) getActivity()).showIntentInterstitialAd(Constants.INTENT_ADD_MEAL, null);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mealList directly. The category is read from
                // QuickFoodActivity's static field at click time, not when the fragment was
                // created.
                new AddMealDialog(getActivity(),mealList.get(position),QuickFoodActivity.foodCategory).show();
            }
        });


        ((AdsActivity) getActivity()).ad_Banner_Load((AdView) view.findViewById(R.id.adView));
        return view;
    }

    @Override
    public void onResume() {

        ((AdsActivity) getActivity()).mAnalytics.setCurrentFragment(this);

        Functions.showNetworkNotConneted(getActivity());

        // Reassigning the field is enough for the adapter, because its methods read mealList on
        // every call.
        mealList = ((AdsActivity) getActivity()).uDatabase.getMealList(((AdsActivity) getActivity()).pref.getCurrentUser());

        // The adapter is attached only on the first resume. Later resumes just tell it the list
        // changed.
        if (adapter == null) {
            adapter = new FoodAdapter(getActivity());
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // An empty list hides the ListView and shows the no-data text instead, and a non-empty
        // list does the reverse.
        listView.setVisibility(mealList.size() > 0 ? View.VISIBLE : View.GONE);
        txtNoData.setVisibility(mealList.size() > 0 ? View.GONE : View.VISIBLE);

        super.onResume();
    }

    public void showDeleteFoodDialog(MealModel foodModel) {
        ((AdsActivity) getActivity()).showClickInterstitialAd();
        deleteModel = foodModel;
        new MaterialDialog.Builder(getActivity())
                .title("Delete Food")
                .content("Are you sure want to delete \'" + foodModel.getName() + "\'")
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The list is touched only when removeMeal reports success. deleteModel
                        // was taken from mealList, so that same instance is removed.
                        if (((AdsActivity) getActivity()).uDatabase.removeMeal(deleteModel)) {
                            mealList.remove(deleteModel);
                            refreshData();
                        }

                    }
                }).onNegative(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // Cancelling only hides the dialog. deleteModel keeps its value until the next
                // delete request.
                dialog.hide();
            }
        }).show();
    }


    /**
     * Redraws from mealList as it stands, without reloading from the database.
     */
    private void refreshData() {
        adapter.notifyDataSetChanged();
        listView.setVisibility(mealList.size() > 0 ? View.VISIBLE : View.GONE);
        txtNoData.setVisibility(mealList.size() > 0 ? View.GONE : View.VISIBLE);
    }

    class FoodAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;

        public FoodAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return mealList.size();
        }

        @Override
        public Object getItem(int position) {
            return mealList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the meal's own id rather than its position.
            return mealList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder;
            // Each inflated row gets one Holder, stored in its tag, so recycled rows skip the view
            // lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_food_2, null);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // Recycled rows change position, so the current position is written onto the icon and
            // read back at click time. A row reused from position 0 to 7 now carries 7.
            holder.imgDelete.setTag(position);

            holder.txtName.setText(mealList.get(position).getName());
            holder.txtCalories.setText(mealList.get(position).getCalories() + " Cal");
            // The serving label is reused to show how many items the meal contains.
            holder.txtServing.setText(mealList.get(position).getItems() + " items");

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = Integer.parseInt(v.getTag().toString());
                    showDeleteFoodDialog(mealList.get(position));
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the view lookups for one item_food_2 row.
     */
    class Holder {
        View view;
        TextView txtName, txtServing, txtCalories;
        ImageView imgDelete;

        public Holder(View view) {
            this.view = view;
            txtName = view.findViewById(R.id.txtName);
            txtServing = view.findViewById(R.id.txtServing);
            txtCalories = view.findViewById(R.id.txtCalories);
            imgDelete = view.findViewById(R.id.imgDelete);
        }
    }

}
