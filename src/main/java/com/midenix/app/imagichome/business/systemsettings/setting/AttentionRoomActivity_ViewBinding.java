/*
 * Connects AttentionRoomActivity's title-bar and list fields to views found under a root view. It
 * routes back-arrow clicks to onViewClicked and right-icon clicks to onRightClick. The
 * one-argument constructor searches the activity's decor view. unbind clears the fields and both
 * listeners, and may run only once.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class AttentionRoomActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; it becomes null after the first unbind.
   */
  private AttentionRoomActivity target;

  /**
   * Kept only so unbind can detach the back-arrow listener.
   */
  private View ivToggleView;

  /**
   * Kept only so unbind can detach the right-icon listener.
   */
  private View tvRightView;

  public AttentionRoomActivity_ViewBinding(AttentionRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AttentionRoomActivity_ViewBinding(final AttentionRoomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls finish once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onRightClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // Debounced in the same way, so a quick double tap does not open two popup menus.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick();
      }
    });
    target.euqipmentList = Utils.findRequiredViewAsType(source, R.id.euqipment_list, "field 'euqipmentList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttentionRoomActivity target = this.target;
    // Because target was set to null on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.euqipmentList = null;

    // Detaching both listeners drops the anonymous listeners' references to the activity.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
