/*
 * Connects AddMealDialog's seven view fields to the views of the dialog_add_meal layout and nulls
 * them on unbind. The one-argument constructor searches the dialog window's decor view, so binding
 * must follow setContentView. A missing id or a view of another type makes findRequiredViewAsType
 * throw with the field name in its message. unbind works only once: it clears target first, so a
 * repeat call throws IllegalStateException.
 */
package com.raldera.healthmonitor.Foods.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class AddMealDialog_ViewBinding implements Unbinder {
  private AddMealDialog target;

  public AddMealDialog_ViewBinding(AddMealDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddMealDialog_ViewBinding(AddMealDialog target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    // Protein is bound here but has no counterpart in the food dialog's binding.
    target.txtProtein = Utils.findRequiredViewAsType(source, R.id.txtProtein, "field 'txtProtein'", TextView.class);
    target.txtCalories = Utils.findRequiredViewAsType(source, R.id.txtCalories, "field 'txtCalories'", TextView.class);
    target.txtFat = Utils.findRequiredViewAsType(source, R.id.txtFat, "field 'txtFat'", TextView.class);
    target.txtCarbohydrates = Utils.findRequiredViewAsType(source, R.id.txtCarbohydrates, "field 'txtCarbohydrates'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'txtAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMealDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtProtein = null;
    target.txtCalories = null;
    target.txtFat = null;
    target.txtCarbohydrates = null;
    target.txtCancel = null;
    target.txtAdd = null;
  }
}
