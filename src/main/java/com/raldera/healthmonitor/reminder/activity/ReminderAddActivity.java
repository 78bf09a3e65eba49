/*
 * Shows a form for one reminder, with a title field and tappable date and time texts, and saves it
 * through the inherited uDatabase. onCreate either loads the stored reminder or builds a fresh
 * one. That ReminderModel is the only state the screen edits. The pickers open on its strings,
 * their callbacks write new strings back into it and refresh the texts, and Save copies the
 * trimmed title in before adding or updating. After a save the activity finishes.
 */
package com.raldera.healthmonitor.reminder.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.reminder.model.ReminderModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;
import com.raldera.healthmonitor.utils.Functions;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.util.Calendar;

/**
 * The reminder form. Without extras it adds a reminder for now; with ARG_FLAG_REMINDER_UPDATE it
 * edits the reminder ARG_REMINDER_ID. The date is "d/M/yyyy" and the time "HH:mm".
 */
public class ReminderAddActivity extends AdsActivity implements View.OnClickListener,
        DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    @BindView(R.id.edtReminderTitle)
    MaterialEditText edtReminderTitle;
    @BindView(R.id.txtReminderDate)
    TextView txtReminderDate;
    @BindView(R.id.txtReminderTime)
    TextView txtReminderTime;
    @BindView(R.id.btnSaveReminder)
    Button btnSaveReminder;

    /**
     * Read once when the activity is created, so a new reminder gets the moment the form opened,
     * not the moment it is saved.
     */
    Calendar calendar = Calendar.getInstance();
    ReminderModel reminderModel;
    /**
     * Set in onCreate and read again on Save to choose updateReminder over addReminder; a missing
     * extra means add mode.
     */
    boolean flagUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_add);
        ButterKnife.bind(this);
        setTitle(R.string.reminder_add_title);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        flagUpdate = getIntent().getBooleanExtra(Constants.ARG_FLAG_REMINDER_UPDATE, false);
        if (flagUpdate) {
            // A missing id extra falls back to 0, and the form then shows whatever getReminder
            // returns for that id.
            reminderModel = uDatabase.getReminder(getIntent().getIntExtra(Constants.ARG_REMINDER_ID, 0));
        } else {
            // A new reminder starts on now and switched on.
            reminderModel = new ReminderModel();
            // Calendar.MONTH counts from 0, hence the +1. Day and month are not zero-padded, so
            // day 5 of the third month is stored as "5/3/" followed by the year.
            reminderModel.setDate(calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR));
            // Zero-padded 24-hour clock, e.g. 9:05 in the evening gives "21:05".
            reminderModel.setTime(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
            reminderModel.setActive("ON");
        }
        edtReminderTitle.setText(reminderModel.getTitle());
        txtReminderDate.setText(reminderModel.getDate());
        txtReminderTime.setText(reminderModel.getTime());

        txtReminderDate.setOnClickListener(this);
        txtReminderTime.setOnClickListener(this);
        btnSaveReminder.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtReminderDate:
                // The pickers open on the reminder's own date and time.
                String[] date = reminderModel.getDate().split("/");
                // The parts are day, month and year in that order, and the month goes back to
                // 0-based for the picker, so "5/3/…" opens on month index 2.
                DatePickerDialog datePicker = DatePickerDialog.newInstance(this,
                        Integer.parseInt(date[2]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[0]));
                datePicker.setThemeDark(true);
                datePicker.show(getFragmentManager(), "DatePicker");
                break;
            case R.id.txtReminderTime:
                String[] time = reminderModel.getTime().split(":");
                // The stored "HH:mm" splits into hour and minute, and true asks for a 24-hour dial
                // to match that format.
                TimePickerDialog timePicker = TimePickerDialog.newInstance(this,
                        Integer.parseInt(time[0]), Integer.parseInt(time[1]), true);
                timePicker.setThemeDark(true);
                timePicker.show(getFragmentManager(), "TimePicker");
                break;
            case R.id.btnSaveReminder:
                // A blank or whitespace-only title is refused with a toast and the form stays
                // open; nothing is written.
                if (edtReminderTitle.getText().toString().trim().equals("")) {
                    Functions.showMessage(this, getString(R.string.reminder_error_title));
                } else {
                    // The trimmed text is stored, so leading and trailing spaces never reach the
                    // database.
                    reminderModel.setTitle(edtReminderTitle.getText().toString().trim());
                    if (flagUpdate) {
                        uDatabase.updateReminder(reminderModel);
                    } else {
                        uDatabase.addReminder(reminderModel);
                    }
                    // The form closes only after the write, so ReminderListActivity's onResume
                    // reload shows the change.
                    finish();
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker month is 0-based; adding 1 keeps the "d/M/yyyy" shape that onCreate writes
        // and the date click parses back.
        reminderModel.setDate(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
        txtReminderDate.setText(reminderModel.getDate());
    }

    @Override
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        // The seconds argument is dropped because the stored time keeps only hours and minutes.
        reminderModel.setTime(String.format("%02d:%02d", hourOfDay, minute));
        txtReminderTime.setText(reminderModel.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate closes the form without saving.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
