package com.raldera.healthmonitor.utils;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * UserDatabaseManager pointed at the health database (HDatabase).
 */
public class HealthDatabaseManager extends UserDatabaseManager {

    HDatabase hDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // set before super.onCreate, which already lists the tables through getData
        hDatabase = new HDatabase(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ArrayList<Cursor> getData(String query) {
        return hDatabase.getData(query);
    }
}
