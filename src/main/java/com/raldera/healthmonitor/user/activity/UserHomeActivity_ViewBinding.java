/*
 * Connects the views of the user home screen to the matching fields of a UserHomeActivity, and
 * later clears those fields again. The one-argument constructor searches the activity window's
 * decor view. The two-argument constructor looks up each id under the given root and stores the
 * view in the activity. unbind nulls every field it set, and it works only once per binding.
 */
package com.raldera.healthmonitor.user.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.raldera.healthmonitor.R;

public class UserHomeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. When it is null, the binding has already been cleared.
   */
  private UserHomeActivity target;

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content can be
    // found. The content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHomeActivity_ViewBinding(UserHomeActivity target, View source) {
    this.target = target;

    // ButterKnife throws if the id is missing under source or the view is not of the stated class.
    // The quoted text names the field in that error message.
    target.imgHeart = Utils.findRequiredViewAsType(source, R.id.imgHeart, "field 'imgHeart'", ImageView.class);
    target.txtHeartDate = Utils.findRequiredViewAsType(source, R.id.txtHeartDate, "field 'txtHeartDate'", TextView.class);
    target.txtHeartDay = Utils.findRequiredViewAsType(source, R.id.txtHeartDay, "field 'txtHeartDay'", TextView.class);
    // The three groups of seven fields follow the same order, suffix 1 to 7: row layouts, then
    // icons, then labels.
    target.layDay1 = Utils.findRequiredViewAsType(source, R.id.layDay1, "field 'layDay1'", LinearLayout.class);
    target.layDay2 = Utils.findRequiredViewAsType(source, R.id.layDay2, "field 'layDay2'", LinearLayout.class);
    target.layDay3 = Utils.findRequiredViewAsType(source, R.id.layDay3, "field 'layDay3'", LinearLayout.class);
    target.layDay4 = Utils.findRequiredViewAsType(source, R.id.layDay4, "field 'layDay4'", LinearLayout.class);
    target.layDay5 = Utils.findRequiredViewAsType(source, R.id.layDay5, "field 'layDay5'", LinearLayout.class);
    target.layDay6 = Utils.findRequiredViewAsType(source, R.id.layDay6, "field 'layDay6'", LinearLayout.class);
    target.layDay7 = Utils.findRequiredViewAsType(source, R.id.layDay7, "field 'layDay7'", LinearLayout.class);
    target.imgDay1 = Utils.findRequiredViewAsType(source, R.id.imgDay1, "field 'imgDay1'", ImageView.class);
    target.imgDay2 = Utils.findRequiredViewAsType(source, R.id.imgDay2, "field 'imgDay2'", ImageView.class);
    target.imgDay3 = Utils.findRequiredViewAsType(source, R.id.imgDay3, "field 'imgDay3'", ImageView.class);
    target.imgDay4 = Utils.findRequiredViewAsType(source, R.id.imgDay4, "field 'imgDay4'", ImageView.class);
    target.imgDay5 = Utils.findRequiredViewAsType(source, R.id.imgDay5, "field 'imgDay5'", ImageView.class);
    target.imgDay6 = Utils.findRequiredViewAsType(source, R.id.imgDay6, "field 'imgDay6'", ImageView.class);
    target.imgDay7 = Utils.findRequiredViewAsType(source, R.id.imgDay7, "field 'imgDay7'", ImageView.class);
    target.txtDay1 = Utils.findRequiredViewAsType(source, R.id.txtDay1, "field 'txtDay1'", TextView.class);
    target.txtDay2 = Utils.findRequiredViewAsType(source, R.id.txtDay2, "field 'txtDay2'", TextView.class);
    target.txtDay3 = Utils.findRequiredViewAsType(source, R.id.txtDay3, "field 'txtDay3'", TextView.class);
    target.txtDay4 = Utils.findRequiredViewAsType(source, R.id.txtDay4, "field 'txtDay4'", TextView.class);
    target.txtDay5 = Utils.findRequiredViewAsType(source, R.id.txtDay5, "field 'txtDay5'", TextView.class);
    target.txtDay6 = Utils.findRequiredViewAsType(source, R.id.txtDay6, "field 'txtDay6'", TextView.class);
    target.txtDay7 = Utils.findRequiredViewAsType(source, R.id.txtDay7, "field 'txtDay7'", TextView.class);
    target.imgMonthView = Utils.findRequiredViewAsType(source, R.id.imgMonthView, "field 'imgMonthView'", ImageView.class);
    // This is an MPAndroidChart BarChart, so the layout must declare that chart class for the type
    // check to pass.
    target.chartDailyBar = Utils.findRequiredViewAsType(source, R.id.chartDailyBar, "field 'chartDailyBar'", BarChart.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    UserHomeActivity target = this.target;
    // A second unbind call throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call fails the check above.
    this.target = null;

    // After this the activity's view fields read null, so it no longer holds references to the
    // bound views.
    target.imgHeart = null;
    target.txtHeartDate = null;
    target.txtHeartDay = null;
    target.layDay1 = null;
    target.layDay2 = null;
    target.layDay3 = null;
    target.layDay4 = null;
    target.layDay5 = null;
    target.layDay6 = null;
    target.layDay7 = null;
    target.imgDay1 = null;
    target.imgDay2 = null;
    target.imgDay3 = null;
    target.imgDay4 = null;
    target.imgDay5 = null;
    target.imgDay6 = null;
    target.imgDay7 = null;
    target.txtDay1 = null;
    target.txtDay2 = null;
    target.txtDay3 = null;
    target.txtDay4 = null;
    target.txtDay5 = null;
    target.txtDay6 = null;
    target.txtDay7 = null;
    target.imgMonthView = null;
    target.chartDailyBar = null;
    target.toolbar = null;
  }
}
