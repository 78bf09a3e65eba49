/*
 * Fills ExerciseListActivity's lstExercise with the ListView found in a view tree, by default the
 * activity's whole window, and nulls it again on unbind. The binding keeps its target only until
 * unbind, so unbind works once.
 */
package com.raldera.healthmonitor.exercise.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

public class ExerciseListActivity_ViewBinding implements Unbinder {
  private ExerciseListActivity target;

  public ExerciseListActivity_ViewBinding(ExerciseListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExerciseListActivity_ViewBinding(ExerciseListActivity target, View source) {
    this.target = target;

    target.lstExercise = Utils.findRequiredViewAsType(source, R.id.lstExercise, "field 'lstExercise'", ListView.class);
  }

  @Override
  public void unbind() {
    ExerciseListActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstExercise = null;
  }
}
