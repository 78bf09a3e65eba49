package com.raldera.healthmonitor.Pedometer.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.utils.Functions;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

/**
 * The pedometer notification's action: sets the user's "pedometer" setting from the "action"
 * extra, which holds the pedometerON or pedometerOFF string, and starts or stops
 * StepCountingService as PedoMainActivity's Resume and Pause do; any other value changes nothing.
 */
public class AlarmReceiver extends BroadcastReceiver {

      SharedPref pref;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.v("shuffTest", "I Arrived!!!!");
          pref = new SharedPref(context);

          UDatabase uDatabase = new UDatabase(context);
          Intent service = new Intent(context, StepCountingService.class);

          if(intent.getStringExtra("action").equals(context.getResources().getString(R.string.pedometerON))){
              uDatabase.setUserSetting(pref.getCurrentUser(), "pedometer", context.getResources().getString(R.string.pedometerON));
              if (!Functions.isServiceRunning(context, StepCountingService.class)) {
                  context.startService(service);
              }
          }else if(intent.getStringExtra("action").equals(context.getResources().getString(R.string.pedometerOFF))){
              // OFF also shows a toast.
              uDatabase.setUserSetting(pref.getCurrentUser(), "pedometer", context.getResources().getString(R.string.pedometerOFF));
              if (Functions.isServiceRunning(context, StepCountingService.class)) {
                  context.stopService(service);
              }
              Toast.makeText(context, context.getResources().getString(R.string.pedometerOFF),
                      Toast.LENGTH_SHORT).show();
          }


    }
}
