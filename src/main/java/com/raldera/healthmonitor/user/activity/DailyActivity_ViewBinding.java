/*
 * Binds the daily-summary screen's views by id into DailyActivity fields: calorie and nutrient
 * totals, water intake, a switch, empty-state text, list and add icon for each of breakfast,
 * lunch, snacks, dinner and exercise, and a sleep block. The constructor fills every field and
 * unbind nulls the same fields, so the two lists must stay in step when a view is added or
 * removed. Each lookup throws an exception naming the field if the id is missing from the layout
 * or the view has a different type.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldera.healthmonitor.R;

import io.ghyeok.stickyswitch.widget.StickySwitch;

public class DailyActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private DailyActivity target;

  /**
   * Searches from the activity's decor view, so setContentView must have run before this
   * constructor.
   */
  public DailyActivity_ViewBinding(DailyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the lookups can search any inflated tree that contains these
   * ids.
   */
  public DailyActivity_ViewBinding(DailyActivity target, View source) {
    this.target = target;

    // Summary figures are all plain TextViews, so the screen writes already-formatted text into
    // them rather than numbers.
    target.txtGainCal = Utils.findRequiredViewAsType(source, R.id.txtGainCal, "field 'txtGainCal'", TextView.class);
    target.txtGoalCal = Utils.findRequiredViewAsType(source, R.id.txtGoalCal, "field 'txtGoalCal'", TextView.class);
    target.txtBurnedCal = Utils.findRequiredViewAsType(source, R.id.txtBurnedCal, "field 'txtBurnedCal'", TextView.class);
    // Macronutrient amounts, then water intake and the amount still remaining.
    target.txtFatGm = Utils.findRequiredViewAsType(source, R.id.txtFatGm, "field 'txtFatGm'", TextView.class);
    target.txtCarbohydratesGm = Utils.findRequiredViewAsType(source, R.id.txtCarbohydratesGm, "field 'txtCarbohydratesGm'", TextView.class);
    target.txtProteinGm = Utils.findRequiredViewAsType(source, R.id.txtProteinGm, "field 'txtProteinGm'", TextView.class);
    target.txtWaterIntake = Utils.findRequiredViewAsType(source, R.id.txtWaterIntake, "field 'txtWaterIntake'", TextView.class);
    target.txtWaterIntakeRemain = Utils.findRequiredViewAsType(source, R.id.txtWaterIntakeRemain, "field 'txtWaterIntakeRemain'", TextView.class);
    // Breakfast block: the switch, the text shown when there are no entries, the entry list and
    // the add icon. The lunch, snacks, dinner and exercise blocks below repeat this four-view
    // shape with their own ids.
    target.switchBreakFast = Utils.findRequiredViewAsType(source, R.id.switchBreakFast, "field 'switchBreakFast'", StickySwitch.class);
    target.txtBreakFastNoData = Utils.findRequiredViewAsType(source, R.id.txtBreakFastNoData, "field 'txtBreakFastNoData'", TextView.class);
    target.listBreakFast = Utils.findRequiredViewAsType(source, R.id.listBreakFast, "field 'listBreakFast'", ListView.class);
    target.imgAddBreakFast = Utils.findRequiredViewAsType(source, R.id.imgAddBreakFast, "field 'imgAddBreakFast'", ImageView.class);
    target.switchLunch = Utils.findRequiredViewAsType(source, R.id.switchLunch, "field 'switchLunch'", StickySwitch.class);
    target.txtLunchNoData = Utils.findRequiredViewAsType(source, R.id.txtLunchNoData, "field 'txtLunchNoData'", TextView.class);
    target.listLunch = Utils.findRequiredViewAsType(source, R.id.listLunch, "field 'listLunch'", ListView.class);
    target.imgAddLunch = Utils.findRequiredViewAsType(source, R.id.imgAddLunch, "field 'imgAddLunch'", ImageView.class);
    target.switchSnacks = Utils.findRequiredViewAsType(source, R.id.switchSnacks, "field 'switchSnacks'", StickySwitch.class);
    target.txtSnacksNoData = Utils.findRequiredViewAsType(source, R.id.txtSnacksNoData, "field 'txtSnacksNoData'", TextView.class);
    target.listSnacks = Utils.findRequiredViewAsType(source, R.id.listSnacks, "field 'listSnacks'", ListView.class);
    target.imgAddSnacks = Utils.findRequiredViewAsType(source, R.id.imgAddSnacks, "field 'imgAddSnacks'", ImageView.class);
    target.switchDinner = Utils.findRequiredViewAsType(source, R.id.switchDinner, "field 'switchDinner'", StickySwitch.class);
    target.txtDinnerNoData = Utils.findRequiredViewAsType(source, R.id.txtDinnerNoData, "field 'txtDinnerNoData'", TextView.class);
    target.listDinner = Utils.findRequiredViewAsType(source, R.id.listDinner, "field 'listDinner'", ListView.class);
    target.imgAddDinner = Utils.findRequiredViewAsType(source, R.id.imgAddDinner, "field 'imgAddDinner'", ImageView.class);
    target.switchExercise = Utils.findRequiredViewAsType(source, R.id.switchExercise, "field 'switchExercise'", StickySwitch.class);
    target.txtExerciseNoData = Utils.findRequiredViewAsType(source, R.id.txtExerciseNoData, "field 'txtExerciseNoData'", TextView.class);
    target.listExercise = Utils.findRequiredViewAsType(source, R.id.listExercise, "field 'listExercise'", ListView.class);
    target.imgAddExercise = Utils.findRequiredViewAsType(source, R.id.imgAddExercise, "field 'imgAddExercise'", ImageView.class);
    // The sleep block has a switch and two text views but no list or add icon.
    target.switchSleep = Utils.findRequiredViewAsType(source, R.id.switchSleep, "field 'switchSleep'", StickySwitch.class);
    target.txtSleep = Utils.findRequiredViewAsType(source, R.id.txtSleep, "field 'txtSleep'", TextView.class);
    target.txtSleepTime = Utils.findRequiredViewAsType(source, R.id.txtSleepTime, "field 'txtSleepTime'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local before nulling the field lets the rest of the method clear the
    // views while the binding already reads as cleared, so a second call throws
    // IllegalStateException.
    DailyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the activity's references to the old view tree.
    target.txtGainCal = null;
    target.txtGoalCal = null;
    target.txtBurnedCal = null;
    target.txtFatGm = null;
    target.txtCarbohydratesGm = null;
    target.txtProteinGm = null;
    target.txtWaterIntake = null;
    target.txtWaterIntakeRemain = null;
    target.switchBreakFast = null;
    target.txtBreakFastNoData = null;
    target.listBreakFast = null;
    target.imgAddBreakFast = null;
    target.switchLunch = null;
    target.txtLunchNoData = null;
    target.listLunch = null;
    target.imgAddLunch = null;
    target.switchSnacks = null;
    target.txtSnacksNoData = null;
    target.listSnacks = null;
    target.imgAddSnacks = null;
    target.switchDinner = null;
    target.txtDinnerNoData = null;
    target.listDinner = null;
    target.imgAddDinner = null;
    target.switchExercise = null;
    target.txtExerciseNoData = null;
    target.listExercise = null;
    target.imgAddExercise = null;
    target.switchSleep = null;
    target.txtSleep = null;
    target.txtSleepTime = null;
  }
}
