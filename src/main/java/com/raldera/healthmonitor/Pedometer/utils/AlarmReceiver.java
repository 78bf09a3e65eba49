package com.raldera.healthmonitor.Pedometer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.SharedPref;

/**
 * Sets the stored pedometer state from the "action" extra, which holds the pedometerON or
 * pedometerOFF string; any other value changes nothing.
 */
public class AlarmReceiver extends BroadcastReceiver {

      SharedPref pref;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("shuffTest", "I Arrived!!!!");
          pref = new SharedPref(context);

          if(intent.getStringExtra("action").equals(context.getResources().getString(R.string.pedometerON))){
              pref.setPedometerState(context.getResources().getString(R.string.pedometerON));
          }else if(intent.getStringExtra("action").equals(context.getResources().getString(R.string.pedometerOFF))){
              // OFF stores the literal "stop", not the pedometerOFF string, and shows a toast.
              pref.setPedometerState("stop");
              Toast.makeText(context, context.getResources().getString(R.string.pedometerOFF),
                      Toast.LENGTH_SHORT).show();
          }


    }
}
