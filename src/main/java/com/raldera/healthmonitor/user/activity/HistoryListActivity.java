/*
 * Shows the current user's saved history records (weight, height, BMI and date) in a list, with a
 * floating add button and a banner ad. onCreate binds the views, records the day and the current
 * time in milliseconds, and wires the button to open AddHistoryDialog. Each onResume reloads the
 * records from the user database using those values, then either attaches a new HistoryAdapter or
 * tells the existing one to refresh. The adapter reads the activity's historyList field, so
 * replacing that field is what changes the rows.
 */
package com.raldera.healthmonitor.user.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.user.dialog.AddHistoryDialog;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryListActivity extends AdsActivity implements View.OnClickListener{

    ListView lstHistory;
    FloatingActionButton fabAdd;

    /**
     * Read once at creation; currentDate and currentTime are taken from it in onCreate and reused
     * on every resume.
     */
    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";
    ArrayList<UserHistoryModel> historyList = new ArrayList<>();
    HistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_list);
        // Must run before fabAdd is used below, since binding is what fills fabAdd and lstHistory.
        ButterKnife.bind(this);
        mAnalytics = new Analytics(this);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Calendar months start at zero, hence the +1. Values are not zero-padded, so day and
        // month can each be one or two digits.
        currentDate = calendar.get(Calendar.DATE) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        fabAdd.setOnClickListener(this);
        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }

    @Override
    protected void onResume() {
        historyList = uDatabase.getUserHistory(pref.getCurrentUser(), currentDate, currentTime);
        // The adapter is created on the first resume only. Later resumes keep it and notify it,
        // because getCount and getView read the newly assigned historyList.
        if (adapter == null){
            adapter = new HistoryAdapter();
            lstHistory.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
        Log.e("mn13History", historyList.toString());
        mAnalytics.setCurrentScreen();
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabAdd){
            new AddHistoryDialog(this).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public class HistoryAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(HistoryListActivity.this);

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from the record's own id rather than its position in the list.
            return historyList.get(position).getId();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // Rows are recycled: a new view is inflated and tagged with a Holder only when no old
            // view is passed in. Otherwise the stored Holder is reused, so findViewById runs once
            // per row view.
            if (view == null){
                view = inflater.inflate(R.layout.item_history, null);
                holder = new Holder(view);
                view.setTag(holder);
            }else {
                holder = (Holder) view.getTag();
            }

            holder.txtWeight.setText(historyList.get(position).getWeight());
            holder.txtHeight.setText(historyList.get(position).getHeight());
            holder.txtBmi.setText(historyList.get(position).getBmi());
            holder.txtDate.setText(historyList.get(position).getDate());

            return view;
        }
    }

    /**
     * Caches the four text views of one item_history row.
     */
    class Holder{
        TextView txtWeight;
        TextView txtHeight;
        TextView txtBmi;
        TextView txtDate;

        View view;
        public Holder (View view){
            this.view = view;
            txtHeight = (TextView) view.findViewById(R.id.txtHeight);
            txtWeight = (TextView) view.findViewById(R.id.txtWeight);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtBmi = (TextView) view.findViewById(R.id.txtBmi);
        }
    }

}
