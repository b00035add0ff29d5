// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.categoryservice;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the activity's list view by id and releases it on unbind.
 */
public class DengguangActivity_ViewBinding implements Unbinder {
  private DengguangActivity target;

  @UiThread
  public DengguangActivity_ViewBinding(DengguangActivity target) {
    // Delegates with the window's decor view as the search root for the lookup below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DengguangActivity_ViewBinding(DengguangActivity target, View source) {
    this.target = target;

    // Required lookup: a missing recycler_view id, or a view that is not a RecyclerView, throws,
    // naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DengguangActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once null, the binder is spent; calling unbind again throws.
    this.target = null;

    target.recyclerView = null;
  }
}
