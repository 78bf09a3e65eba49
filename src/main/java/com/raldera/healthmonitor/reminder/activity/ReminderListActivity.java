/*
 * Shows every stored reminder in a ListView whose adapter reads the activity's reminderList field
 * directly. loadReminders fetches the data from uDatabase on every onResume and after a confirmed
 * delete. The first call creates and attaches the adapter, and later calls replace the list and
 * ask the adapter to redraw. Row taps and the add button start ReminderAddActivity in edit or add
 * mode, and each row's switch writes its active flag straight back to the database.
 */
package com.raldera.healthmonitor.reminder.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdView;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.reminder.model.ReminderModel;
import com.raldera.healthmonitor.utils.AdsActivity;
import com.raldera.healthmonitor.utils.Constants;

import java.util.ArrayList;

/**
 * Lists every reminder. A tap opens ReminderAddActivity to edit it, the switch turns it on or off,
 * and Delete removes it after a confirm. Nothing is scheduled: reminders only live in the table.
 */
public class ReminderListActivity extends AdsActivity implements View.OnClickListener {

    @BindView(R.id.lstReminder)
    ListView lstReminder;
    @BindView(R.id.btnAddReminder)
    Button btnAddReminder;

    /**
     * Replaced, not refilled, by each loadReminders call; the adapter always reads this field, so
     * it sees the new list.
     */
    ArrayList<ReminderModel> reminderList = new ArrayList<>();
    ReminderAdapter adapter;
    /**
     * Holds the reminder whose delete dialog was opened last; only that dialog's positive callback
     * reads it.
     */
    ReminderModel deleteReminderModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_list);
        ButterKnife.bind(this);
        setTitle(R.string.reminder_list_title);

        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnAddReminder.setOnClickListener(this);
        lstReminder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The form reloads the reminder itself through getReminder(id).
                Intent intent = new Intent(ReminderListActivity.this, ReminderAddActivity.class);
                // The row position picks its model from reminderList, the same list the adapter
                // draws its rows from.
                intent.putExtra(Constants.ARG_REMINDER_ID, reminderList.get(position).getID());
                intent.putExtra(Constants.ARG_FLAG_REMINDER_UPDATE, true);
                startActivity(intent);
            }
        });
        ad_Banner_Load((AdView) findViewById(R.id.adView));
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so a reminder saved in the form shows on return.
        loadReminders();
        mAnalytics.setCurrentScreen();
        super.onResume();
    }

    public void loadReminders() {
        // The field is pointed at the list getAllReminders returns rather than having rows copied
        // into it.
        reminderList = uDatabase.getAllReminders();
        // onCreate attaches no adapter, so the first onResume builds one and sets it on the list.
        if (adapter == null) {
            adapter = new ReminderAdapter();
            lstReminder.setAdapter(adapter);
        } else {
            // Later calls only notify, which is enough because getCount and getView re-read
            // reminderList each time.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddReminder) {
            // No extras are passed, so the form opens in add mode with the current date and time.
            startActivity(new Intent(this, ReminderAddActivity.class));
        }
    }

    /**
     * The model is kept in a field, and the positive callback deletes that one.
     */
    public void showDeleteReminderDialog(ReminderModel reminderModel) {
        // Stored before the dialog is built, because the callback reads this field, not the
        // parameter, when Agree is pressed.
        deleteReminderModel = reminderModel;
        new MaterialDialog.Builder(this)
                .title(R.string.reminder_delete_title)
                .content(getString(R.string.reminder_delete_content, reminderModel.getTitle()))
                .positiveText(R.string.agree)
                .negativeText(R.string.disagree)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The list reloads only when removeReminder reports success, so a failed
                        // delete leaves the rows unchanged; Disagree does nothing.
                        if (uDatabase.removeReminder(deleteReminderModel.getID())) {
                            loadReminders();
                        }
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Backed directly by the enclosing reminderList field.
     */
    public class ReminderAdapter extends BaseAdapter {

        LayoutInflater inflater = LayoutInflater.from(ReminderListActivity.this);

        @Override
        public int getCount() {
            return reminderList.size();
        }

        @Override
        public Object getItem(int position) {
            return reminderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The database id serves as the row id.
            return reminderList.get(position).getID();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder;
            // A recycled row keeps its Holder in the view's tag, so findViewById runs only when a
            // new row is inflated.
            if (view == null) {
                view = inflater.inflate(R.layout.item_reminder, parent, false);
                holder = new Holder(view);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            final ReminderModel reminderModel = reminderList.get(position);
            // Any value other than exactly "ON", including null, shows the switch as off.
            boolean active = "ON".equals(reminderModel.getActive());
            holder.txtReminderTitle.setText(reminderModel.getTitle());
            holder.txtReminderDate.setText(reminderModel.getDate() + "  " + reminderModel.getTime());
            holder.switchReminder.setChecked(active);
            holder.switchReminder.setText(active ? R.string.reminder_on : R.string.reminder_off);
            // Click, not check-change, listeners: setChecked above must not save anything.
            holder.switchReminder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When onClick fires, the switch has already toggled, so isChecked is the new
                    // state. It is saved at once, and the redraw updates the on/off label.
                    reminderModel.setActive(((SwitchCompat) v).isChecked() ? "ON" : "OFF");
                    uDatabase.updateReminder(reminderModel);
                    notifyDataSetChanged();
                }
            });
            holder.btnReminderDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reminderModel is the final local of this getView call, so each row's button
                    // deletes its own reminder even when the view is recycled.
                    showDeleteReminderDialog(reminderModel);
                }
            });

            return view;
        }
    }

    /**
     * Caches a row's four child views; one is created per inflated view and stored as that view's
     * tag.
     */
    class Holder {
        TextView txtReminderTitle;
        TextView txtReminderDate;
        SwitchCompat switchReminder;
        Button btnReminderDelete;

        public Holder(View view) {
            txtReminderTitle = (TextView) view.findViewById(R.id.txtReminderTitle);
            txtReminderDate = (TextView) view.findViewById(R.id.txtReminderDate);
            switchReminder = (SwitchCompat) view.findViewById(R.id.switchReminder);
            btnReminderDelete = (Button) view.findViewById(R.id.btnReminderDelete);
        }
    }
}
