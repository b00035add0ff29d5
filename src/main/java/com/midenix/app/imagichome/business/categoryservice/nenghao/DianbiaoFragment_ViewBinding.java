/*
 * Links the fragment's six annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. ButterKnife.bind in onCreateView runs the constructor. Each lookup
 * requires a view of the stated type, and the quoted field name identifies which binding failed.
 */
package com.midenix.app.imagichome.business.categoryservice.nenghao;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.github.mikephil.charting.charts.PieChart;

public class DianbiaoFragment_ViewBinding implements Unbinder {
  private DianbiaoFragment target;

  @UiThread
  public DianbiaoFragment_ViewBinding(DianbiaoFragment target, View source) {
    this.target = target;

    target.idNenghaoLeiji = Utils.findRequiredViewAsType(source, R.id.id_nenghao_leiji, "field 'idNenghaoLeiji'", TextView.class);
    target.idNenghaoJinri = Utils.findRequiredViewAsType(source, R.id.id_nenghao_jinri, "field 'idNenghaoJinri'", TextView.class);
    target.idNenghaoBenzhou = Utils.findRequiredViewAsType(source, R.id.id_nenghao_benzhou, "field 'idNenghaoBenzhou'", TextView.class);
    target.idNenghaoDangyue = Utils.findRequiredViewAsType(source, R.id.id_nenghao_dangyue, "field 'idNenghaoDangyue'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.id_ring, "field 'mChart'", PieChart.class);
    target.bottom_recyclerview = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottom_recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DianbiaoFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views after onDestroyView, so the fragment keeps no
    // reference to a destroyed layout.
    target.idNenghaoLeiji = null;
    target.idNenghaoJinri = null;
    target.idNenghaoBenzhou = null;
    target.idNenghaoDangyue = null;
    target.mChart = null;
    target.bottom_recyclerview = null;
  }
}
