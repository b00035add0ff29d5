/*
 * Connects the device-cell holder's icon, name, picture, edit bar and root layout to their views
 * by id, and clears them on unbind. A missing view or wrong type fails at binding time.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class FangjianShebeiFragment$DragShebeiOnLongPressExampleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FangjianShebeiFragment.DragShebeiOnLongPressExampleAdapter.MyViewHolder target;

  public FangjianShebeiFragment$DragShebeiOnLongPressExampleAdapter$MyViewHolder_ViewBinding(FangjianShebeiFragment.DragShebeiOnLongPressExampleAdapter.MyViewHolder target, View source) {
    this.target = target;

    // onBindViewHolder uses all five fields, so each must bind.
    target.icon = Utils.findRequiredViewAsType(source, R.id.id_item_icon, "field 'icon'", IconfontNormal.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.on_off = Utils.findRequiredViewAsType(source, R.id.on_off, "field 'on_off'", ImageView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    target.root_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FangjianShebeiFragment.DragShebeiOnLongPressExampleAdapter.MyViewHolder target = this.target;
    // Clearing target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.itemName = null;
    target.on_off = null;
    target.edit_layout = null;
    target.root_layout = null;
  }
}
