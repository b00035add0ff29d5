/*
 * Performs the ButterKnife binding for DianbiaoShujuActivity. The constructor finds the two charts
 * and the unit label in a view tree and assigns them to the activity's fields, and unbind sets
 * them back to null.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.github.mikephil.charting.charts.LineChart;

public class DianbiaoShujuActivity_ViewBinding implements Unbinder {
  private DianbiaoShujuActivity target;

  public DianbiaoShujuActivity_ViewBinding(DianbiaoShujuActivity target) {
    // With no view given, the window's decor view is the root, so every id in the content layout
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public DianbiaoShujuActivity_ViewBinding(DianbiaoShujuActivity target, View source) {
    this.target = target;

    target.chartDaily = Utils.findRequiredViewAsType(source, R.id.chartDaily, "field 'chartDaily'", LineChart.class);
    target.chartMonth = Utils.findRequiredViewAsType(source, R.id.chartMonth, "field 'chartMonth'", LineChart.class);
    target.tvTotalUnit = Utils.findRequiredViewAsType(source, R.id.tv_total_unit, "field 'tvTotalUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    DianbiaoShujuActivity target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chartDaily = null;
    target.chartMonth = null;
    target.tvTotalUnit = null;
  }
}
