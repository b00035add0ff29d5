/*
 * Assigns a PadFangjianMenuContainer.MyViewHolder's item from the view with id id_item;
 * ButterKnife's required lookup throws when that view is missing or is not a TextView. unbind
 * nulls item.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class PadFangjianMenuContainer$MyViewHolder_ViewBinding implements Unbinder {
  private PadFangjianMenuContainer.MyViewHolder target;

  @UiThread
  public PadFangjianMenuContainer$MyViewHolder_ViewBinding(PadFangjianMenuContainer.MyViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredViewAsType(source, R.id.id_item, "field 'item'", TextView.class);
  }

  @Override
  public void unbind() {
    PadFangjianMenuContainer.MyViewHolder target = this.target;
    // A second unbind call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
  }
}
