/*
 * Looks up the four form views of ReminderAddActivity by id, assigns them to its fields, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window,
 * so setContentView must already have run. A binder can be unbound only once.
 */
package com.raldera.healthmonitor.reminder.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ReminderAddActivity_ViewBinding implements Unbinder {
  private ReminderAddActivity target;

  public ReminderAddActivity_ViewBinding(ReminderAddActivity target) {
    // The decor view is the root of the window, so every view set through setContentView can be
    // reached from it.
    this(target, target.getWindow().getDecorView());
  }

  public ReminderAddActivity_ViewBinding(ReminderAddActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error if the layout has no view with that id or the view is of
    // another type. The quoted text names the field in that error.
    target.edtReminderTitle = Utils.findRequiredViewAsType(source, R.id.edtReminderTitle, "field 'edtReminderTitle'", MaterialEditText.class);
    target.txtReminderDate = Utils.findRequiredViewAsType(source, R.id.txtReminderDate, "field 'txtReminderDate'", TextView.class);
    target.txtReminderTime = Utils.findRequiredViewAsType(source, R.id.txtReminderTime, "field 'txtReminderTime'", TextView.class);
    target.btnSaveReminder = Utils.findRequiredViewAsType(source, R.id.btnSaveReminder, "field 'btnSaveReminder'", Button.class);
  }

  @Override
  public void unbind() {
    ReminderAddActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtReminderTitle = null;
    target.txtReminderDate = null;
    target.txtReminderTime = null;
    target.btnSaveReminder = null;
  }
}
