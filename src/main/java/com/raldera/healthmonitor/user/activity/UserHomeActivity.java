/*
 * Shows the logged-in user's home screen: a large wave-filled heart for one selected date, a row
 * of seven small hearts for today and the six days before it, and a stacked bar chart of the
 * selected date's records. All data come from uDatabase, keyed by pref's current user, a
 * day/month/year date string and the fixed currentTime. onCreate binds views, reads an optional
 * heart date, sets placeholder hearts and chart styling, builds the drawer and starts the menu
 * icon animation. Each onResume runs loadData, which calls loadHeartDateData and then
 * loadDailyGraph. Tapping a day slot swaps heartDate and reloads the heart and chart. The drawer
 * and menu open other screens, export or import the user database as a spreadsheet, or log out.
 */
package com.raldera.healthmonitor.user.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajts.androidmads.library.ExcelToSQLite;
import com.ajts.androidmads.library.SQLiteToExcel;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.itemanimators.AlphaCrossFadeAnimator;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IProfile;
import com.raldera.healthmonitor.Pedometer.activity.PedoMainActivity;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TrackRoute.activity.TrackRouteHistoryActivity;
import com.raldera.healthmonitor.dialogs.DatabaseImportDialog;
import com.raldera.healthmonitor.extras.activity.MoreAppsActivity;
import com.raldera.healthmonitor.libs.mpchart_custom.MyAxisValueFormatter;
import com.raldera.healthmonitor.libs.mpchart_custom.MyValueFormatter;
import com.raldera.healthmonitor.reminder.activity.ReminderListActivity;
import com.raldera.healthmonitor.user.model.DailyGraphModel;
import com.raldera.healthmonitor.utils.Analytics;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.HealthDatabaseManager;
import com.raldera.healthmonitor.utils.InAppBillingActivity;
import com.raldera.healthmonitor.utils.UDatabase;
import com.raldera.healthmonitor.utils.UserDatabaseManager;
import com.raldera.healthmonitor.utils.waveObject.WaveDrawable;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class UserHomeActivity extends InAppBillingActivity implements View.OnClickListener, OnChartValueSelectedListener, DatabaseImportDialog.ImportDialogFinish {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgHeart)
    ImageView imgHeart;
    @BindView(R.id.txtHeartDate)
    TextView txtHeartDate;
    @BindView(R.id.txtHeartDay)
    TextView txtHeartDay;
    @BindView(R.id.imgMonthView)
    ImageView imgMonthView;
    @BindView(R.id.txtDay1)
    TextView txtDay1;
    @BindView(R.id.imgDay1)
    ImageView imgDay1;
    @BindView(R.id.layDay1)
    LinearLayout layDay1;
    @BindView(R.id.txtDay2)
    TextView txtDay2;
    @BindView(R.id.imgDay2)
    ImageView imgDay2;
    @BindView(R.id.layDay2)
    LinearLayout layDay2;
    @BindView(R.id.txtDay3)
    TextView txtDay3;
    @BindView(R.id.imgDay3)
    ImageView imgDay3;
    @BindView(R.id.layDay3)
    LinearLayout layDay3;
    @BindView(R.id.txtDay4)
    TextView txtDay4;
    @BindView(R.id.imgDay4)
    ImageView imgDay4;
    @BindView(R.id.layDay4)
    LinearLayout layDay4;
    @BindView(R.id.txtDay5)
    TextView txtDay5;
    @BindView(R.id.imgDay5)
    ImageView imgDay5;
    @BindView(R.id.layDay5)
    LinearLayout layDay5;
    @BindView(R.id.txtDay6)
    TextView txtDay6;
    @BindView(R.id.imgDay6)
    ImageView imgDay6;
    @BindView(R.id.layDay6)
    LinearLayout layDay6;
    @BindView(R.id.txtDay7)
    TextView txtDay7;
    @BindView(R.id.imgDay7)
    ImageView imgDay7;
    @BindView(R.id.layDay7)
    LinearLayout layDay7;
    @BindView(R.id.chartDailyBar)
    BarChart chartDailyBar;

    /**
     * Featured-app menu item, set in onCreateOptionsMenu; it stays null until the menu is
     * inflated, so the animation runnable checks it before each frame.
     */
    MenuItem actionAd;

    /**
     * Captured once when the activity is constructed, so currentDate and currentTime stay fixed
     * for this instance even if it stays open past midnight.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Today's date as day/month/year with no zero padding; it becomes heartDate when the intent
     * supplies none.
     */
    String currentDate = "";
    /**
     * Date shown by the big heart and the chart. loadHeartDateData splits it on "/" and parses
     * three integers, so it must always hold that day/month/year form.
     */
    String heartDate = "";
    /**
     * Creation time in milliseconds as a string; it is passed to every heart and graph query and
     * names the export file.
     */
    String currentTime = "";

    /**
     * Rebuilt at today in each loadData call and stepped back one day per slot.
     */
    Calendar weekCalendar;

    /**
     * Dates of the seven slots: strDate1 is today, and each later one is a day earlier.
     */
    String strDate1 = "";
    String strDate2 = "";
    String strDate3 = "";
    String strDate4 = "";
    String strDate5 = "";
    String strDate6 = "";
    String strDate7 = "";

    /**
     * Used only to find the weekday name of heartDate. Only day, month and year are set on it, so
     * the other fields keep their values from construction.
     */
    Calendar calendarHeart = Calendar.getInstance();

    /**
     * Replaced by new drawables on every load, so callers must not keep references to older ones.
     */
    private WaveDrawable waveHeart, waveDay1, waveDay2, waveDay3, waveDay4, waveDay5, waveDay6, waveDay7;

    /**
     * Frames of the menu icon animation, shown in order; at 80 ms per frame the 15 frames take 15
     * × 80 = 1200 ms per cycle.
     */
    int[] lighthouse = {
            R.drawable.ani_lighthouse01, R.drawable.ani_lighthouse02, R.drawable.ani_lighthouse03,
            R.drawable.ani_lighthouse04, R.drawable.ani_lighthouse05, R.drawable.ani_lighthouse06,
            R.drawable.ani_lighthouse07, R.drawable.ani_lighthouse08, R.drawable.ani_lighthouse09,
            R.drawable.ani_lighthouse10, R.drawable.ani_lighthouse11, R.drawable.ani_lighthouse12,
            R.drawable.ani_lighthouse13, R.drawable.ani_lighthouse14, R.drawable.ani_lighthouse15
    };
    /**
     * Created during construction on the main thread, so posted runnables run on the UI thread and
     * may touch the menu item.
     */
    Handler handler = new Handler();


    /**
     * Binds views before anything touches them, then fixes today's date and time, picks the heart
     * date, prepares placeholder hearts and chart styling, builds the drawer and starts the icon
     * loop. Data are loaded later in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);

        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        // Safe to dereference because setSupportActionBar has just installed the toolbar;
        // elevation 0 removes the bar's shadow.
        getSupportActionBar().setElevation(0.0f);

        // Calendar.MONTH is zero-based, hence the +1; no fields are padded, so the string matches
        // the date strings built in loadData and the tags read in onClick.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        mAnalytics = new Analytics(this);

        // The date extra is read only when its availability flag is true; otherwise heartDate
        // stays empty until the fallback below.
        if (getIntent().getBooleanExtra(Constants.ARG_HEART_DATE_AVAIL, false)) {
            heartDate = getIntent().getStringExtra(Constants.ARG_HEART_DATE);
        }

        // An empty stored user means nobody is logged in; the login screen starts as a new task
        // that clears the current back stack.
        if (pref.getCurrentUser().equals("")) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        // Placeholder drawables and chart styling are set here, before onResume's first loadData
        // replaces the drawables and fills the chart.
        initHearts();
        initGraph();

        // The fallback has to happen before onResume, because loadHeartDateData parses heartDate
        // and an empty string cannot be split into three numbers.
        if (heartDate.equals("")) {
            heartDate = currentDate;
        }

        setDrawer(savedInstanceState);

        // cycles the featured-app menu icon through the lighthouse animation frames
        Runnable mRunnable = new Runnable() {
            // Frame index kept inside the runnable, so it persists between reposts.
            int i = 0;

            @Override
            public void run() {
                if (actionAd != null) {
                    actionAd.setIcon(lighthouse[i]);
                }
                i++;
                // Wraps after the last frame: with 15 frames, index 14 is followed by 0.
                if (i > lighthouse.length - 1) {
                    i = 0;
                }
                // Reposts itself, so the loop runs until onDestroy removes the handler's
                // callbacks.
                handler.postDelayed(this, 80);
            }
        };

        handler.postDelayed(mRunnable, 80);
    }

    /**
     * Runs on each return to the screen: it checks permissions, shows the network notice, then
     * reloads all hearts and the chart so changes made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Functions.checkPermissions(UserHomeActivity.this);
        Functions.showNetworkNotConneted(UserHomeActivity.this);
        loadData();
        mAnalytics.setCurrentScreen();
    }

    @Override
    protected void onDestroy() {
        // Stops the menu icon animation from onCreate, which reposts itself every 80 ms and would
        // otherwise keep running and hold this screen after it is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Refreshes the big heart and chart first, then fills the seven day slots from today
     * backwards. For each slot it builds the date string, queries the level, picks the red icon
     * when the level is 9995 or more, sets the wave's look and level, writes a three-letter
     * weekday label and stores the date string as the slot's tag for onClick.
     */
    public void loadData() {
        loadHeartDateData();

        weekCalendar = Calendar.getInstance();
        // Slot 1 is today, built the same way as currentDate.
        strDate1 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        // The same user and currentTime are passed for every slot, so all seven queries share one
        // reference time.
        int heartLevel1 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate1, currentTime);
        // The threshold is inclusive: a level of 9995 picks the red heart, and 9994 picks the
        // plain one.
        waveDay1 = new WaveDrawable(this, heartLevel1 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay1.setImageDrawable(waveDay1);
        waveDay1.setWaveAmplitude(5);
        waveDay1.setWaveSpeed(5);
        waveDay1.setLevel(heartLevel1);
        // Weekday name in the default locale, cut to three characters and upper-cased;
        // substring(0, 3) needs a localized name of at least three characters.
        txtDay1.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        // The tag repeats strDate1's format so onClick can copy it straight into heartDate.
        layDay1.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // add carries into month and year, so stepping back from the first of a month gives the
        // last day of the previous month.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate2 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel2 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate2, currentTime);
        waveDay2 = new WaveDrawable(this, heartLevel2 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay2.setImageDrawable(waveDay2);
        waveDay2.setWaveAmplitude(5);
        waveDay2.setWaveSpeed(5);
        waveDay2.setLevel(heartLevel2);
        waveDay2.setLevel(heartLevel2);
        txtDay2.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay2.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // Third slot: two days before today, with the same steps as the first slot.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate3 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel3 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate3, currentTime);
        waveDay3 = new WaveDrawable(this, heartLevel3 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay3.setImageDrawable(waveDay3);
        waveDay3.setWaveAmplitude(5);
        waveDay3.setWaveSpeed(5);
        waveDay3.setLevel(heartLevel3);
        txtDay3.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay3.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // Fourth slot: three days before today.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate4 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel4 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate4, currentTime);
        waveDay4 = new WaveDrawable(this, heartLevel4 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay4.setImageDrawable(waveDay4);
        waveDay4.setWaveAmplitude(5);
        waveDay4.setWaveSpeed(5);
        waveDay4.setLevel(heartLevel4);
        txtDay4.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay4.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // Fifth slot: four days before today.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate5 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel5 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate5, currentTime);
        waveDay5 = new WaveDrawable(this, heartLevel5 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay5.setImageDrawable(waveDay5);
        waveDay5.setWaveAmplitude(5);
        waveDay5.setWaveSpeed(5);
        waveDay5.setLevel(heartLevel5);
        txtDay5.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay5.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // Sixth slot: five days before today.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate6 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel6 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate6, currentTime);
        waveDay6 = new WaveDrawable(this, heartLevel6 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay6.setImageDrawable(waveDay6);
        waveDay6.setWaveAmplitude(5);
        waveDay6.setWaveSpeed(5);
        waveDay6.setLevel(heartLevel6);
        txtDay6.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay6.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));


        // Seventh slot: six days before today, the oldest one shown.
        weekCalendar.add(Calendar.DAY_OF_YEAR, -1);
        strDate7 = weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR);
        int heartLevel7 = uDatabase.getHeartLevel(pref.getCurrentUser(), strDate7, currentTime);
        waveDay7 = new WaveDrawable(this, heartLevel7 >= 9995 ? R.drawable.ic_heart_red_64 : R.drawable.ic_heart_64);
        imgDay7.setImageDrawable(waveDay7);
        waveDay7.setWaveAmplitude(5);
        waveDay7.setWaveSpeed(5);
        waveDay7.setLevel(heartLevel7);
        txtDay7.setText(weekCalendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()).substring(0, 3).toUpperCase());
        layDay7.setTag(weekCalendar.get(Calendar.DAY_OF_MONTH) + "/" + (weekCalendar.get(Calendar.MONTH) + 1) + "/" + weekCalendar.get(Calendar.YEAR));
    }

    /**
     * Shows heartDate in the big heart and then rebuilds the chart for the same date; loadData and
     * every day-slot click call it.
     */
    public void loadHeartDateData() {
        txtHeartDate.setText(heartDate);
        // heartDate is split into day, month and year; a value without three numeric parts makes
        // parseInt or the array index throw. The month is reduced by one to match Calendar's
        // zero-based months.
        calendarHeart.set(Calendar.DAY_OF_MONTH, Integer.parseInt(heartDate.split("/")[0]));
        calendarHeart.set(Calendar.MONTH, Integer.parseInt(heartDate.split("/")[1]) - 1);
        calendarHeart.set(Calendar.YEAR, Integer.parseInt(heartDate.split("/")[2]));
        // Full weekday name, not truncated like the slot labels.
        txtHeartDay.setText(calendarHeart.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()));
        int heartLevel = uDatabase.getHeartLevel(pref.getCurrentUser(), heartDate, currentTime);
        // Same inclusive 9995 threshold as the slots, with the larger heart images and a stronger
        // wave of 20.
        waveHeart = new WaveDrawable(this, heartLevel >= 9995 ? R.drawable.hearts_red : R.drawable.hearts);
        imgHeart.setImageDrawable(waveHeart);
        waveHeart.setWaveAmplitude(20);
        waveHeart.setWaveSpeed(20);
        waveHeart.setLevel(heartLevel);


        // The chart is tied to heartDate, so it is rebuilt whenever the big heart changes.
        loadDailyGraph();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Hands the item to the animation runnable, which starts changing its icon on its next
        // frame.
        actionAd = menu.findItem(R.id.actionFeaturedAd);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionFeaturedAd:
                // Tries the store app's market scheme first; if no app handles it,
                // ActivityNotFoundException sends the same listing to a browser instead.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.raldera.photoeffectslab")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.raldera.photoeffectslab")));
                }
                break;
            case R.id.actionHealthDatabase:
                startActivity(new Intent(UserHomeActivity.this, HealthDatabaseManager.class));
                break;
            // Buying the ad-free option is handled by the inherited billing code.
            case R.id.actionPurchaseAD:
                purchaseAdFree();
                break;
            case R.id.actionMoreApp:
                startActivity(new Intent(UserHomeActivity.this, MoreAppsActivity.class));
                break;
            case R.id.actionUserDatabase:
                startActivity(new Intent(UserHomeActivity.this, UserDatabaseManager.class));
                break;
            case R.id.actionAboutUs:
                Functions.aboutUs(UserHomeActivity.this);
                break;
            case R.id.actionContactUs:
                Functions.contactUs(UserHomeActivity.this);
                break;
            case R.id.actionRateUs:
                Functions.rateUs(UserHomeActivity.this);
                break;
            case R.id.actionShare:
                Functions.shareUs(UserHomeActivity.this);
                break;
        }
        // Each handled item still falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Day slots copy their date tag into heartDate and reload the big heart and chart, each after
     * showClickInterstitialAd. The big heart and month view pass heartDate in args to
     * showIntentInterstitialAd with a target constant for the daily or history screen.
     */
    @Override
    public void onClick(View v) {
        // Created for every click, but only the two navigating cases put the heart date into it.
        HashMap<String, Object> args = new HashMap<>();
        switch (v.getId()) {
            case R.id.layDay1:
                showClickInterstitialAd();
                // The tag was stored by loadData in the same format as heartDate, so the parse in
                // loadHeartDateData accepts it.
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay2:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay3:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay4:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay5:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay6:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;
            case R.id.layDay7:
                showClickInterstitialAd();
                heartDate = v.getTag().toString();
                loadHeartDateData();
                break;

            case R.id.imgHeart:
                args.put(Constants.ARG_HEART_DATE, heartDate);
                showIntentInterstitialAd(Constants.INTENT_DAILY, args);
                break;
            case R.id.imgMonthView:
                args.put(Constants.ARG_HEART_DATE, heartDate);
                showIntentInterstitialAd(Constants.INTENT_USER_HISTORY, args);
                break;
        }
    }

    /**
     * Sets first drawables with wave settings but no level; loadData later replaces each one with
     * a new drawable. Of the clickable views, only the month view's listener is set here.
     */
    public void initHearts() {
        imgMonthView.setOnClickListener(this);

        waveHeart = new WaveDrawable(this, R.drawable.hearts);
        imgHeart.setImageDrawable(waveHeart);
        waveHeart.setWaveAmplitude(20);
        waveHeart.setWaveSpeed(20);

        waveDay1 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay1.setImageDrawable(waveDay1);
        waveDay1.setWaveAmplitude(5);
        waveDay1.setWaveSpeed(5);

        waveDay2 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay2.setImageDrawable(waveDay2);
        waveDay2.setWaveAmplitude(5);
        waveDay2.setWaveSpeed(5);

        waveDay3 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay3.setImageDrawable(waveDay3);
        waveDay3.setWaveAmplitude(5);
        waveDay3.setWaveSpeed(5);

        waveDay4 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay4.setImageDrawable(waveDay4);
        waveDay4.setWaveAmplitude(5);
        waveDay4.setWaveSpeed(5);

        waveDay5 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay5.setImageDrawable(waveDay5);
        waveDay5.setWaveAmplitude(5);
        waveDay5.setWaveSpeed(5);

        waveDay6 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay6.setImageDrawable(waveDay6);
        waveDay6.setWaveAmplitude(5);
        waveDay6.setWaveSpeed(5);

        waveDay7 = new WaveDrawable(this, R.drawable.ic_heart_64);
        imgDay7.setImageDrawable(waveDay7);
        waveDay7.setWaveAmplitude(5);
        waveDay7.setWaveSpeed(5);
    }


    /**
     * Sets chart styling once. loadDailyGraph later gives the left axis a LargeValueFormatter and
     * moves the x axis to the bottom, so those two settings hold only until the first data load.
     */
    public void initGraph() {
        //graph

        chartDailyBar.getDescription().setEnabled(false);
        // Value labels are drawn only while fewer than 40 entries are visible.
        chartDailyBar.setMaxVisibleValueCount(40);
        chartDailyBar.setPinchZoom(false);
        chartDailyBar.setDrawGridBackground(false);
        chartDailyBar.setDrawBarShadow(false);
        // Value labels go inside the bars rather than above them.
        chartDailyBar.setDrawValueAboveBar(false);
        chartDailyBar.setHighlightFullBarEnabled(false);

        YAxis leftAxis = chartDailyBar.getAxisLeft();
        leftAxis.setValueFormatter(new MyAxisValueFormatter());
        leftAxis.setAxisMinimum(0f);

        YAxis rightAxis = chartDailyBar.getAxisRight();
        // Only the left axis is shown.
        rightAxis.setEnabled(false);
        XAxis xAxis = chartDailyBar.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);

        Legend l = chartDailyBar.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setFormToTextSpace(4f);
        l.setXEntrySpace(6f);
    }

    /**
     * Draws one bar per record stored for heartDate. With n records, each bar is a stack of n
     * values that is 1 only at its own index. Because stack colors and labels are indexed by
     * position, each bar gets its own color and the legend shows one named swatch per record. For
     * n = 3 the stacks are [1,0,0], [0,1,0] and [0,0,1], so every bar has height 1.
     */
    public void loadDailyGraph() {
        ArrayList<BarEntry> yVals = new ArrayList<>();

        // The number of records, n, sets the stack length, the color count and the label count
        // below. With no records the data set is empty but the axes are still set up.
        ArrayList<DailyGraphModel> graphData = uDatabase.getDailyGraphData(pref.getCurrentUser(), heartDate, currentTime);

        String[] values = new String[graphData.size()];
        ArrayList<String> xAxisLabels = new ArrayList<>();

        // each entry is a stack where only its own slot is filled
        for (int i = 0; i < graphData.size(); i++) {
            // The array is rebuilt for each entry because each entry needs its own stack.
            float[] vals = new float[graphData.size()];
            for (int j = 0; j < vals.length; j++) {
                if (i == j) {
                    vals[j] = 1;
                } else {
                    vals[j] = 0;
                }
            }
            // The attached drawable is never drawn, because icons are switched off on the data
            // set.
            yVals.add(new BarEntry(i,
                    vals,
                    getResources().getDrawable(R.drawable.star)));
            // Record names become the stack labels that the legend shows.
            values[i] = graphData.get(i).getName();
            // An empty time gives an empty label; otherwise the time is parsed as milliseconds and
            // formatted by Functions.getDate, so a non-numeric time throws NumberFormatException.
            xAxisLabels.add(graphData.get(i).getTime().equals("") ? "" : Functions.getDate(Long.parseLong(graphData.get(i).getTime())));
        }


        BarDataSet set1;

        set1 = new BarDataSet(yVals, "");

        set1.setDrawIcons(false);

        // One color per stack position, matching the n values in each entry.
        set1.setColors(getColors(graphData.size()));
        set1.setStackLabels(values);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        // MyValueFormatter formats the value labels, drawn in white inside the bars.
        data.setValueFormatter(new MyValueFormatter());
        data.setValueTextColor(Color.WHITE);

        XAxis xAxis = chartDailyBar.getXAxis();
        // Granularity of 0.5 lets the axis place labels at half-steps as well as whole steps.
        xAxis.setGranularity(0.5f);
        // The x range is -1 to 7, or to the record count when there are more than seven records.
        // Records at index 0 to 6 (or to the last one) sit inside it with a margin on each side.
        xAxis.setAxisMinimum(-1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMaximum(Math.max(7, graphData.size()));
        xAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Labels are looked up by x value, so the label at index i belongs to the bar at x = i.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisLabels));

        YAxis rightAxis = chartDailyBar.getAxisRight();
        rightAxis.setEnabled(false);

        YAxis leftAxis = chartDailyBar.getAxisLeft();
        leftAxis.setValueFormatter(new LargeValueFormatter());
        leftAxis.setTextColor(ContextCompat.getColor(this, R.color.colorPrimaryText));
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisMinimum(0f);
        // The maximum of 1 equals every bar's total height, so each bar fills the chart's height.
        leftAxis.setAxisMaximum(1f);

        chartDailyBar.invalidate();
        chartDailyBar.setData(data);
    }

    /**
     * Index i takes palette entry i mod the palette length, so colors repeat once stackSize
     * exceeds the palette. A stackSize of 0 gives an empty array.
     */
    private int[] getColors(int stackSize) {

        // have as many colors as stack-values per entry
        int[] colors = new int[stackSize];

        for (int i = 0; i < colors.length; i++) {
            colors[i] = ColorTemplate.MATERIAL_COLORS[i % ColorTemplate.MATERIAL_COLORS.length];
        }

        return colors;
    }


    /**
     * Both chart selection callbacks are required by the interface and do nothing.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Receives the file picked in the import dialog and loads the spreadsheet into the user
     * database. Success shows a message; failure logs the exception message to analytics and then
     * tells the user.
     */
    @Override
    public void onFileSelectImportDialog(File file) {
        new ExcelToSQLite(getApplicationContext(), UDatabase.DATABASE_USER)
                .importFromFile(file.getAbsolutePath(), new ExcelToSQLite.ImportListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onCompleted(String dbName) {
                        Functions.showMessage(UserHomeActivity.this, "File Imported successfully.");
                    }

                    @Override
                    public void onError(Exception e) {
                        mAnalytics.eventLog(Analytics.LOG_IMPORT_DATA_FAILED, "Import Data", e.getMessage());
                        Functions.showMessage(UserHomeActivity.this, "File is not imported. Plz try again.");
                    }
                });
    }

    /**
     * Builds the account header and the drawer. The header lists the current name and user with
     * four setting items, dispatched by their display text, so renaming an item means changing its
     * case too. Drawer items are dispatched by tag; "home" has no case, so picking it does nothing
     * here. Both listeners return false, which leaves the library's default handling in place.
     */
    public void setDrawer(Bundle savedInstanceState) {
        // The profile's email field holds the stored current user value.
        final IProfile profile = new ProfileDrawerItem().withName(pref.getCurrentName()).withEmail(pref.getCurrentUser()).withIcon(R.mipmap.ic_avatar).withIdentifier(100);
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(UserHomeActivity.this)
                .withTranslucentStatusBar(true)
                .withHeaderBackground(R.drawable.bg_header_drawer)
                .addProfiles(
                        profile,
                        new ProfileSettingDrawerItem().withName("Change Password").withIcon(R.mipmap.ic_key).withIdentifier(101),
                        new ProfileSettingDrawerItem().withName("History").withIcon(R.mipmap.ic_logout).withIdentifier(103),
                        new ProfileSettingDrawerItem().withName("Change Goal").withIcon(R.mipmap.ic_logout).withIdentifier(104),
                        new ProfileSettingDrawerItem().withName("Logout").withIcon(R.mipmap.ic_logout).withIdentifier(102))
                .withOnAccountHeaderListener(new AccountHeader.OnAccountHeaderListener() {
                    @Override
                    public boolean onProfileChanged(View view, IProfile profile, boolean current) {
                        // Matching uses the visible names, not the identifiers 101 to 104.
                        switch (profile.getName().toString()) {
                            case "Change Password":
                                startActivity(new Intent(UserHomeActivity.this, ChangePasswordActivity.class));
                                break;
                            case "Logout":
                                logout();
                                break;
                            case "History":
                                startActivity(new Intent(UserHomeActivity.this, HistoryListActivity.class));
                                break;
                            case "Change Goal":
                                startActivity(new Intent(UserHomeActivity.this, ChangeGoalCalActivity.class));
                                break;
                        }
                        return false;
                    }
                })
                .withSavedInstance(savedInstanceState)
                .build();
        // Stable ids require unique identifiers; the drawer items use 0 to 5 with none repeated.
        DrawerBuilder drawerBuilder = new DrawerBuilder().withActivity(this).withToolbar(toolbar).withHasStableIds(true).withItemAnimator(new AlphaCrossFadeAnimator());
        drawerBuilder.withAccountHeader(headerResult);
        drawerBuilder.addDrawerItems(
                new PrimaryDrawerItem().withName("Home").withIcon(GoogleMaterial.Icon.gmd_home).withIdentifier(0).withSelectable(false).withTag("home"),
                new PrimaryDrawerItem().withName("Pedometer").withIcon(R.mipmap.ic_footsteps).withIdentifier(1).withSelectable(false).withTag("pedometer"),
                new PrimaryDrawerItem().withName("Track My Run").withIcon(R.mipmap.ic_footsteps).withIdentifier(5).withSelectable(false).withTag("trackroute"),
                new PrimaryDrawerItem().withName("Reminder").withIcon(R.mipmap.ic_alarm_grey).withIdentifier(2).withSelectable(false).withTag("reminder"),
                new PrimaryDrawerItem().withName("Import Data").withIcon(GoogleMaterial.Icon.gmd_brightness_5).withIdentifier(3).withSelectable(false).withTag("importdata"),
                new PrimaryDrawerItem().withName("Export Data").withIcon(GoogleMaterial.Icon.gmd_brightness_5).withIdentifier(4).withSelectable(false).withTag("exportdata")
        ).withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                // Guards against a null item before its tag is read.
                if (drawerItem != null) {
                    switch (drawerItem.getTag().toString()) {
                        case "pedometer":
                            startActivity(new Intent(UserHomeActivity.this, PedoMainActivity.class));
                            break;
                        case "reminder":
                            startActivity(new Intent(UserHomeActivity.this, ReminderListActivity.class));
                            break;
                        case "exportdata":
                            exportData();
                            break;
                        case "importdata":
                            importData();
                            break;
                        case "trackroute":
                            startActivity(new Intent(UserHomeActivity.this, TrackRouteHistoryActivity.class));
                            break;
                    }
                }
                return false;
            }
        }).withSavedInstance(savedInstanceState).withShowDrawerOnFirstLaunch(false).build();

    }

    /**
     * Ensures an app-named folder exists under external storage, then exports every table of the
     * user database to currentTime plus ".xls". On success it offers the file in a mailto intent,
     * started only if some app can take it. Failure is only logged. Since currentTime is fixed,
     * repeated exports from one instance reuse the same file name.
     */
    public void exportData() {
        Functions.checkPermissions(UserHomeActivity.this);
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/");
        // The folder is created only when missing, before the exporter writes into it.
        if (!folder.exists())
            folder.mkdirs();
        new SQLiteToExcel(this, UDatabase.DATABASE_USER, Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name) + "/")
                .exportAllTables(currentTime + ".xls", new SQLiteToExcel.ExportListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted(String filePath) {
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Data backup " + getResources().getString(R.string.app_name));
                        // Checked first so the email step is skipped, not crashed, when no mail
                        // app can take the intent.
                        if (emailIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(emailIntent);
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        mAnalytics.eventLog(Analytics.LOG_EXPORT_DATA_FAILED, "Export Data", e.getMessage());
                    }
                });
    }

    /**
     * Checks permissions, then opens the file picker dialog; the chosen file comes back through
     * onFileSelectImportDialog.
     */
    public void importData() {
        Functions.checkPermissions(UserHomeActivity.this);
        DatabaseImportDialog dialog = new DatabaseImportDialog(UserHomeActivity.this);
        dialog.show();
    }

    /**
     * Logs the event and clears the stored user and user id, so the empty-user check in onCreate
     * sends any new home screen to login. It then opens login in a fresh task and finishes this
     * screen.
     */
    public void logout() {
        mAnalytics.eventLog("user_logout", "", "");
        pref.setCurrentUser("");
        pref.setCurrentUserId("");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
