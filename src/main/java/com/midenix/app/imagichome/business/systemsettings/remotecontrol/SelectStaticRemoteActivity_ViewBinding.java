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

public class SelectStaticRemoteActivity_ViewBinding implements Unbinder {
  private SelectStaticRemoteActivity target;

  /**
   * Holds iv_toggle so unbind can detach its listener.
   */
  private View view7f0b00ff;

  /**
   * Holds tv_right for the same reason.
   */
  private View view7f0b0111;

  @UiThread
  public SelectStaticRemoteActivity_ViewBinding(SelectStaticRemoteActivity target) {
    // Searches the window's decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectStaticRemoteActivity_ViewBinding(final SelectStaticRemoteActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The field menuRecyclerView is bound to the recycler_view id, so field name and id differ
    // here.
    target.menuRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'menuRecyclerView'", RecyclerView.class);
    // tv_right is looked up after the list; if any earlier lookup throws, neither this field nor
    // its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0b0111 = view;
    // Both clickable views call onViewClicked with the tapped view, so the activity must branch on
    // it.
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
    SelectStaticRemoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on, a repeated unbind throws at the null check.
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.menuRecyclerView = null;
    target.tvRight = null;

    // The listeners are removed before the cached references are dropped, because removing them
    // needs the views; this ends the views' links to the activity.
    view7f0b00ff.setOnClickListener(null);
    view7f0b00ff = null;
    view7f0b0111.setOnClickListener(null);
    view7f0b0111 = null;
  }
}
