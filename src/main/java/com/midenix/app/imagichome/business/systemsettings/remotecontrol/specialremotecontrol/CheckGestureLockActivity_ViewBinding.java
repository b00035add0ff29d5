/*
 * Connects CheckGestureLockActivity's annotated fields to its views and sends clicks on iv_toggle
 * to the activity's no-argument onViewClicked. Only iv_toggle gets a listener, so it is the one
 * view kept for unbind to detach. unbind nulls each field and throws if called a second time.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.gesturelock.GestureLockView;

public class CheckGestureLockActivity_ViewBinding implements Unbinder {
  private CheckGestureLockActivity target;

  private View view2131296868;

  public CheckGestureLockActivity_ViewBinding(CheckGestureLockActivity target) {
    // Searches from the decor view, so setContentView must run first, as it does in onCreate
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public CheckGestureLockActivity_ViewBinding(final CheckGestureLockActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw with the field's name when the layout lacks the id or the view has
    // another type.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view2131296868 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mTvTip = Utils.findRequiredViewAsType(source, R.id.mTvTip, "field 'mTvTip'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", IconfontNormal.class);
    target.mGlvSet = Utils.findRequiredViewAsType(source, R.id.mGlvSet, "field 'mGlvSet'", GestureLockView.class);
  }

  @Override
  public void unbind() {
    CheckGestureLockActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.mTvTip = null;
    target.mTvTitle = null;
    target.mGlvSet = null;

    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
