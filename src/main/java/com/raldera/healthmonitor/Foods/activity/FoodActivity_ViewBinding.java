/*
 * Connects FoodActivity's food list to the view with the lstFood id, and sets the field back to
 * null in unbind. The one-argument constructor searches the window's decor view, and a missing or
 * wrongly typed view makes the lookup throw.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

/**
 * Fills FoodActivity's view fields from its layout when ButterKnife.bind(this) is called.
 */
public class FoodActivity_ViewBinding implements Unbinder {
  private FoodActivity target;

  public FoodActivity_ViewBinding(FoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FoodActivity_ViewBinding(FoodActivity target, View source) {
    this.target = target;

    target.lstFood = Utils.findRequiredViewAsType(source, R.id.lstFood, "field 'lstFood'", ListView.class);
  }

  @Override
  public void unbind() {
    FoodActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstFood = null;
  }
}
