// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SwitchUserActivity_ViewBinding implements Unbinder {
  private SwitchUserActivity target;

  /**
   * The one-argument form searches the window's decor view, so the lookup covers the whole
   * activity content set by setContentView, which must run first.
   */
  @UiThread
  public SwitchUserActivity_ViewBinding(SwitchUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchUserActivity_ViewBinding(SwitchUserActivity target, View source) {
    this.target = target;

    // The ivToggle field is bound as a TextView, so the view under iv_toggle in the layout must be
    // a TextView or a subclass of it.
    target.ivToggle = Utils.findRequiredViewAsType(source, R.id.iv_toggle, "field 'ivToggle'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // All three fields are nulled after target is cleared; calling unbind again throws instead of
    // repeating the clearing.
    this.target = null;

    target.ivToggle = null;
    target.recycleView = null;
    target.tvTitle = null;
  }
}
