/*
 * Wires the adapter's scene-cell holder to its layout. The constructor looks up six views by id,
 * checks each against the expected type, and stores them in the holder's fields; it fails if any
 * id is missing. unbind nulls those fields and this binding's target, so a binding can be cleared
 * only once.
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

public class SquareFragment$DragOnLongPressExampleAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SquareFragment.DragOnLongPressExampleAdapter.MyViewHolder target;

  public SquareFragment$DragOnLongPressExampleAdapter$MyViewHolder_ViewBinding(SquareFragment.DragOnLongPressExampleAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", AppCompatImageView.class);
    target.id_item_img11 = Utils.findRequiredViewAsType(source, R.id.id_item_img11, "field 'id_item_img11'", AppCompatImageButton.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
    // This is the container whose height onBindViewHolder sets for every cell.
    target.relativeLayout2 = Utils.findRequiredViewAsType(source, R.id.relativeLayout2, "field 'relativeLayout2'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SquareFragment.DragOnLongPressExampleAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.id_item_img11 = null;
    target.itemName = null;
    target.itemSwitch = null;
    target.edit_layout = null;
    target.relativeLayout2 = null;
  }
}
