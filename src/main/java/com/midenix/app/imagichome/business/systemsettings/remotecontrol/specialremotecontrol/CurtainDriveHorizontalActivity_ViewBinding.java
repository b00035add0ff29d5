// Generated code from Butter Knife. Do not modify!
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
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CurtainDriveHorizontalActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction to unbind.
   */
  private CurtainDriveHorizontalActivity target;

  /**
   * Holds iv_toggle, the only view given a listener here, so unbind can remove it.
   */
  private View view7f0b00e5;

  @UiThread
  public CurtainDriveHorizontalActivity_ViewBinding(CurtainDriveHorizontalActivity target) {
    // Lookup is by id across the whole window, so any layout used with this activity must contain
    // every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainDriveHorizontalActivity_ViewBinding(final CurtainDriveHorizontalActivity target,
      View source) {
    this.target = target;

    View view;
    // The back toggle is found, type-checked as an IconfontLeftArrow and given a debounced
    // listener that calls onViewClicked with no argument.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The four remote buttons are typed as IconfontRemoteNormal; this class binds them but sets no
    // click handlers on them.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tv_remoteleft = Utils.findRequiredViewAsType(source, R.id.tv_remoteleft, "field 'tv_remoteleft'", IconfontRemoteNormal.class);
    target.tv_remotemiddle = Utils.findRequiredViewAsType(source, R.id.tv_remotemiddle, "field 'tv_remotemiddle'", IconfontRemoteNormal.class);
    target.tv_remoteright = Utils.findRequiredViewAsType(source, R.id.tv_remoteright, "field 'tv_remoteright'", IconfontRemoteNormal.class);
    // ll_clayout must be a LinearLayout; CurtainDriveVerticalActivity resizes it after binding.
    target.ll_clayout = Utils.findRequiredViewAsType(source, R.id.ll_clayout, "field 'll_clayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurtainDriveHorizontalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    // Seven fields are released so the activity holds no views after unbind.
    target.ivToggle = null;
    target.tvTitle = null;
    target.tv_fontright = null;
    target.tv_remoteleft = null;
    target.tv_remotemiddle = null;
    target.tv_remoteright = null;
    target.ll_clayout = null;

    // The listener captures the activity, so it is removed before the cached view is dropped.
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
  }
}
