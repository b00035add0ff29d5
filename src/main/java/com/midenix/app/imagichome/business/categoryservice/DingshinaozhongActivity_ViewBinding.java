// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.categoryservice;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds two views of the activity, the refresh layout and the swipe-menu list, and releases both
 * on unbind.
 */
public class DingshinaozhongActivity_ViewBinding implements Unbinder {
  private DingshinaozhongActivity target;

  @UiThread
  public DingshinaozhongActivity_ViewBinding(DingshinaozhongActivity target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DingshinaozhongActivity_ViewBinding(DingshinaozhongActivity target, View source) {
    this.target = target;

    // Required: a missing refreshLayout id or a view that is not a SwipeRefreshLayout throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The field name differs from the id: idRecyclerview is found by recycler_view, and that view
    // must be a SwipeMenuRecyclerView or the lookup throws.
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'idRecyclerview'", SwipeMenuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DingshinaozhongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this, another unbind throws at the null check.
    this.target = null;

    target.refreshLayout = null;
    // Both fields are nulled, so the activity holds no view after unbind.
    target.idRecyclerview = null;
  }
}
