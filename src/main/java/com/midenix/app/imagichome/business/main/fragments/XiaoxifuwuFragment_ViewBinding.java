// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class XiaoxifuwuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null to detect a repeated call.
   */
  private XiaoxifuwuFragment target;

  @UiThread
  public XiaoxifuwuFragment_ViewBinding(XiaoxifuwuFragment target, View source) {
    this.target = target;

    // The three lookups run in this order, and each throws if its id is missing from the
    // fragment's view or has another type; a failure leaves the later fields unset.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XiaoxifuwuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All three fields are cleared so the fragment keeps no reference to the destroyed view tree.
    target.swipeLayout = null;
    target.recycleView = null;
    target.no_data_view = null;
  }
}
