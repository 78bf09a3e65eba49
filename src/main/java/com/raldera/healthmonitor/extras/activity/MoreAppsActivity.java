package com.raldera.healthmonitor.extras.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;

/**
 * Lists the maker's other apps, by their store package names. A tap opens that app's store page.
 */
public class MoreAppsActivity extends AppCompatActivity {

    @BindView(R.id.lstApps)
    ListView lstApps;

    String[] apps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        ButterKnife.bind(this);

        apps = getResources().getStringArray(R.array.home_more_apps);
        lstApps.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, apps));
        lstApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same as the home menu's featured app: the store app if there is one, else the
                // web page of the same listing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps[position])));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + apps[position])));
                }
            }
        });
    }
}
