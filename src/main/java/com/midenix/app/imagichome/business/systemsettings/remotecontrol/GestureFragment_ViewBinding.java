/*
 * Connects GestureFragment's two button lists and the gesture_panel layout to views in the
 * inflated layout, each one required and checked for type. On unbind it nulls all three fields so
 * the destroyed view is not kept.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class GestureFragment_ViewBinding implements Unbinder {
  private GestureFragment target;

  public GestureFragment_ViewBinding(GestureFragment target, View source) {
    this.target = target;

    target.topRecyclerview = Utils.findRequiredViewAsType(source, R.id.top_recyclerview, "field 'topRecyclerview'", RecyclerView.class);
    target.bottomRecyclerview = Utils.findRequiredViewAsType(source, R.id.bottom_recyclerview, "field 'bottomRecyclerview'", RecyclerView.class);
    target.gesture_panel = Utils.findRequiredViewAsType(source, R.id.gesture_panel, "field 'gesture_panel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    GestureFragment target = this.target;
    // Clearing target first makes any later unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topRecyclerview = null;
    target.bottomRecyclerview = null;
    target.gesture_panel = null;
  }
}
