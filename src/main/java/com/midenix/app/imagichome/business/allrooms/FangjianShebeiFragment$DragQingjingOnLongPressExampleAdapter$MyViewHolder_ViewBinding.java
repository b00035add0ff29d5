/*
 * Connects the scene-cell holder's fields to their views in the given item view by id, and
 * disconnects them on unbind. Every view must be present with the expected type; unbind works once
 * only.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class FangjianShebeiFragment$DragQingjingOnLongPressExampleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FangjianShebeiFragment.DragQingjingOnLongPressExampleAdapter.MyViewHolder target;

  /**
   * The holder is kept so unbind can clear the same fields later.
   */
  public FangjianShebeiFragment$DragQingjingOnLongPressExampleAdapter$MyViewHolder_ViewBinding(FangjianShebeiFragment.DragQingjingOnLongPressExampleAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", AppCompatImageView.class);
    target.id_item_img11 = Utils.findRequiredViewAsType(source, R.id.id_item_img11, "field 'id_item_img11'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FangjianShebeiFragment.DragQingjingOnLongPressExampleAdapter.MyViewHolder target = this.target;
    // A second unbind throws IllegalStateException. onDestroyView catches this when it calls
    // mUnbinder.unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.id_item_img11 = null;
    target.itemName = null;
    target.itemSwitch = null;
    target.relativeLayout2 = null;
    target.edit_layout = null;
  }
}
