/*
 * Shows one month of a user's history as a calendar grid of heart icons plus a bar chart of daily
 * activities, and lets the user step between months. onCreate reads a day/month/year date from the
 * launching intent into calendarHistory, which acts as the shared month cursor. loadCalenderData
 * builds a GridCellAdapter from it, labels the neighbouring months and charts the same month. Each
 * grid cell queries the database for that day's heart level, and tapping a heart opens
 * UserHomeActivity for that date. Views must be bound and initGraph run before the first load.
 */
package com.raldera.healthmonitor.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.libs.mpchart_custom.MyAxisValueFormatter;
import com.raldera.healthmonitor.libs.mpchart_custom.MyValueFormatter;
import com.raldera.healthmonitor.user.model.DailyGraphModel;
import com.raldera.healthmonitor.user.model.UserHistoryCalenderItemModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.waveObject.WaveDrawable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class UserHistoryActivity extends AdsActivity implements View.OnClickListener {
    /**
     * currentTime is the creation instant in epoch milliseconds as a decimal string, passed to
     * every heart-level query.
     */
    String heartDate = "",currentTime = "",currentDate = "";
    /**
     * The displayed month; printMonth and loadCalenderData move it temporarily and restore the
     * month before returning.
     */
    Calendar calendarHistory = Calendar.getInstance();
    Calendar nextCalendar = Calendar.getInstance();
    Calendar prevCalendar = Calendar.getInstance();
    /**
     * Fixed at creation as now; supplies today's date and the upper bound for forward navigation.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Stored in each cell's tag so a recycled cell reuses its looked-up children.
     */
    class Holder {
        View view;
        Button btnGridCell;
        ImageView imgHeart;
        LinearLayout layMain,layImage;
        private WaveDrawable mWaveDrawable;
        public Holder(View v) {
            view=v;
            btnGridCell=(Button) v.findViewById(R.id.calendar_day_gridcell);
            imgHeart = (ImageView)v.findViewById(R.id.imgHeart);
            layMain = (LinearLayout)v.findViewById(R.id.main_layout);
            layImage = (LinearLayout)v.findViewById(R.id.layout);
        }
    }

    /**
     * One month laid out in Sunday-first week rows: leading blanks, one entry per day, then
     * trailing blanks. The cell list is built once in the constructor, so a new adapter is made
     * for every month shown.
     */
    public class GridCellAdapter extends BaseAdapter {
        LayoutInflater inflater;
        ArrayList<UserHistoryCalenderItemModel>tempList;
        Calendar currentCalender;
        int currentDay;
        public GridCellAdapter(Calendar currentCalender) {
            tempList = new ArrayList<>();
            inflater = LayoutInflater.from(UserHistoryActivity.this);
            this.currentCalender=currentCalender;
            // The calendar passed in is the activity's calendarHistory object; printMonth changes
            // its day of month and sets it back.
            printMonth();

        }

        @Override
        public Object getItem(int position)
        {
            return tempList.get(position);
        }
        @Override
        public int getCount()
        {
            return tempList.size();
        }

        private void printMonth() {
            // Saves the day so it can be restored after jumping to the 1st to find the weekday on
            // which the month begins.
            currentDay = currentCalender.get(Calendar.DAY_OF_MONTH);
            currentCalender.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar numbers Sunday as 1, so the number of leading blanks is that weekday minus
            // one: a month starting on Wednesday (4) gets three.
            for (int i = 1; i < currentCalender.get(Calendar.DAY_OF_WEEK); i++) {
                tempList.add(new UserHistoryCalenderItemModel("DAY_CALENDER_BLANK", "",""));
            }
            currentCalender.set(Calendar.DAY_OF_MONTH,currentDay);
            // getActualMaximum gives this month's real length, e.g. 29 for February in a leap
            // year.
            for (int i = 1; i <= currentCalender.getActualMaximum(Calendar.DAY_OF_MONTH) ; i++) {
                // Dates are built as day/month/year without zero padding, e.g. "5/3/2024".
                // onCreate parses the same form, and getHeartLevel receives it. Only today's cell,
                // matched against currentDate, is marked as the current day.
                if((i+"/"+(currentCalender.get(Calendar.MONTH)+1)+"/"+currentCalender.get(Calendar.YEAR)).equals(currentDate))
                    tempList.add(new UserHistoryCalenderItemModel("DAY_CALENDER_CURRENT", i+"/"+(currentCalender.get(Calendar.MONTH)+1)+"/"+currentCalender.get(Calendar.YEAR),String.valueOf(i)));
                else
                    tempList.add(new UserHistoryCalenderItemModel("DAY_CALENDER_MONTH", i+"/"+(currentCalender.get(Calendar.MONTH)+1)+"/"+currentCalender.get(Calendar.YEAR),String.valueOf(i)));

            }
            // pad the last week until the cell count is a multiple of 7
            for (int i = 0; i < tempList.size()%7; i++) {
                tempList.add(new UserHistoryCalenderItemModel("DAY_CALENDER_BLANK", ""));
            }
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView=inflater.inflate(R.layout.screen_gridcell, parent, false);
                holder=new Holder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder=(Holder)convertView.getTag();
            }

            // The cell's date string rides on the heart image so the click listener can tell which
            // day was tapped.
            holder.imgHeart.setTag(tempList.get(position).getDate());

            if(!tempList.get(position).getType().equals("DAY_CALENDER_BLANK"))
            {
                // One database query per non-blank cell each time it is bound, using the cell's
                // date and the creation instant.
                int heartLevel = uDatabase.getHeartLevel(pref.getCurrentUser(),tempList.get(position).getDate(),currentTime);

                holder.layMain.setVisibility(View.VISIBLE);
                holder.btnGridCell.setText(tempList.get(position).getDayOfMonth());
                // A level of 9995 or more picks the red heart; the same value then sets the
                // drawable's level.
                holder.mWaveDrawable = new WaveDrawable(UserHistoryActivity.this, heartLevel>=9995?R.drawable.ic_heart_red_64:R.drawable.ic_heart_64);
                holder.imgHeart.setImageDrawable(holder.mWaveDrawable);
                holder.mWaveDrawable.setWaveAmplitude(2);
                holder.mWaveDrawable.setLevel(heartLevel);

                // Only the DAY_CALENDER_CURRENT cell, which is today, gets the primary color.
                holder.btnGridCell.setTextColor(ContextCompat.getColor(UserHistoryActivity.this, tempList.get(position).getType().equals("DAY_CALENDER_CURRENT") ? R.color.colorPrimary : R.color.colorSecondaryText));
            }
            else
            {
                // Blank cells keep their grid slot so weekdays stay aligned; only their content is
                // hidden.
                holder.layMain.setVisibility(View.GONE);
            }
            holder.imgHeart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String selectedHeartDate = view.getTag().toString();
                    Intent i = new Intent(UserHistoryActivity.this,UserHomeActivity.class);
                    i.putExtra(Constants.ARG_HEART_DATE_AVAIL,true);
                    i.putExtra(Constants.ARG_HEART_DATE,selectedHeartDate);
                    // Clearing the task leaves UserHomeActivity as the only activity, so Back does
                    // not return here.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                }
            });
            return convertView;
        }
    }


    GridView calendarView;
    LinearLayout layMonthHeader;
    LinearLayout layPrevMonth;
    LinearLayout layNextMonth;
    TextView txtPrevMonth;
    TextView txtNextMonth;
    TextView txtCurrentMonth;
    BarChart chartMonthlyBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_history);
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The extra must be present and numeric in each part: a missing extra or a non-numeric
        // part makes the parsing below throw.
        heartDate = getIntent().getStringExtra(Constants.ARG_HEART_DATE);

        // Built in the same unpadded form as the adapter's dates so printMonth's string comparison
        // can find today, e.g. 9 December gives "9/12/" followed by the year.
        currentDate = calendar.get(calendar.DATE)+"/"+(calendar.get(Calendar.MONTH)+1)+"/"+calendar.get(calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        initGraph();
        layNextMonth.setOnClickListener(this);
        layPrevMonth.setOnClickListener(this);
        calendarHistory.set(calendarHistory.DATE,Integer.parseInt(heartDate.split("/")[0]));
        calendarHistory.set(calendarHistory.MONTH,Integer.parseInt(heartDate.split("/")[1])-1);
        calendarHistory.set(calendarHistory.YEAR,Integer.parseInt(heartDate.split("/")[2]));

        // All three names now refer to one Calendar, so the +1 and -1 month steps below leave
        // calendarHistory on the month of heartDate.
        prevCalendar = nextCalendar = calendarHistory;
        nextCalendar.add(nextCalendar.MONTH,1);
        prevCalendar.add(prevCalendar.MONTH, -1);
        loadCalenderData();
        mAnalytics = new Analytics(this);
        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }

    @Override
    public void onClick(View v) {
        // Each arrow shifts the displayed month by one and rebuilds the grid, labels and chart.
        // Going back has no limit here.
        switch (v.getId())
        {
            case R.id.layPrevMonth:
                showClickInterstitialAd();
                calendarHistory.add(Calendar.MONTH, -1);
                loadCalenderData();
                break;

            case R.id.layNextMonth:
                showClickInterstitialAd();
                calendarHistory.add(Calendar.MONTH, 1);
                loadCalenderData();
                break;
            default :break;
        }
    }

    private void loadCalenderData() {
        GridCellAdapter gridCellAdapter = new GridCellAdapter(calendarHistory);
        calendarView.setAdapter(gridCellAdapter);

        // The header shows the month name in upper case and the action bar shows it with the year,
        // both in the device locale.
        txtCurrentMonth.setText(calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toString().toUpperCase());
        getSupportActionBar().setTitle(calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())+", "+calendarHistory.get(calendarHistory.YEAR));

        // Steps back for the previous label, forward two for the next label and the future check,
        // then back one so loadMonthlyGraph sees the displayed month. add clamps the day, so 31
        // March in a leap year becomes 29 February, 29 April, then 29 March.
        calendarHistory.add(calendarHistory.MONTH,-1);
        // At most the first three characters of the month name. A shorter name, as in Japanese or
        // Chinese, is kept whole.
        txtPrevMonth.setText(String.format("%.3s", calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())));
        // calendarHistory is now the next month: when today is in June, viewing May tests June and
        // keeps the arrow, while viewing June tests July and hides it.
        calendarHistory.add(calendarHistory.MONTH,2);
        txtNextMonth.setText(String.format("%.3s", calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())));
        // hide the next-month button when the next month lies in the future
        if(calendarHistory.get(calendarHistory.YEAR) > calendar.get(calendar.YEAR)
                || (calendarHistory.get(calendarHistory.YEAR) == calendar.get(calendar.YEAR) && calendarHistory.get(calendarHistory.MONTH) > calendar.get(calendar.MONTH)))
            layNextMonth.setVisibility(View.GONE);
        else
            layNextMonth.setVisibility(View.VISIBLE);
        calendarHistory.add(calendarHistory.MONTH,-1);
        // Cell count changes per month, so the height is recomputed on every load.
        setDynamicHeight(calendarView);
        loadMonthlyGraph();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Gives the grid a fixed height of one measured cell times the number of week rows.
     */
    private void setDynamicHeight(GridView gridView) {
        ListAdapter gridViewAdapter = gridView.getAdapter();
        if (gridViewAdapter == null) {
            return;
        }
        // height of one cell times the number of week rows
        int totalHeight = 0;
        int items = gridViewAdapter.getCount();
        int rows = 0;
        View listItem = gridViewAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED for both sides, so the cell reports its natural size.
        listItem.measure(0, 0);
        totalHeight = listItem.getMeasuredHeight();
        // With five or fewer cells the height stays that of one cell.
        if(items>5)
        {
            // items/7 is integer division done before the float assignment, so only whole rows
            // count: 35 cells give 5 rows, 42 give 6.
            float x = items/7;
            rows = (int) x;
            totalHeight *= rows;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }


    /**
     * Month-independent chart settings. loadMonthlyGraph later sets the left axis formatter and
     * moves the x labels to the bottom, so those two settings here are replaced on every load.
     */
    public void initGraph() {
        chartMonthlyBar.getDescription().setEnabled(false);
        chartMonthlyBar.setMaxVisibleValueCount(40);
        chartMonthlyBar.setPinchZoom(false);
        chartMonthlyBar.setDrawGridBackground(false);
        chartMonthlyBar.setDrawBarShadow(false);
        chartMonthlyBar.setDrawValueAboveBar(false);
        chartMonthlyBar.setHighlightFullBarEnabled(false);
        YAxis leftAxis = chartMonthlyBar.getAxisLeft();
        leftAxis.setValueFormatter(new MyAxisValueFormatter());
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chartMonthlyBar.getAxisRight();
        rightAxis.setEnabled(false);

        XAxis xLabels = chartMonthlyBar.getXAxis();
        xLabels.setPosition(XAxis.XAxisPosition.TOP);

        // programmatically add the legend
        Legend l = chartMonthlyBar.getLegend();
        // The legend sits outside the plot, bottom right, in one horizontal row.
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
    }

    /**
     * Builds one bar per database row for the displayed month. Bars sit at x = 0, 1, 2… in row
     * order and are labelled with each row's day text, so x is a position in the result, not the
     * day number.
     */
    public void loadMonthlyGraph()
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();

        ArrayList<DailyGraphModel> monthlyGraphData;

        monthlyGraphData = uDatabase.getMonthlyBarGraphData(pref.getCurrentUser(),calendarHistory);

        // Seven activity names, paired with the seven colors from getColors(7) as the data set's
        // stack labels.
        String activity_names[] = {getResources().getString(R.string.activity_water_intake),getResources().getString(R.string.activity_breakfast),
                             getResources().getString(R.string.activity_lunch) ,getResources().getString(R.string.activity_snacks),
                             getResources().getString(R.string.activity_dinner),getResources().getString(R.string.activity_exercise),
                             getResources().getString(R.string.activity_sleep)};

        ArrayList<String> dataSource = new ArrayList<>();
        if(monthlyGraphData.size() > 0) {

            for(int i=0;i<monthlyGraphData.size();i++) {
                // getDoneActivity sets the bar height; the star icon is attached, but drawIcons is
                // off below, so it is not drawn.
                yVals1.add(new BarEntry(i, monthlyGraphData.get(i).getDoneActivity(), getResources().getDrawable(R.drawable.star)));
                dataSource.add(monthlyGraphData.get(i).getDay());
            }
        }
        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "");
        set1.setDrawIcons(false);
        set1.setColors(getColors(7));
        set1.setStackLabels(activity_names);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(Color.WHITE);

        XAxis xAxis = chartMonthlyBar.getXAxis();
        xAxis.setGranularity(0.5f);
        // The x range from -1 to 32 holds bars at indexes 0 through 31 with a margin on each side,
        // whatever the row count.
        xAxis.setAxisMinimum(-1);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(32f);
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dataSource));

        YAxis rightAxis = chartMonthlyBar.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chartMonthlyBar.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);


        // The y axis stays fixed at 0 to 7 regardless of the data.
        leftAxis.setAxisMaximum(7);
        chartMonthlyBar.invalidate();

        chartMonthlyBar.setData(data);
    }



    /**
     * Returns one color per stack slot and cycles through ColorTemplate.MATERIAL_COLORS, so slot k
     * of a k-color palette reuses color 0.
     */
    private int[] getColors(int itemCount) {

        int[] colors = new int[itemCount];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.MATERIAL_COLORS[i % ColorTemplate.MATERIAL_COLORS.length];
        }
        return colors;
    }

    @Override
    public void onResume() {
        // Runs the network check and the analytics screen report on every return to the screen,
        // before the base class's onResume.
        Functions.showNetworkNotConneted(UserHistoryActivity.this);
        mAnalytics.setCurrentScreen();
        super.onResume();
    }
}
