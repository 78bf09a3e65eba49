/*
 * Puts the ListView found in a view tree into MoreAppsActivity's lstApps, and lets unbind drop
 * both that field and the binding's own hold on the activity.
 */
package com.raldera.healthmonitor.extras.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

/**
 * Sets lstApps from the activity's window; unbind clears it, and a second call throws.
 */
public class MoreAppsActivity_ViewBinding implements Unbinder {
  private MoreAppsActivity target;

  @UiThread
  public MoreAppsActivity_ViewBinding(MoreAppsActivity target) {
    // The decor view is the root of the whole window, so the search covers all of the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreAppsActivity_ViewBinding(MoreAppsActivity target, View source) {
    this.target = target;

    // Throws if source has no such view, and the quoted text names the field in that error.
    target.lstApps = Utils.findRequiredViewAsType(source, R.id.lstApps, "field 'lstApps'", ListView.class);
  }

  @Override
  public void unbind() {
    MoreAppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstApps = null;
  }
}
