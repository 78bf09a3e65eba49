/*
 * Assigns each view field of AddFoodActivity from a root view and clears them again later. The
 * one-argument constructor uses the activity window's decor view as that root. Each field is
 * looked up by its id and cast to its declared type, and a missing or mistyped view raises an
 * error that names the field through the quoted description.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class AddFoodActivity_ViewBinding implements Unbinder {
  private AddFoodActivity target;

  public AddFoodActivity_ViewBinding(AddFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are written directly on the activity, so they must stay visible to this class in
   * the same package.
   */
  public AddFoodActivity_ViewBinding(AddFoodActivity target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", MaterialEditText.class);
    target.gCategory = Utils.findRequiredViewAsType(source, R.id.gCategory, "field 'gCategory'", RadioGroup.class);
    target.edtServing = Utils.findRequiredViewAsType(source, R.id.edtServing, "field 'edtServing'", MaterialEditText.class);
    target.edtCarbohydrates = Utils.findRequiredViewAsType(source, R.id.edtCarbohydrates, "field 'edtCarbohydrates'", MaterialEditText.class);
    target.edtFat = Utils.findRequiredViewAsType(source, R.id.edtFat, "field 'edtFat'", MaterialEditText.class);
    target.edtCalories = Utils.findRequiredViewAsType(source, R.id.edtCalories, "field 'edtCalories'", MaterialEditText.class);
    target.edtProtein = Utils.findRequiredViewAsType(source, R.id.edtProtein, "field 'edtProtein'", MaterialEditText.class);
    target.edtDescription = Utils.findRequiredViewAsType(source, R.id.edtDescription, "field 'edtDescription'", MaterialEditText.class);
    target.spnServingUnit = Utils.findRequiredViewAsType(source, R.id.spnServingUnit, "field 'spnServingUnit'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddFoodActivity target = this.target;
    // unbind is single-use: target is nulled right after this guard, so a second call throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the activity drop its references to the views once unbound.
    target.edtName = null;
    target.gCategory = null;
    target.edtServing = null;
    target.edtCarbohydrates = null;
    target.edtFat = null;
    target.edtCalories = null;
    target.edtProtein = null;
    target.edtDescription = null;
    target.spnServingUnit = null;
  }
}
