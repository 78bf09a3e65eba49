/*
 * Connects AddMealActivity's name field and item list to the views with the matching ids, and
 * clears those fields again in unbind. The one-argument constructor takes the window's decor view
 * as the root to search, and a missing or wrongly typed view makes the lookup throw.
 */
package com.raldera.healthmonitor.Foods.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Fills AddMealActivity's view fields from its layout when ButterKnife.bind(this) is called.
 */
public class AddMealActivity_ViewBinding implements Unbinder {
  private AddMealActivity target;

  public AddMealActivity_ViewBinding(AddMealActivity target) {
    // The decor view is the whole window, so both ids are looked up anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public AddMealActivity_ViewBinding(AddMealActivity target, View source) {
    this.target = target;

    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", MaterialEditText.class);
    target.lstItems = Utils.findRequiredViewAsType(source, R.id.lstItems, "field 'lstItems'", ListView.class);
  }

  @Override
  public void unbind() {
    AddMealActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.lstItems = null;
  }
}
