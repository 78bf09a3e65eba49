package com.raldera.healthmonitor.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;

import java.util.ArrayList;

/**
 * Browses the user database: lists its tables, shows the chosen table's rows and runs a typed SQL
 * statement, showing its rows or the error message. Every statement goes through getData, which
 * HealthDatabaseManager points at the health database.
 */
public class UserDatabaseManager extends AppCompatActivity {

    @BindView(R.id.spnTables)
    Spinner spnTables;
    @BindView(R.id.edtQuery)
    EditText edtQuery;
    @BindView(R.id.btnRun)
    Button btnRun;
    @BindView(R.id.txtMessage)
    TextView txtMessage;
    @BindView(R.id.txtColumns)
    TextView txtColumns;
    @BindView(R.id.lstRows)
    ListView lstRows;

    UDatabase uDatabase;

    ArrayList<String> tables = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_database_manager);

        ButterKnife.bind(this);

        uDatabase = new UDatabase(this);

        // getData leaves a non-empty result on its first row
        Cursor cursor = getData("SELECT name FROM sqlite_master WHERE type='table'").get(0);
        if (cursor != null) {
            do {
                tables.add(cursor.getString(0));
            } while (cursor.moveToNext());
            cursor.close();
        }

        spnTables.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, tables));
        spnTables.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showResult(getData("SELECT * FROM " + tables.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(getData(edtQuery.getText().toString()));
            }
        });
    }

    /**
     * Runs a statement on the browsed database: [rows or null, one-row "message" cursor].
     */
    protected ArrayList<Cursor> getData(String query) {
        return uDatabase.getData(query);
    }

    /**
     * Shows the message ("Success" or the error text), the column names and one line per row.
     */
    void showResult(ArrayList<Cursor> result) {
        Cursor message = result.get(1);
        message.moveToFirst();
        txtMessage.setText(message.getString(0));

        String columns = "";
        ArrayList<String> rows = new ArrayList<>();
        Cursor cursor = result.get(0);
        if (cursor != null) {
            columns = TextUtils.join(" | ", cursor.getColumnNames());
            do {
                String[] values = new String[cursor.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = cursor.getString(i);
                }
                rows.add(TextUtils.join(" | ", values));
            } while (cursor.moveToNext());
            cursor.close();
        }
        txtColumns.setText(columns);
        lstRows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
