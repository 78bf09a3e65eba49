/*
 * Connects the four views of WaterIntakeActivity, three read-outs and the goal field, to the
 * matching fields by id, and sets them back to null in unbind. The one-argument constructor
 * searches from the window's decor view. A missing view or one of the wrong type makes the lookup
 * throw when binding, so a broken layout fails at once rather than later when loadWaterIntake sets
 * its texts.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class WaterIntakeActivity_ViewBinding implements Unbinder {
  private WaterIntakeActivity target;

  /**
   * Used when no root view is given; the decor view covers the whole activity layout.
   */
  public WaterIntakeActivity_ViewBinding(WaterIntakeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterIntakeActivity_ViewBinding(WaterIntakeActivity target, View source) {
    this.target = target;

    target.txtWaterIntake = Utils.findRequiredViewAsType(source, R.id.txtWaterIntake, "field 'txtWaterIntake'", TextView.class);
    target.txtWaterGoal = Utils.findRequiredViewAsType(source, R.id.txtWaterGoal, "field 'txtWaterGoal'", TextView.class);
    target.txtWaterIntakeRemain = Utils.findRequiredViewAsType(source, R.id.txtWaterIntakeRemain, "field 'txtWaterIntakeRemain'", TextView.class);
    // The goal field is bound as a plain EditText, matching the field's declared type.
    target.edtWaterGoal = Utils.findRequiredViewAsType(source, R.id.edtWaterGoal, "field 'edtWaterGoal'", EditText.class);
  }

  @Override
  public void unbind() {
    WaterIntakeActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtWaterIntake = null;
    target.txtWaterGoal = null;
    target.txtWaterIntakeRemain = null;
    target.edtWaterGoal = null;
  }
}
