/*
 * Robolectric tests of the reminder list and its add-and-edit form. setUp builds one list activity
 * per test and keeps its controller. Each action runs from a tap on the list, through the form
 * that tap asked for, and back to the list. The form is never started for real: openForm takes the
 * intent the list recorded and builds the form from it. save types a title, taps save, drains the
 * looper, then pauses and resumes the list so it shows the stored rows. Rows are read by asking
 * the adapter for views directly, not from a laid-out list.
 */
package com.raldera.healthmonitor.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.raldera.healthmonitor.R;
import com.raldera.healthmonitor.TestUser;
import com.raldera.healthmonitor.reminder.activity.ReminderAddActivity;
import com.raldera.healthmonitor.reminder.activity.ReminderListActivity;
import com.raldera.healthmonitor.utils.UDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private UDatabase db;
    /**
     * Kept as a controller so tests can pause and resume the list after the form saves.
     */
    private ActivityController<ReminderListActivity> list;

    @Before
    public void setUp() {
        db = TestUser.signIn(RuntimeEnvironment.getApplication());
        // Built after signing in, so the list is created for the signed-in user.
        list = Robolectric.buildActivity(ReminderListActivity.class).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView lst() {
        return list.get().findViewById(R.id.lstReminder);
    }

    private View row(int position) {
        // Asks the adapter for a new row with no view to reuse, so each call reflects the
        // adapter's data at that moment. Tests call it again after a resume rather than keeping an
        // earlier row.
        return lst().getAdapter().getView(position, null, lst());
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Titles come out in adapter order, which the tests compare against the order the
        // reminders were added.
        for (int i = 0; i < lst().getAdapter().getCount(); i++)
            titles.add(((TextView) row(i).findViewById(R.id.txtReminderTitle)).getText().toString());
        return titles;
    }

    /** Builds the form from the intent the list started. */
    private ReminderAddActivity openForm() {
        // Robolectric removes this intent from the recorded queue, so each tap that opens the form
        // pairs with exactly one call.
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        return Robolectric.buildActivity(ReminderAddActivity.class, intent).setup().get();
    }

    /** Types the title, saves, and comes back to the list. */
    private void save(ReminderAddActivity form, String title) {
        ((EditText) form.findViewById(R.id.edtReminderTitle)).setText(title);
        // The click alone does not refresh the list. The idle and the pause-resume pair that
        // follow are what bring the saved row into the adapter.
        form.findViewById(R.id.btnSaveReminder).performClick();
        idle();
        list.pause().resume();
    }

    private void add(String title) {
        list.get().findViewById(R.id.btnAddReminder).performClick();
        ReminderAddActivity form = openForm();
        save(form, title);
        // A finishing form means the title was accepted; the refused case in emptyTitleIsRefused
        // checks the opposite.
        assertTrue(form.isFinishing());
    }

    @Test
    public void addTwoRemindersBothListed() {
        add("Drink water");
        add("Take pills");
        assertEquals(Arrays.asList("Drink water", "Take pills"), titles());
        String when = ((TextView) row(0).findViewById(R.id.txtReminderDate)).getText().toString();
        // The date text must begin with today's date followed by a space.
        assertTrue(when, when.startsWith(TestUser.today() + " "));
    }

    @Test
    public void editTitleShowsNewTitle() {
        add("Drink water");
        // An item click with the row's view, position and id makes the list start the form for
        // that reminder, which opens with its title filled in.
        lst().performItemClick(row(0), 0, lst().getAdapter().getItemId(0));
        ReminderAddActivity form = openForm();
        assertEquals("Drink water", ((EditText) form.findViewById(R.id.edtReminderTitle)).getText().toString());
        save(form, "Drink tea");
        // Editing replaces the title, so the list still holds one reminder.
        assertEquals(Arrays.asList("Drink tea"), titles());
    }

    @Test
    public void switchOffShowsOff() {
        add("Drink water");
        // One tap leaves the switch off, so a newly added reminder starts switched on.
        row(0).findViewById(R.id.switchReminder).performClick();
        idle();
        // Rebuilds the rows from stored data, so the check reads the saved state and not just the
        // widget the tap toggled.
        list.pause().resume();
        SwitchCompat sw = row(0).findViewById(R.id.switchReminder);
        assertFalse(sw.isChecked());
        assertEquals("Off", sw.getText().toString());
    }

    @Test
    public void deleteAfterConfirmRemovesIt() {
        add("Drink water");
        add("Take pills");
        row(0).findViewById(R.id.btnReminderDelete).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Deleting needs confirmation; tapping the dialog's positive button does it, and the list
        // updates without a pause and resume.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("Take pills"), titles());
    }

    @Test
    public void emptyTitleIsRefused() {
        list.get().findViewById(R.id.btnAddReminder).performClick();
        ReminderAddActivity form = openForm();
        // A title of only spaces is refused. The form stays open, a toast explains why, and no
        // reminder is stored.
        save(form, "  ");
        assertFalse(form.isFinishing());
        assertEquals("Plz enter a title.", ShadowToast.getTextOfLatestToast());
        assertTrue(db.getAllReminders().isEmpty());
    }
}
