/*
 * Full-screen dialog that lists the current user's saved history entries and hands the tapped one
 * back to its host. onCreate loads the list once from the local database, passing the user id and
 * freshly built date and time strings. HistoryAdapter reads the shared historyList field to draw
 * rows through Holder. The item click reports the entry at the same index through
 * HistoryListDialogFinish and then hides the dialog. The constructor casts the context to that
 * interface, so the host must implement it.
 */
package com.raldera.healthmonitor.user.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.user.model.UserHistoryModel;
import com.raldera.healthmonitor.utils.SharedPref;
import com.raldera.healthmonitor.utils.UDatabase;

import java.util.ArrayList;
import java.util.Calendar;

public class HistoryListDialog extends Dialog {

    Context context;

    @BindView(R.id.listView)
    ListView listView;

    UDatabase uDatabase;
    SharedPref pref;

    /**
     * This starts empty and is replaced by the database result in onCreate. The adapter and the
     * click handler both index into it.
     */
    ArrayList<UserHistoryModel> historyList = new ArrayList<>();

    HistoryAdapter adapter;

    /**
     * The host is called back with the chosen entry.
     */
    HistoryListDialogFinish dialogFinish;

    String currentDate = "";
    String currentTime = "";
    Calendar calendar = Calendar.getInstance();

    public HistoryListDialog(Context context) {
        super(context);
        this.context = context;
        // This throws ClassCastException right away if the context does not implement
        // HistoryListDialogFinish.
        dialogFinish = (HistoryListDialogFinish) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_history_list);

        // Unlike the add dialog, this one fills the screen in both directions.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        ButterKnife.bind(this);

        uDatabase = new UDatabase(context);
        pref = new SharedPref(context);

        // This uses the same day/month/year format as AddHistoryDialog, with the month shifted up
        // by one.
        currentDate = calendar.get(Calendar.DAY_OF_MONTH) + "/" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.YEAR);
        currentTime = String.valueOf(calendar.getTimeInMillis());

        // The user id, date and time are passed as query arguments. The returned list replaces the
        // field.
        historyList = uDatabase.getUserHistory(pref.getCurrentUser(), currentDate, currentTime);

        adapter = new HistoryAdapter();
        // The adapter is attached after the list is loaded, so the first layout already shows the
        // rows.
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked position indexes historyList directly. This matches the row shown,
                // because the adapter draws the list in order.
                dialogFinish.onHistoryDataSelectedDialog(historyList.get(position));
                hide();
            }
        });
    }

    /**
     * The adapter reads the historyList field on every call, so its contents decide the row count
     * and the row text.
     */
    public class HistoryAdapter extends BaseAdapter {

        LayoutInflater inflater;

        public HistoryAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the model's database id rather than the position.
            return historyList.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            HistoryListDialog.Holder holder;
            // A new row is inflated only when no recycled view is offered. The Holder kept in the
            // tag avoids repeated findViewById calls.
            if (convertView == null) {
                // With a null parent, the root layout parameters from item_history are not applied
                // to the row.
                convertView = inflater.inflate(R.layout.item_history, null);
                holder = new HistoryListDialog.Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (HistoryListDialog.Holder) convertView.getTag();
            }

            // Each row shows the stored strings as they are, with no units or formatting.
            holder.txtWeight.setText(historyList.get(position).getWeight());
            holder.txtHeight.setText(historyList.get(position).getHeight());
            holder.txtBmi.setText(historyList.get(position).getBmi());
            holder.txtDate.setText(historyList.get(position).getDate());

            return convertView;
        }
    }

    /**
     * Caches the four text views of one row so a recycled row can be refilled directly.
     */
    class Holder {
        TextView txtWeight;
        TextView txtHeight;
        TextView txtDate;
        TextView txtBmi;

        View view;

        public Holder(View v) {
            view = v;
            txtHeight = (TextView) view.findViewById(R.id.txtHeight);
            txtWeight = (TextView) view.findViewById(R.id.txtWeight);
            txtDate = (TextView) view.findViewById(R.id.txtDate);
            txtBmi = (TextView) view.findViewById(R.id.txtBmi);
        }
    }

    /**
     * The host implements this to receive the entry the user tapped.
     */
    public interface HistoryListDialogFinish {
        void onHistoryDataSelectedDialog(UserHistoryModel selectedHistory);
    }
}
