/*
 * Connects AddFoodDialog's view fields to the views of the dialog_add_food layout and clears them
 * again on unbind. The one-argument constructor searches the dialog window's decor view, so it can
 * only find the views after setContentView has run. Each lookup requires the id to exist with the
 * named type. Otherwise findRequiredViewAsType throws, naming the field.
 */
package com.raldera.healthmonitor.Foods.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class AddFoodDialog_ViewBinding implements Unbinder {
  private AddFoodDialog target;

  public AddFoodDialog_ViewBinding(AddFoodDialog target) {
    // The decor view holds whatever layout setContentView installed, so this constructor depends
    // on that call having happened.
    this(target, target.getWindow().getDecorView());
  }

  public AddFoodDialog_ViewBinding(AddFoodDialog target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.txtServing = Utils.findRequiredViewAsType(source, R.id.txtServing, "field 'txtServing'", TextView.class);
    target.txtCalories = Utils.findRequiredViewAsType(source, R.id.txtCalories, "field 'txtCalories'", TextView.class);
    target.txtFat = Utils.findRequiredViewAsType(source, R.id.txtFat, "field 'txtFat'", TextView.class);
    target.txtCarbohydrates = Utils.findRequiredViewAsType(source, R.id.txtCarbohydrates, "field 'txtCarbohydrates'", TextView.class);
    target.txtUnit = Utils.findRequiredViewAsType(source, R.id.txtUnit, "field 'txtUnit'", TextView.class);
    target.txtCal = Utils.findRequiredViewAsType(source, R.id.txtCal, "field 'txtCal'", TextView.class);
    // The only lookup typed as EditText, since the amount field is editable.
    target.edtServing = Utils.findRequiredViewAsType(source, R.id.edtServing, "field 'edtServing'", EditText.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txtCancel, "field 'txtCancel'", TextView.class);
    target.txtAdd = Utils.findRequiredViewAsType(source, R.id.txtAdd, "field 'txtAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    AddFoodDialog target = this.target;
    // Because target is cleared just below, a second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
    target.txtServing = null;
    target.txtCalories = null;
    target.txtFat = null;
    target.txtCarbohydrates = null;
    target.txtUnit = null;
    target.txtCal = null;
    target.edtServing = null;
    target.txtCancel = null;
    target.txtAdd = null;
  }
}
