/*
 * Checks the body-history list and its add dialog under Robolectric for the signed-in test user.
 * Each test opens the list, taps its FAB to get an AddHistoryDialog, types into it and submits.
 * Results are read back from toasts, the dialog's state, the database and a newly opened list. The
 * counts assume the user already has one history entry after signing in.
 */
package com.raldera.healthmonitor.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.user.activity.HistoryListActivity;
import com.raldera.healthmonitor.user.dialog.AddHistoryDialog;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryListActivityTest {
    /**
     * The Robolectric application, which signIn uses to reach the database.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private UDatabase db;

    @Before
    public void setUp() {
        db = TestUser.signIn(context);
    }

    /** Opens the list as the drawer's "History" does. */
    private static HistoryListActivity openList(Context context) {
        // setup runs create, start and resume, and the extra idle runs any work they posted, so
        // the list is filled before it is returned.
        HistoryListActivity activity = Robolectric.buildActivity(HistoryListActivity.class,
                new Intent(context, HistoryListActivity.class)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the FAB and returns the dialog it shows. */
    private Dialog openAddDialog() {
        // Each call opens a new list screen, and the dialog that is returned belongs to that
        // screen.
        openList(context).findViewById(R.id.fabAdd).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AddHistoryDialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void addEntryShowsBmiSavesItAndListShowsItFirst() {
        Dialog dialog = openAddDialog();
        ((EditText) dialog.findViewById(R.id.edtHeight)).setText("170");
        ((EditText) dialog.findViewById(R.id.edtWeight)).setText("70");
        // 70 / 1.70² ≈ 24.22, which is within 0.05 of 24.2; the BMI and its "Overweight" label
        // appear once both fields hold text, before the form is submitted.
        assertEquals(24.2, Double.parseDouble(text(dialog.getWindow().getDecorView(), R.id.edtBmi)), 0.05);
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.txtBmi).contains("Overweight"));

        dialog.findViewById(R.id.btnSubmit).performClick();
        idle();
        assertEquals("Data added successfully.", ShadowToast.getTextOfLatestToast());
        // A successful save dismisses the dialog.
        assertFalse(dialog.isShowing());

        // the next time the list opens: the new entry (highest id) comes first
        ListView list = openList(context).findViewById(R.id.lstHistory);
        ListAdapter adapter = list.getAdapter();
        // The count is the entry present after sign-in plus the new one.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItemId(0) > adapter.getItemId(1));
        View row = adapter.getView(0, null, list);
        assertEquals("170", text(row, R.id.txtHeight));
        assertEquals("70", text(row, R.id.txtWeight));
        // The row shows the BMI exactly as the dialog displayed it.
        assertEquals(text(dialog.getWindow().getDecorView(), R.id.edtBmi), text(row, R.id.txtBmi));
        assertEquals(TestUser.today(), text(row, R.id.txtDate));
    }

    @Test
    public void saveWithEmptyFieldShowsErrorAndSavesNothing() {
        Dialog dialog = openAddDialog();
        ((EditText) dialog.findViewById(R.id.edtHeight)).setText("170");
        dialog.findViewById(R.id.btnSubmit).performClick();
        idle();

        assertEquals(context.getString(R.string.error_fill_all_details), ShadowToast.getTextOfLatestToast());
        // After the refused save the dialog stays open, and the stored count is still the single
        // entry from sign-in.
        assertTrue(dialog.isShowing());
        assertEquals(1, db.getUserHistory(TestUser.EMAIL, TestUser.today(), "").size());
    }
}
