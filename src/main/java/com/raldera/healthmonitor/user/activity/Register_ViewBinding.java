/*
 * Connects the registration screen's input views to fields of a Register object and releases them
 * later. The constructor finds each view by resource ID under a root view, casts it to the
 * expected widget type and stores it in the matching field. unbind nulls those same fields.
 * Binding must happen before the fields are read, and unbind may run only once per binding object.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class Register_ViewBinding implements Unbinder {
  private Register target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * on that window.
   */
  public Register_ViewBinding(Register target) {
    this(target, target.getWindow().getDecorView());
  }

  public Register_ViewBinding(Register target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the ID is absent under source or the
    // view has another type, so a layout missing any of these thirteen views cannot be bound.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", MaterialEditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", MaterialEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", MaterialEditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", MaterialEditText.class);
    target.edtDob = Utils.findRequiredViewAsType(source, R.id.edtDob, "field 'edtDob'", MaterialEditText.class);
    target.edtAge = Utils.findRequiredViewAsType(source, R.id.edtAge, "field 'edtAge'", MaterialEditText.class);
    target.gGroup = Utils.findRequiredViewAsType(source, R.id.gGroup, "field 'gGroup'", RadioGroup.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'edtHeight'", MaterialEditText.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", MaterialEditText.class);
    target.edtBmi = Utils.findRequiredViewAsType(source, R.id.edtBmi, "field 'edtBmi'", MaterialEditText.class);
    target.gGoal = Utils.findRequiredViewAsType(source, R.id.gGoal, "field 'gGoal'", RadioGroup.class);
    target.gActive = Utils.findRequiredViewAsType(source, R.id.gActive, "field 'gActive'", RadioGroup.class);
    target.txtBmi = Utils.findRequiredViewAsType(source, R.id.txtBmi, "field 'txtBmi'", TextView.class);
  }

  @Override
  public void unbind() {
    Register target = this.target;
    // The target reference doubles as the bound flag: clearing it first makes a second unbind
    // throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtConfirmPassword = null;
    target.edtDob = null;
    target.edtAge = null;
    target.gGroup = null;
    target.edtHeight = null;
    target.edtWeight = null;
    target.edtBmi = null;
    target.gGoal = null;
    target.gActive = null;
    target.txtBmi = null;
  }
}
