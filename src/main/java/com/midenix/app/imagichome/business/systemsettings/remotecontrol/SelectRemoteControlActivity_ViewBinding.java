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

public class SelectRemoteControlActivity_ViewBinding implements Unbinder {
  private SelectRemoteControlActivity target;

  /**
   * Holds the iv_toggle view so unbind can clear its listener.
   */
  private View view7f0b00ff;

  @UiThread
  public SelectRemoteControlActivity_ViewBinding(SelectRemoteControlActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectRemoteControlActivity_ViewBinding(final SelectRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // The toggle is looked up once and then cast, and that same instance gets the click listener;
    // a missing id or a wrong type throws.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Forwards with no argument, so the activity's handler cannot see which view was clicked.
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list view is only stored, and no listener is attached to it here.
    target.euqipmentList = Utils.findRequiredViewAsType(source, R.id.euqipment_list, "field 'euqipmentList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRemoteControlActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeat call fails at the check.
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.euqipmentList = null;

    // Drops the view's reference to the activity that the listener holds.
    view7f0b00ff.setOnClickListener(null);
    view7f0b00ff = null;
  }
}
