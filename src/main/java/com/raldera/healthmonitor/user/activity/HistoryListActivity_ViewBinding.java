/*
 * Looks up the history list and the add button by id, stores them in HistoryListActivity, and
 * clears them in unbind; a second unbind throws.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.raldera.healthmonitor.R;

public class HistoryListActivity_ViewBinding implements Unbinder {
  private HistoryListActivity target;

  /**
   * Searches from the decor view, so the activity's content view must be set first.
   */
  public HistoryListActivity_ViewBinding(HistoryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HistoryListActivity_ViewBinding(HistoryListActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here with an exception naming the field.
    target.lstHistory = Utils.findRequiredViewAsType(source, R.id.lstHistory, "field 'lstHistory'", ListView.class);
    target.fabAdd = Utils.findRequiredViewAsType(source, R.id.fabAdd, "field 'fabAdd'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    HistoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstHistory = null;
    target.fabAdd = null;
  }
}
