/*
 * Binds the RecyclerView with id wenjian_list to YinyueWenjianjiaActivity's field, searching the
 * window's decor view unless another root is given. unbind nulls the field, and a second unbind
 * throws IllegalStateException.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class YinyueWenjianjiaActivity_ViewBinding implements Unbinder {
  private YinyueWenjianjiaActivity target;

  public YinyueWenjianjiaActivity_ViewBinding(YinyueWenjianjiaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public YinyueWenjianjiaActivity_ViewBinding(YinyueWenjianjiaActivity target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a RecyclerView.
    target.wenjian_list = Utils.findRequiredViewAsType(source, R.id.wenjian_list, "field 'wenjian_list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    YinyueWenjianjiaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wenjian_list = null;
  }
}
