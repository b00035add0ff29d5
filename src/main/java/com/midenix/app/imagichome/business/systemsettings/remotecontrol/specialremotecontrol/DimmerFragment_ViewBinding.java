/*
 * Binds DimmerFragment's annotated fields to views found by id in the inflated layout, sends
 * clicks on the back arrow to onViewClicked, and undoes both in unbind. The constructor runs when
 * ButterKnife.bind is called in onCreateView, and unbind is meant to run once, from onDestroyView.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.colorpicker.ColorPickerView;

public class DimmerFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which uses that as the sign that the bindings are gone.
   */
  private DimmerFragment target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  private View view7f090264;

  @UiThread
  public DimmerFragment_ViewBinding(final DimmerFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw at bind time, naming the field
    // in the message.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f090264 = view;
    // The debouncing listener drops quick repeat clicks, so a double tap does not reach
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_panel = Utils.findRequiredViewAsType(source, R.id.tv_panel, "field 'tv_panel'", IconfontNormal.class);
    target.tv_rgb = Utils.findRequiredViewAsType(source, R.id.tv_rgb, "field 'tv_rgb'", TextView.class);
    target.new_color_panel = Utils.findRequiredViewAsType(source, R.id.new_color_panel, "field 'new_color_panel'", TextView.class);
    target.colorPickerView = Utils.findRequiredViewAsType(source, R.id.color_picker_view, "field 'colorPickerView'", ColorPickerView.class);
    target.hexVal = Utils.findRequiredViewAsType(source, R.id.hex_val, "field 'hexVal'", EditText.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DimmerFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fontright = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.tv_panel = null;
    target.tv_rgb = null;
    target.new_color_panel = null;
    target.colorPickerView = null;
    target.hexVal = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // Removing the listener stops the view from holding a reference to the fragment.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
  }
}
