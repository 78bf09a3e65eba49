/*
 * Binds each view field of PedoMainActivity to its view by id and clears those fields again on
 * unbind. Each lookup passes a description of the field, which Butter Knife's Utils uses in its
 * error if the view is missing or has another type. The binder keeps its target only until unbind,
 * so it can be unbound just once.
 */
package com.raldera.healthmonitor.Pedometer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.raldera.healthmonitor.R;

public class PedoMainActivity_ViewBinding implements Unbinder {
  private PedoMainActivity target;

  @UiThread
  public PedoMainActivity_ViewBinding(PedoMainActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    // PedoMainActivity calls setContentView before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PedoMainActivity_ViewBinding(PedoMainActivity target, View source) {
    this.target = target;

    target.txtStepGoal = Utils.findRequiredViewAsType(source, R.id.txtStepGoal, "field 'txtStepGoal'", TextView.class);
    target.txtSteps = Utils.findRequiredViewAsType(source, R.id.txtSteps, "field 'txtSteps'", TextView.class);
    target.txtStepAction = Utils.findRequiredViewAsType(source, R.id.txtStepAction, "field 'txtStepAction'", TextView.class);
    target.imgStepAction = Utils.findRequiredViewAsType(source, R.id.imgStepAction, "field 'imgStepAction'", ImageView.class);
    target.layStepActionPause = Utils.findRequiredViewAsType(source, R.id.layStepActionPause, "field 'layStepActionPause'", LinearLayout.class);
    target.layStepActionResume = Utils.findRequiredViewAsType(source, R.id.layStepActionResume, "field 'layStepActionResume'", LinearLayout.class);
    target.txtStepDistance = Utils.findRequiredViewAsType(source, R.id.txtStepDistance, "field 'txtStepDistance'", TextView.class);
    target.txtStepCalories = Utils.findRequiredViewAsType(source, R.id.txtStepCalories, "field 'txtStepCalories'", TextView.class);
    target.txtStepTime = Utils.findRequiredViewAsType(source, R.id.txtStepTime, "field 'txtStepTime'", TextView.class);
    target.fabHistory = Utils.findRequiredViewAsType(source, R.id.fabHistory, "field 'fabHistory'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PedoMainActivity target = this.target;
    // A second unbind throws because the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views after unbinding.
    target.txtStepGoal = null;
    target.txtSteps = null;
    target.txtStepAction = null;
    target.imgStepAction = null;
    target.layStepActionPause = null;
    target.layStepActionResume = null;
    target.txtStepDistance = null;
    target.txtStepCalories = null;
    target.txtStepTime = null;
    target.fabHistory = null;
  }
}
