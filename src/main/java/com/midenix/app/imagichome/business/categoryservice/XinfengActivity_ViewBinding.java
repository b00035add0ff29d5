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
 * Binds the activity's RecyclerView field and clears it on unbind, once only.
 */
public class XinfengActivity_ViewBinding implements Unbinder {
  private XinfengActivity target;

  @UiThread
  public XinfengActivity_ViewBinding(XinfengActivity target) {
    // Lookup starts at the window's decor view, the root of the full layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XinfengActivity_ViewBinding(XinfengActivity target, View source) {
    this.target = target;

    // Missing id or wrong view type throws, with the field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XinfengActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A repeated unbind finds target null and throws.
    this.target = null;

    target.recyclerView = null;
  }
}
