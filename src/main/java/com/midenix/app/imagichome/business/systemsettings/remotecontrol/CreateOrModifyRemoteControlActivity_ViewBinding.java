// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CreateOrModifyRemoteControlActivity_ViewBinding implements Unbinder {
  private CreateOrModifyRemoteControlActivity target;

  /**
   * Holds the iv_toggle view so unbind can detach its click listener.
   */
  private View view7f0b00e5;

  /**
   * Holds the tv_right view for the same reason.
   */
  private View view7f0b00f7;

  @UiThread
  public CreateOrModifyRemoteControlActivity_ViewBinding(
      CreateOrModifyRemoteControlActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity has set
    // its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateOrModifyRemoteControlActivity_ViewBinding(
      final CreateOrModifyRemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler: findRequiredView gets the view, and
    // castView checks that it is an IconfontLeftArrow.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    // The listener captures the final target, which is why unbind must remove it; ivToggle and
    // tvRight both route to onViewClicked, which gets the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0b00f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.euqipmentList = Utils.findRequiredViewAsType(source, R.id.euqipment_list, "field 'euqipmentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateOrModifyRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind throw at the check above.
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.euqipmentList = null;

    // Removing the listeners drops the views' references to the activity that the anonymous
    // classes hold.
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
  }
}
