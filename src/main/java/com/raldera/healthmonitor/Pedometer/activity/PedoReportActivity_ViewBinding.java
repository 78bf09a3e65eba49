/*
 * Binds each view field of PedoReportActivity to its view by id and clears those fields again on
 * unbind. Two field names differ from their ids: dChart comes from chart1 and mChart from
 * chartPedoMonthly. Each lookup passes a description of the field, which Butter Knife's Utils uses
 * in its error if the view is missing or has another type.
 */
package com.raldera.healthmonitor.Pedometer.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.raldera.healthmonitor.R;

public class PedoReportActivity_ViewBinding implements Unbinder {
  private PedoReportActivity target;

  @UiThread
  public PedoReportActivity_ViewBinding(PedoReportActivity target) {
    // The decor view is the lookup root, so setContentView must run before binding.
    // PedoReportActivity calls it before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PedoReportActivity_ViewBinding(PedoReportActivity target, View source) {
    this.target = target;

    target.dChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'dChart'", BarChart.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chartPedoMonthly, "field 'mChart'", BarChart.class);
    target.layPrevMonth = Utils.findRequiredViewAsType(source, R.id.layPrevMonth, "field 'layPrevMonth'", LinearLayout.class);
    target.txtPrevMonth = Utils.findRequiredViewAsType(source, R.id.txtPrevMonth, "field 'txtPrevMonth'", TextView.class);
    target.txtNextMonth = Utils.findRequiredViewAsType(source, R.id.txtNextMonth, "field 'txtNextMonth'", TextView.class);
    target.layNextMonth = Utils.findRequiredViewAsType(source, R.id.layNextMonth, "field 'layNextMonth'", LinearLayout.class);
    target.txtCurrentMonth = Utils.findRequiredViewAsType(source, R.id.txtCurrentMonth, "field 'txtCurrentMonth'", TextView.class);
    target.txtCurrentDate = Utils.findRequiredViewAsType(source, R.id.txtCurrentDate, "field 'txtCurrentDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PedoReportActivity target = this.target;
    // The target is nulled on the first unbind, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dChart = null;
    target.mChart = null;
    target.layPrevMonth = null;
    target.txtPrevMonth = null;
    target.txtNextMonth = null;
    target.layNextMonth = null;
    target.txtCurrentMonth = null;
    target.txtCurrentDate = null;
  }
}
