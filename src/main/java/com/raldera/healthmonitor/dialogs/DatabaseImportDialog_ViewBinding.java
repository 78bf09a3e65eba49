package com.raldera.healthmonitor.dialogs;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

/**
 * Sets lstFiles and txtNoFile from the dialog's window; unbind clears them, and a second call
 * throws.
 */
public class DatabaseImportDialog_ViewBinding implements Unbinder {
  private DatabaseImportDialog target;

  @UiThread
  public DatabaseImportDialog_ViewBinding(DatabaseImportDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatabaseImportDialog_ViewBinding(DatabaseImportDialog target, View source) {
    this.target = target;

    target.lstFiles = Utils.findRequiredViewAsType(source, R.id.lstFiles, "field 'lstFiles'", ListView.class);
    target.txtNoFile = Utils.findRequiredViewAsType(source, R.id.txtNoFile, "field 'txtNoFile'", TextView.class);
  }

  @Override
  public void unbind() {
    DatabaseImportDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstFiles = null;
    target.txtNoFile = null;
  }
}
