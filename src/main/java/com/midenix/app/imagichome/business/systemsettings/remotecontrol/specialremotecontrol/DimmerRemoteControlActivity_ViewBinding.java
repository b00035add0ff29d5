/*
 * Binds DimmerRemoteControlActivity's tab and content views and sends clicks on llWendu and
 * llShidu to onViewClicked, which branches on the view id. unbind clears every field and both
 * listeners once, and a second call throws.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class DimmerRemoteControlActivity_ViewBinding implements Unbinder {
  private DimmerRemoteControlActivity target;

  private View view7f0902bb;

  private View view7f0902b2;

  @UiThread
  public DimmerRemoteControlActivity_ViewBinding(DimmerRemoteControlActivity target) {
    // Looks up views under the window's decor view, so ButterKnife.bind(this) has to follow
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DimmerRemoteControlActivity_ViewBinding(final DimmerRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw, naming the field in the
    // message.
    target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", LinearLayout.class);
    target.tvIconWendu = Utils.findRequiredViewAsType(source, R.id.tv_icon_wendu, "field 'tvIconWendu'", IconfontNormal.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wendu, "field 'llWendu' and method 'onViewClicked'");
    target.llWendu = Utils.castView(view, R.id.ll_wendu, "field 'llWendu'", LinearLayout.class);
    // Kept so unbind can remove this listener.
    view7f0902bb = view;
    // Both tabs use a debouncing listener that calls the same handler, so quick repeat taps are
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIconShidu = Utils.findRequiredViewAsType(source, R.id.tv_icon_shidu, "field 'tvIconShidu'", IconfontNormal.class);
    target.tvShidu = Utils.findRequiredViewAsType(source, R.id.tv_shidu, "field 'tvShidu'", TextView.class);
    // Same lookup as llWendu; a failure message names both the field and onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_shidu, "field 'llShidu' and method 'onViewClicked'");
    target.llShidu = Utils.castView(view, R.id.ll_shidu, "field 'llShidu'", LinearLayout.class);
    view7f0902b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DimmerRemoteControlActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addContent = null;
    target.tvIconWendu = null;
    target.tvWendu = null;
    target.llWendu = null;
    target.tvIconShidu = null;
    target.tvShidu = null;
    target.llShidu = null;

    // Removing both listeners drops the views' references to the activity.
    view7f0902bb.setOnClickListener(null);
    view7f0902bb = null;
    view7f0902b2.setOnClickListener(null);
    view7f0902b2 = null;
  }
}
