/*
 * Generated ButterKnife binding that fills the adapter holder's six view fields from an inflated
 * card and clears them again on unbind. ButterKnife.bind builds it with the holder and the card's
 * root view; the returned Unbinder is what unbind is later called on.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class QuanjuqingjingFragment$DragOnLongPressExampleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private QuanjuqingjingFragment.DragOnLongPressExampleAdapter.MyViewHolder target;

  public QuanjuqingjingFragment$DragOnLongPressExampleAdapter$MyViewHolder_ViewBinding(QuanjuqingjingFragment.DragOnLongPressExampleAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, and
    // the quoted field description appears in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", AppCompatImageView.class);
    target.id_item_img11 = Utils.findRequiredViewAsType(source, R.id.id_item_img11, "field 'id_item_img11'", AppCompatImageButton.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuanjuqingjingFragment.DragOnLongPressExampleAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding no longer holds the
    // holder.
    this.target = null;

    // Clearing the fields lets the card views be collected even while the holder object stays
    // alive.
    target.img = null;
    target.id_item_img11 = null;
    target.itemName = null;
    target.itemSwitch = null;
    target.edit_layout = null;
    target.relativeLayout2 = null;
  }
}
