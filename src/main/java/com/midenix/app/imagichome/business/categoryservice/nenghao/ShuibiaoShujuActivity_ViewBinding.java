/*
 * Binds ShuibiaoShujuActivity's annotated fields. The constructor finds chart_day, chart_month and
 * tvTotalUnit in the given view and requires each one to exist with the expected type. unbind sets
 * them back to null and clears target.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.github.mikephil.charting.charts.LineChart;

public class ShuibiaoShujuActivity_ViewBinding implements Unbinder {
  private ShuibiaoShujuActivity target;

  public ShuibiaoShujuActivity_ViewBinding(ShuibiaoShujuActivity target) {
    // With no view given, the lookups search the activity window's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ShuibiaoShujuActivity_ViewBinding(ShuibiaoShujuActivity target, View source) {
    this.target = target;

    target.chart_day = Utils.findRequiredViewAsType(source, R.id.chart_day, "field 'chart_day'", LineChart.class);
    target.chart_month = Utils.findRequiredViewAsType(source, R.id.chart_month, "field 'chart_month'", LineChart.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'tvTotalUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    ShuibiaoShujuActivity target = this.target;
    // Because target is cleared below, a second unbind throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chart_day = null;
    target.chart_month = null;
    target.tvTotalUnit = null;
  }
}
