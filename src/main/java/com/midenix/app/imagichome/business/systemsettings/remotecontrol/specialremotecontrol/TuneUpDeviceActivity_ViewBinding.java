/*
 * Connects a TuneUpDeviceActivity to the views of its layout with ButterKnife. The constructor
 * looks up each required view by id, casts it to the field's type and stores it in the activity,
 * and unbind later releases those references. The only click handler, on iv_toggle, forwards to
 * the activity's onViewClicked. Each binding may be unbound only once.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.midenix.smartlifelibrary.view.VerticalSeekBar;

public class TuneUpDeviceActivity_ViewBinding implements Unbinder {
  private TuneUpDeviceActivity target;

  /**
   * Kept separately from target.ivToggle so unbind can still detach the click listener after the
   * activity's field has been nulled.
   */
  private View ivToggleView;

  /**
   * For an activity, the whole window's decor view serves as the root in which every id is
   * searched.
   */
  public TuneUpDeviceActivity_ViewBinding(TuneUpDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TuneUpDeviceActivity_ViewBinding(final TuneUpDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and its message names the
    // field and method. A layout without iv_toggle therefore fails here rather than later with a
    // null.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.zero = Utils.findRequiredViewAsType(source, R.id.zero, "field 'zero'", TextView.class);
    target.yibai = Utils.findRequiredViewAsType(source, R.id.yibai, "field 'yibai'", TextView.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", IconfontRemoteNormal.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", IconfontRemoteNormal.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
  }

  @Override
  public void unbind() {
    TuneUpDeviceActivity target = this.target;
    // A second unbind call fails fast, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tv_fontright = null;
    target.tvTitle = null;
    target.zero = null;
    target.yibai = null;
    target.verticalSeekBar = null;
    target.tvUp = null;
    target.tvDown = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
