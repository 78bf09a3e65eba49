/*
 * Copies the six views of the database browser's layout into the activity's fields, and clears
 * them again on unbind. The one-argument constructor searches the activity's whole window from its
 * decor view, so setContentView must already have run. The two-argument constructor searches under
 * any root view it is given.
 */
package com.raldera.healthmonitor.utils;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

/**
 * Sets each view field of UserDatabaseManager (and so of HealthDatabaseManager, which ButterKnife
 * binds through its superclass) from the layout; unbind clears them, and a second call throws.
 */
public class UserDatabaseManager_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; afterwards null marks the bindings as cleared.
   */
  private UserDatabaseManager target;

  @UiThread
  public UserDatabaseManager_ViewBinding(UserDatabaseManager target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDatabaseManager_ViewBinding(UserDatabaseManager target, View source) {
    this.target = target;

    // Each lookup throws, with the quoted field name in the message, if the id is missing under
    // source or the view found is of another type.
    target.spnTables = Utils.findRequiredViewAsType(source, R.id.spnTables, "field 'spnTables'", Spinner.class);
    target.edtQuery = Utils.findRequiredViewAsType(source, R.id.edtQuery, "field 'edtQuery'", EditText.class);
    target.btnRun = Utils.findRequiredViewAsType(source, R.id.btnRun, "field 'btnRun'", Button.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txtMessage, "field 'txtMessage'", TextView.class);
    target.txtColumns = Utils.findRequiredViewAsType(source, R.id.txtColumns, "field 'txtColumns'", TextView.class);
    target.lstRows = Utils.findRequiredViewAsType(source, R.id.lstRows, "field 'lstRows'", ListView.class);
  }

  @Override
  public void unbind() {
    UserDatabaseManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops the activity before the fields are nulled through the local copy.
    this.target = null;

    target.spnTables = null;
    target.edtQuery = null;
    target.btnRun = null;
    target.txtMessage = null;
    target.txtColumns = null;
    target.lstRows = null;
  }
}
