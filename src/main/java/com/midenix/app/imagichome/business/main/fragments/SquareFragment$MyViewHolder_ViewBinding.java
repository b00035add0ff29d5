/*
 * Binds SquareFragment.MyViewHolder's four fields (image, name, state text and edit overlay) by
 * id. Each view must exist with the declared type, or construction fails.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class SquareFragment$MyViewHolder_ViewBinding implements Unbinder {
  private SquareFragment.MyViewHolder target;

  public SquareFragment$MyViewHolder_ViewBinding(SquareFragment.MyViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SquareFragment.MyViewHolder target = this.target;
    // Clearing is one-shot: target is nulled before the fields, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.itemName = null;
    target.itemSwitch = null;
    target.edit_layout = null;
  }
}
