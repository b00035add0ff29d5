/*
 * Wires a FloorHeatingActivity to its inflated layout. The constructor looks up twelve views under
 * a root view, casts each one to its declared widget type and stores it in the activity's fields.
 * It also puts a click listener on the back-arrow view that calls the activity's onViewClicked.
 * unbind reverses this by nulling the same fields and detaching that listener, so the constructor
 * runs first and unbind runs once.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.circleprogress.ArcProgress;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class FloorHeatingActivity_ViewBinding implements Unbinder {
  private FloorHeatingActivity target;

  /**
   * Keeps the back-arrow view after its activity field is cleared, so unbind can still remove the
   * click listener from it.
   */
  private View view7f090264;

  /**
   * Searches from the window's decor view, so this only finds the views after the activity has
   * called setContentView. A required view that is missing makes the lookup throw instead of
   * leaving a null field.
   */
  public FloorHeatingActivity_ViewBinding(FloorHeatingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FloorHeatingActivity_ViewBinding(final FloorHeatingActivity target, View source) {
    this.target = target;

    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    View view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f090264 = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDushu = Utils.findRequiredViewAsType(source, R.id.tv_dushu, "field 'tvDushu'", TextView.class);
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_progress, "field 'arcProgress'", ArcProgress.class);
    target.tvJian = Utils.findRequiredViewAsType(source, R.id.tv_jian, "field 'tvJian'", IconfontNormal.class);
    target.tvJia = Utils.findRequiredViewAsType(source, R.id.tv_jia, "field 'tvJia'", IconfontNormal.class);
    target.oneRadio = Utils.findRequiredViewAsType(source, R.id.one_radio, "field 'oneRadio'", Button.class);
    target.twoRadio = Utils.findRequiredViewAsType(source, R.id.two_radio, "field 'twoRadio'", Button.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
  }

  @Override
  public void unbind() {
    FloorHeatingActivity target = this.target;
    // A second unbind finds target already null and throws, so a double release shows up instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.tv_fontright = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.tvDushu = null;
    target.arcProgress = null;
    target.tvJian = null;
    target.tvJia = null;
    target.oneRadio = null;
    target.twoRadio = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // The listener is removed through the saved reference because the activity field for the same
    // view was nulled just above.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
  }
}
