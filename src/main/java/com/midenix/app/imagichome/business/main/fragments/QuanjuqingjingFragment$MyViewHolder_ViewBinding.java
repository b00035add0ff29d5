/*
 * Generated ButterKnife binding for the fragment's plain holder. The constructor fills its four
 * view fields from the item view, and unbind clears them, once only.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class QuanjuqingjingFragment$MyViewHolder_ViewBinding implements Unbinder {
  private QuanjuqingjingFragment.MyViewHolder target;

  public QuanjuqingjingFragment$MyViewHolder_ViewBinding(QuanjuqingjingFragment.MyViewHolder target, View source) {
    this.target = target;

    // Throws if a required id is missing from the item layout or the view is of a different type.
    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
    target.edit_layout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'edit_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    QuanjuqingjingFragment.MyViewHolder target = this.target;
    // Unbinding a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the item views be collected while the holder object lives on.
    target.img = null;
    target.itemName = null;
    target.itemSwitch = null;
    target.edit_layout = null;
  }
}
