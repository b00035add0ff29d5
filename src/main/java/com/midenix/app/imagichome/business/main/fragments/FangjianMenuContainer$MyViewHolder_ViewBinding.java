/*
 * Fills and clears a MyViewHolder's item field. The constructor finds the TextView with id id_item
 * in the source view; ButterKnife's findRequiredViewAsType throws if that view is absent or of the
 * wrong type.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class FangjianMenuContainer$MyViewHolder_ViewBinding implements Unbinder {
  private FangjianMenuContainer.MyViewHolder target;

  @UiThread
  public FangjianMenuContainer$MyViewHolder_ViewBinding(FangjianMenuContainer.MyViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.id_item, "field 'item'", TextView.class);
  }

  @Override
  public void unbind() {
    FangjianMenuContainer.MyViewHolder target = this.target;
    // unbind works only once. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
