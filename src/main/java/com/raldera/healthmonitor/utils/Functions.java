/*
 * Collects static helpers that take the caller's Context or Activity and keep no state beyond a
 * few constants. Several only start an intent or show a toast or dialog. The BMI helpers parse
 * height in centimetres and weight in kilograms from strings and format the result with two
 * decimals in the US locale. Others check the network, running services or permissions, hash a
 * string, or size a ListView to fit its rows.
 */
package com.raldera.healthmonitor.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.raldera.healthmonitor.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by every screen: messages, logging, permissions, BMI arithmetic and the
 * about, contact, rate and share actions.
 */
public class Functions {

    /**
     * printLog writes at error level for LOG_ERROR and at debug level for any other value.
     */
    public static final int LOG_DATA = 1;
    public static final int LOG_ERROR = 2;

    /** Request code of the food list, answered in onActivityResult. */
    public static final int COD_FOOD = 1001;
    /**
     * Request code sent with the storage permission request; the system returns it with the answer
     * to the activity's onRequestPermissionsResult.
     */
    private static final int COD_PERMISSIONS = 1002;

    /** Daily water goal in litres until the user sets one. */
    public static double WATER_GOAL_PRE_SET = 2.5;

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void printLog(int type, String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives null.
        if (type == LOG_ERROR)
            Log.e(tag, String.valueOf(msg));
        else
            Log.d(tag, String.valueOf(msg));
    }

    /**
     * Asks for the external-storage permissions that export and import need, if not yet granted.
     */
    public static void checkPermissions(Activity activity) {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            // The first missing permission triggers one request for both permissions and ends the
            // loop, so each call sends at most one request; if both are already granted, nothing
            // happens.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, COD_PERMISSIONS);
                return;
            }
        }
    }

    public static void intentPrivacyPolicy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.auth_privacy_policy_url))));
    }

    /**
     * BMI in kg/m² with two decimals, e.g. 170 cm and 70 kg give "24.22".
     */
    public static String getBmi(String heightCm, String weightKg) {
        // Centimetres become metres, so 170 becomes 1.7, which squares to 2.89. A non-numeric
        // string throws NumberFormatException.
        double m = Double.parseDouble(heightCm) / 100;
        // Locale.US keeps a dot as the decimal mark, so Double.parseDouble can read the text back.
        return String.format(Locale.US, "%.2f", Double.parseDouble(weightKg) / (m * m));
    }

    /** Lowest weight in kg of the normal band (BMI 18.5) for the height. */
    public static String lowestWeightBmi(String heightCm) {
        double m = Double.parseDouble(heightCm) / 100;
        // For 180 cm, 1.8 squared is 3.24, and 3.24 times 18.5 gives "59.94".
        return String.format(Locale.US, "%.2f", 18.5 * m * m);
    }

    /** Highest weight in kg of the normal band (BMI 22.9) for the height. */
    public static String highestWeightBmi(String heightCm) {
        double m = Double.parseDouble(heightCm) / 100;
        // For 180 cm, 3.24 times 22.9 is 74.196, formatted as "74.20".
        return String.format(Locale.US, "%.2f", 22.9 * m * m);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null active network counts as not connected.
        return info != null && info.isConnected();
    }

    public static void showNetworkNotConneted(Activity activity) {
        // A toast appears only when there is no connection; with a connection nothing is shown.
        if (!isNetworkConnected(activity))
            showMessage(activity, activity.getString(R.string.auth_no_network));
    }

    public static String md5(String s) {
        try {
            // getBytes uses the platform's default charset, so the digest covers the bytes in that
            // encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes());
            StringBuilder hex = new StringBuilder();
            // Each byte is masked to 0–255 and written as two lowercase hex digits, so the 16-byte
            // digest becomes 32 characters.
            for (byte b : digest)
                hex.append(String.format("%02x", b & 0xff));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Compares full class names with every running service the system reports and returns true
        // on the first match.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    /**
     * Gives a list inside a scroll view the height of all its rows and dividers.
     */
    public static void setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        // With no adapter there are no rows to measure, so the height is left as it is.
        if (adapter == null)
            return;
        int totalHeight = 0;
        // The width is passed as unspecified, so each row is measured at its natural size instead
        // of being fitted to the list width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null builds a fresh view for every row, so each row is inflated once more
            // just to be measured.
            View item = adapter.getView(i, null, listView);
            item.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, hence count minus one, clamped at 0 for an empty list.
        // For example, three rows of 100 px with 2 px dividers and no padding give 304.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0)
                + listView.getPaddingTop() + listView.getPaddingBottom();
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /** Clock time of the instant, e.g. "08:30 PM". */
    public static String getDate(long millis) {
        // Formats only the time of day with an AM or PM marker in the default locale; the day is
        // not part of the output.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(millis));
    }

    public static void aboutUs(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(R.string.auth_about_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void contactUs(Activity activity) {
        // The mailto scheme limits the chooser to email apps, and the app name becomes the
        // subject.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.auth_contact_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.auth_contact_us)));
    }

    public static void rateUs(Activity activity) {
        try {
            // The store app is tried first. If no activity handles market links, the web page of
            // the same listing opens instead.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    public static void shareUs(Activity activity) {
        // Shares the store web link for this package as plain text through a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.auth_share_us)));
    }
}
