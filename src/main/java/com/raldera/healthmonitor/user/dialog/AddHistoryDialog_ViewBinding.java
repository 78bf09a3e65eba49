/*
 * Connects the five views of the add-history layout to the fields of an AddHistoryDialog and
 * clears them again. The constructors look up each required id under the dialog window or a given
 * root, and unbind nulls those fields once.
 */
package com.raldera.healthmonitor.user.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddHistoryDialog_ViewBinding implements Unbinder {
  private AddHistoryDialog target;

  @UiThread
  public AddHistoryDialog_ViewBinding(AddHistoryDialog target) {
    // The dialog's decor view contains its content only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddHistoryDialog_ViewBinding(AddHistoryDialog target, View source) {
    this.target = target;

    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'edtHeight'", MaterialEditText.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", MaterialEditText.class);
    target.edtBmi = Utils.findRequiredViewAsType(source, R.id.edtBmi, "field 'edtBmi'", MaterialEditText.class);
    target.txtBmi = Utils.findRequiredViewAsType(source, R.id.txtBmi, "field 'txtBmi'", TextView.class);
    // The id btnSubmit feeds the field named btnSave. The quoted text names that field if the
    // lookup fails.
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSave'", Button.class);
  }

  @Override
  public void unbind() {
    AddHistoryDialog target = this.target;
    // Calling unbind again throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtHeight = null;
    target.edtWeight = null;
    target.edtBmi = null;
    target.txtBmi = null;
    target.btnSave = null;
  }
}
