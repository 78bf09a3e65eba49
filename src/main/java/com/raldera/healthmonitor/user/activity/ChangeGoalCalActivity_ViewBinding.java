/*
 * Connects ChangeGoalCalActivity's package-private view fields to views in the inflated layout,
 * and disconnects them again. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * with the field's description if the id is missing or the view has another type. The layout must
 * therefore contain all eight ids. unbind clears the fields and the stored target.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangeGoalCalActivity_ViewBinding implements Unbinder {
  private ChangeGoalCalActivity target;

  public ChangeGoalCalActivity_ViewBinding(ChangeGoalCalActivity target) {
    // Searches from the window's decor view, so it must run after setContentView has inflated the
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeGoalCalActivity_ViewBinding(ChangeGoalCalActivity target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception raised when the lookup fails.
    target.txtCurrentGoalText = Utils.findRequiredViewAsType(source, R.id.txtCurrentGoalText, "field 'txtCurrentGoalText'", TextView.class);
    target.txtCurrentGoalCal = Utils.findRequiredViewAsType(source, R.id.txtCurrentGoalCal, "field 'txtCurrentGoalCal'", TextView.class);
    target.edtHeight = Utils.findRequiredViewAsType(source, R.id.edtHeight, "field 'edtHeight'", MaterialEditText.class);
    target.edtWeight = Utils.findRequiredViewAsType(source, R.id.edtWeight, "field 'edtWeight'", MaterialEditText.class);
    target.edtBmi = Utils.findRequiredViewAsType(source, R.id.edtBmi, "field 'edtBmi'", MaterialEditText.class);
    target.gGoal = Utils.findRequiredViewAsType(source, R.id.gGoal, "field 'gGoal'", RadioGroup.class);
    target.gActive = Utils.findRequiredViewAsType(source, R.id.gActive, "field 'gActive'", RadioGroup.class);
    target.txtBmi = Utils.findRequiredViewAsType(source, R.id.txtBmi, "field 'txtBmi'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeGoalCalActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCurrentGoalText = null;
    target.txtCurrentGoalCal = null;
    target.edtHeight = null;
    target.edtWeight = null;
    target.edtBmi = null;
    target.gGoal = null;
    target.gActive = null;
    target.txtBmi = null;
  }
}
