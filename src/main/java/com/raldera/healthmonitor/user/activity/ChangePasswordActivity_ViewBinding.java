/*
 * Looks up the three password fields of a change-password screen by id, stores them in the
 * activity's fields, and clears them again when unbind is called.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;
import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity.
   */
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    target.edtOldPassword = Utils.findRequiredViewAsType(source, R.id.edtOldPassword, "field 'edtOldPassword'", MaterialEditText.class);
    target.edtNewPassword = Utils.findRequiredViewAsType(source, R.id.edtNewPassword, "field 'edtNewPassword'", MaterialEditText.class);
    target.edtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edtConfirmPassword, "field 'edtConfirmPassword'", MaterialEditText.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtOldPassword = null;
    target.edtNewPassword = null;
    target.edtConfirmPassword = null;
  }
}
