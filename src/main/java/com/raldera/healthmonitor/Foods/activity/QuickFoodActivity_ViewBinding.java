/*
 * Connects QuickFoodActivity's quick-food list and its empty-list message to their views by id,
 * and clears both fields in unbind. The one-argument constructor searches from the window's decor
 * view, and a missing view or one of the wrong type makes the lookup throw instead of leaving a
 * field null.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

/**
 * Fills QuickFoodActivity's view fields from its layout when ButterKnife.bind(this) is called.
 */
public class QuickFoodActivity_ViewBinding implements Unbinder {
  private QuickFoodActivity target;

  public QuickFoodActivity_ViewBinding(QuickFoodActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QuickFoodActivity_ViewBinding(QuickFoodActivity target, View source) {
    this.target = target;

    // Both views must exist in the layout, because loadQuickFood switches between them depending
    // on whether the list is empty.
    target.lstQuickFood = Utils.findRequiredViewAsType(source, R.id.lstQuickFood, "field 'lstQuickFood'", ListView.class);
    target.txtQuickNoData = Utils.findRequiredViewAsType(source, R.id.txtQuickNoData, "field 'txtQuickNoData'", TextView.class);
  }

  @Override
  public void unbind() {
    QuickFoodActivity target = this.target;
    // Unbinding twice throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstQuickFood = null;
    target.txtQuickNoData = null;
  }
}
