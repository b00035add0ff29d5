/*
 * Binds MyShebeiViewHolder's icon and name by id and clears both on unbind, which may run only
 * once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class FangjianShebeiFragment$MyShebeiViewHolder_ViewBinding implements Unbinder {
  private FangjianShebeiFragment.MyShebeiViewHolder target;

  public FangjianShebeiFragment$MyShebeiViewHolder_ViewBinding(FangjianShebeiFragment.MyShebeiViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.id_item_icon, "field 'icon'", IconfontNormal.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
  }

  @Override
  public void unbind() {
    FangjianShebeiFragment.MyShebeiViewHolder target = this.target;
    // Throws on a second unbind, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.itemName = null;
  }
}
