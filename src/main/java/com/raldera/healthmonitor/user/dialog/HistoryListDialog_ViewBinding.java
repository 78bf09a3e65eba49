/*
 * Connects the single list view of the history dialog to its field and clears it again. The
 * one-argument constructor searches the dialog window, and unbind works once.
 */
package com.raldera.healthmonitor.user.dialog;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class HistoryListDialog_ViewBinding implements Unbinder {
  private HistoryListDialog target;

  @UiThread
  public HistoryListDialog_ViewBinding(HistoryListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryListDialog_ViewBinding(HistoryListDialog target, View source) {
    this.target = target;

    // This throws if the layout has no listView id or that view is not a ListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    HistoryListDialog target = this.target;
    // A second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
