// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SetDeviceIconActivity_ViewBinding implements Unbinder {
  private SetDeviceIconActivity target;

  /**
   * Back-arrow view, kept so that unbind can remove its listener.
   */
  private View view7f0b00ad;

  /**
   * Right title text view, kept for the same reason as the back arrow.
   */
  private View view7f0b00d2;

  /**
   * Uses the decor view, so the content view must already be set.
   */
  @UiThread
  public SetDeviceIconActivity_ViewBinding(SetDeviceIconActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDeviceIconActivity_ViewBinding(final SetDeviceIconActivity target, View source) {
    this.target = target;

    View view;
    // Throws if iv_toggle is missing. The message names the field and the click method.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00ad = view;
    // Both clickable views call the same onViewClicked(View) and pass the tapped view, so the
    // activity tells them apart by that argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", IconfontNormal.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Each lookup finds and casts in one step, and throws on a missing view or a wrong type.
    target.iconList = Utils.findRequiredViewAsType(source, R.id.icon_list, "field 'iconList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0b00d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rl_headtop is bound without a listener.
    target.rl_headtop = Utils.findRequiredViewAsType(source, R.id.rl_headtop, "field 'rl_headtop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDeviceIconActivity target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.tvIcon = null;
    target.tvName = null;
    target.iconList = null;
    target.tvRight = null;
    target.rl_headtop = null;

    // Both listeners are detached before their view references are dropped.
    view7f0b00ad.setOnClickListener(null);
    view7f0b00ad = null;
    view7f0b00d2.setOnClickListener(null);
    view7f0b00d2 = null;
  }
}
