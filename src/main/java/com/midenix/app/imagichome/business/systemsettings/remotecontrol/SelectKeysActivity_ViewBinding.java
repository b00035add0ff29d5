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

public class SelectKeysActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; the null check there relies on this.
   */
  private SelectKeysActivity target;

  /**
   * Holds iv_toggle only so that unbind can remove its listener.
   */
  private View view7f0b00e5;

  @UiThread
  public SelectKeysActivity_ViewBinding(SelectKeysActivity target) {
    // Takes the decor view as root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectKeysActivity_ViewBinding(final SelectKeysActivity target, View source) {
    this.target = target;

    View view;
    // If iv_toggle is missing, or is not an IconfontLeftArrow, this throws before any later field
    // is bound.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Here onViewClicked takes no argument, so the tapped view is not passed on.
        target.onViewClicked();
      }
    });
    // These two views are only stored, and no listener is attached to them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectKeysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws instead of clearing again.
    this.target = null;

    target.ivToggle = null;
    target.tvTitle = null;
    target.recyclerView = null;

    // Detaching the listener stops the view keeping the activity reachable through the anonymous
    // class.
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
  }
}
