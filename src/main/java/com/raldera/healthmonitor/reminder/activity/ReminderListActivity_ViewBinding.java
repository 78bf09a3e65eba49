/*
 * Finds the reminder list and the add button by id in ReminderListActivity's window and puts them
 * in its fields. unbind sets those fields to null and refuses a second call.
 */
package com.raldera.healthmonitor.reminder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class ReminderListActivity_ViewBinding implements Unbinder {
  private ReminderListActivity target;

  public ReminderListActivity_ViewBinding(ReminderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReminderListActivity_ViewBinding(ReminderListActivity target, View source) {
    this.target = target;

    // Both views are required: a missing id or a view of another type stops the binding with an
    // error that names the field.
    target.lstReminder = Utils.findRequiredViewAsType(source, R.id.lstReminder, "field 'lstReminder'", ListView.class);
    target.btnAddReminder = Utils.findRequiredViewAsType(source, R.id.btnAddReminder, "field 'btnAddReminder'", Button.class);
  }

  @Override
  public void unbind() {
    ReminderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above turns any later unbind into an exception.
    this.target = null;

    target.lstReminder = null;
    target.btnAddReminder = null;
  }
}
