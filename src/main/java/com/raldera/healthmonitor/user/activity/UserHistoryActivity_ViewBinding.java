/*
 * Connects the history screen's calendar grid, month navigation views and bar chart to fields of a
 * UserHistoryActivity and releases them later. The constructor finds each view by ID under a root
 * view and stores it cast to its widget type. unbind nulls the same fields and may run only once.
 */
package com.raldera.healthmonitor.user.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.raldera.healthmonitor.R;

public class UserHistoryActivity_ViewBinding implements Unbinder {
  private UserHistoryActivity target;

  public UserHistoryActivity_ViewBinding(UserHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHistoryActivity_ViewBinding(UserHistoryActivity target, View source) {
    this.target = target;

    // The grid's resource ID is calendar, not the field name; any missing or mistyped view makes
    // binding throw with the field named.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendar, "field 'calendarView'", GridView.class);
    target.layMonthHeader = Utils.findRequiredViewAsType(source, R.id.layMonthHeader, "field 'layMonthHeader'", LinearLayout.class);
    target.layPrevMonth = Utils.findRequiredViewAsType(source, R.id.layPrevMonth, "field 'layPrevMonth'", LinearLayout.class);
    target.layNextMonth = Utils.findRequiredViewAsType(source, R.id.layNextMonth, "field 'layNextMonth'", LinearLayout.class);
    target.txtPrevMonth = Utils.findRequiredViewAsType(source, R.id.txtPrevMonth, "field 'txtPrevMonth'", TextView.class);
    target.txtNextMonth = Utils.findRequiredViewAsType(source, R.id.txtNextMonth, "field 'txtNextMonth'", TextView.class);
    target.txtCurrentMonth = Utils.findRequiredViewAsType(source, R.id.txtCurrentMonth, "field 'txtCurrentMonth'", TextView.class);
    target.chartMonthlyBar = Utils.findRequiredViewAsType(source, R.id.chartMonthlyBar, "field 'chartMonthlyBar'", BarChart.class);
  }

  @Override
  public void unbind() {
    UserHistoryActivity target = this.target;
    // Clearing target first turns a second unbind into an exception instead of a silent repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.layMonthHeader = null;
    target.layPrevMonth = null;
    target.layNextMonth = null;
    target.txtPrevMonth = null;
    target.txtNextMonth = null;
    target.txtCurrentMonth = null;
    target.chartMonthlyBar = null;
  }
}
