/*
 * Shows the user's step history in two bar charts: one bar per recorded time span for today, and
 * one bar per day for a chosen month. onCreate fixes today's date keys, applies the shared axis
 * styling in initGraphs and then fills both charts. calendarHistory holds the month being shown.
 * The previous and next controls move it by one month and call loadMonthlyGraph, which briefly
 * shifts the same calendar to label the neighbouring months and then moves it back.
 */
package com.raldera.healthmonitor.Pedometer.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.Pedometer.model.StepGraphModel;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.libs.mpchart_custom.MyAxisValueFormatter;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.UDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PedoReportActivity extends AdsActivity implements
        OnChartValueSelectedListener, View.OnClickListener {

    @BindView(R.id.chart1)
    BarChart dChart;
    @BindView(R.id.chartPedoMonthly)
    BarChart mChart;
    @BindView(R.id.layPrevMonth)
    LinearLayout layPrevMonth;
    @BindView(R.id.txtPrevMonth)
    TextView txtPrevMonth;
    @BindView(R.id.txtNextMonth)
    TextView txtNextMonth;
    @BindView(R.id.layNextMonth)
    LinearLayout layNextMonth;
    @BindView(R.id.txtCurrentMonth)
    TextView txtCurrentMonth;
    @BindView(R.id.txtCurrentDate)
    TextView txtCurrentDate;
    UDatabase uDatabase;
    Calendar calendar = Calendar.getInstance();
    String currentDate = "";
    String currentTime = "";
    String heartDate = "";
    /**
     * 24-hour "HH:mm" in the default locale, used for the daily chart's span labels.
     */
    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
    ArrayList<StepGraphModel> mChartList = new ArrayList<>();
    ArrayList<StepGraphModel> dChartList = new ArrayList<>();
    ArrayList dChartLabels = new ArrayList();
    /**
     * Cleared at the start of every monthly load, so its labels keep matching the bars of the
     * month being shown.
     */
    ArrayList mChartLabels = new ArrayList();
    /**
     * A separate instance from calendar, so moving through months never changes today's date,
     * which the next-button check compares against.
     */
    Calendar calendarHistory = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedo_report);
        ButterKnife.bind(this);
        uDatabase = new UDatabase(this);
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        mAnalytics = new Analytics(this);
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The date from the extra is taken only when the boolean flag is set. Otherwise today's
        // key string is used.
        if (getIntent().getBooleanExtra(Constants.ARG_HEART_DATE_AVAIL, false)) {
            heartDate = getIntent().getStringExtra(Constants.ARG_HEART_DATE);
        } else {
            heartDate = currentDate;
        }

        layNextMonth.setOnClickListener(this);
        layPrevMonth.setOnClickListener(this);
        // Axis styling is applied before the loaders set data, so the first draw already uses it.
        initGraphs();
        loadDailyGraph();
        loadMonthlyGraph();
        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }

    /**
     * Builds one bar per record in list order at x = 0, 1, 2 and so on. Its label is
     * "HH:mm-HH:mm", made from the record's start and end epoch-millisecond strings. A step or
     * time string that does not parse throws NumberFormatException.
     */
    public void loadDailyGraph() {
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        dChartList = uDatabase.getUserPedo(pref.getCurrentUser(), currentDate, currentTime);
        String steps[] = new String[dChartList.size()];

        for (int i = 0; i < dChartList.size(); i++) {
            yValues1.add(new BarEntry(i, (Float.parseFloat(dChartList.get(i).getStep()))));
            steps[i] = format.format(new Date(Long.parseLong(dChartList.get(i).getStartTime()))) + "-"
                    + format.format(new Date(Long.parseLong(dChartList.get(i).getEndTime())));
            dChartLabels.add(format.format(new Date(Long.parseLong(dChartList.get(i).getStartTime()))) + "-"
                    + format.format(new Date(Long.parseLong(dChartList.get(i).getEndTime()))));
        }

        XAxis xAxis = dChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(7);
        // IndexAxisValueFormatter maps the x value i to label i, which is why the bars use list
        // positions as their x values.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(dChartLabels));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        dChart.setFitBars(false);

        // If the chart already holds a data set, its values are replaced in place and both the
        // data and the chart are notified. Otherwise a new data set is built.
        if (dChart.getData() != null && dChart.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) dChart.getData().getDataSetByIndex(0);
            set1.setValues(yValues1);
            dChart.getData().notifyDataChanged();
            dChart.notifyDataSetChanged();
        } else {
            BarDataSet set1 = new BarDataSet(yValues1, "");
            set1.setDrawIcons(false);
            set1.setStackLabels(steps);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // With granularity 1, a width of 0.9 leaves a gap of 0.1 between neighbouring bars.
            data.setBarWidth(0.9f);
            dChart.getAxisRight().setEnabled(false);
            dChart.setData(data);
        }
    }

    /**
     * Both charts get the same left-axis setup. It starts at 0, aims for 8 labels without forcing
     * them, adds 15% headroom above the top bar and shares one formatter instance. The right axis
     * is disabled later, when data is set.
     */
    public void initGraphs() {
        dChart.setDrawBarShadow(false);
        dChart.setDrawValueAboveBar(true);
        dChart.getDescription().setEnabled(false);
        dChart.setMaxVisibleValueCount(30);
        dChart.setPinchZoom(false);
        dChart.setDrawGridBackground(false);
        MyAxisValueFormatter custom = new MyAxisValueFormatter();
        YAxis leftAxis = dChart.getAxisLeft();
        leftAxis.setLabelCount(8, false);
        leftAxis.setValueFormatter(custom);
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        leftAxis.setAxisMinimum(0f);

        mChart.setDrawBarShadow(false);
        mChart.setDrawValueAboveBar(true);
        mChart.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than this many entries are visible, so a 31-day
        // month still shows its values.
        mChart.setMaxVisibleValueCount(32);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);
        YAxis leftAxisM = mChart.getAxisLeft();
        leftAxisM.setLabelCount(8, false);
        leftAxisM.setValueFormatter(custom);
        leftAxisM.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        leftAxisM.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxisM.setSpaceTop(15f);
        leftAxisM.setAxisMinimum(0f);
        mChart.setFitBars(false);
    }

    public void loadMonthlyGraph() {
        // Calendar.MONTH is 0-based, and that value is passed to the query as it is.
        mChartList = uDatabase.getUserPedoMonthly(pref.getCurrentUser(), calendarHistory.get(Calendar.MONTH), calendarHistory.get(Calendar.YEAR));
        txtCurrentMonth.setText(calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault()).toUpperCase());
        // The calendar moves -1, then +2, then -1 at the end, so its net change is zero. Shown
        // March: the previous label gives "Feb" through %.3s, which keeps the first three
        // characters, and the next label gives "Apr".
        calendarHistory.add(Calendar.MONTH, -1);
        txtPrevMonth.setText(String.format("%.3s", calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault())));
        calendarHistory.add(Calendar.MONTH, 2);
        txtNextMonth.setText(String.format("%.3s", calendarHistory.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, Locale.getDefault())));

        // hide the next button when the next month lies in the future
        if (calendarHistory.get(Calendar.YEAR) > calendar.get(Calendar.YEAR)
                || (calendarHistory.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && calendarHistory.get(Calendar.MONTH) > calendar.get(Calendar.MONTH))) {
            layNextMonth.setVisibility(View.GONE);
        } else {
            layNextMonth.setVisibility(View.VISIBLE);
        }
        // Puts calendarHistory back on the shown month so that onClick's next step starts from it.
        calendarHistory.add(Calendar.MONTH, -1);

        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        String steps[] = new String[mChartList.size()];
        mChartLabels.clear();
        for (int i = 0; i < mChartList.size(); i++) {
            yValues1.add(new BarEntry(i, (Float.parseFloat(mChartList.get(i).getStep()))));
            steps[i] = mChartList.get(i).getDay();
            mChartLabels.add(mChartList.get(i).getDay());
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1 day
        xAxis.setValueFormatter(new IndexAxisValueFormatter(mChartLabels));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        BarDataSet set1 = new BarDataSet(yValues1, "");
        set1.setDrawIcons(false);
        set1.setStackLabels(steps);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setBarWidth(0.9f);
        mChart.getAxisRight().setEnabled(false);
        // Replaces the whole data set on each load, and invalidate redraws at once.
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Returns the first stacksize colours of MATERIAL_COLORS in order. A stacksize larger than
     * that palette throws ArrayIndexOutOfBoundsException.
     */
    private int[] getColors(int stacksize) {
        int[] colors = new int[stacksize];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.MATERIAL_COLORS[i];
        }
        return colors;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button is handled here. Other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layNextMonth:
                // The month is moved before the reload because loadMonthlyGraph queries and labels
                // whatever month calendarHistory holds.
                calendarHistory.add(Calendar.MONTH, 1);
                loadMonthlyGraph();
                break;
            case R.id.layPrevMonth:
                calendarHistory.add(Calendar.MONTH, -1);
                loadMonthlyGraph();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAnalytics.setCurrentScreen();
    }
}
