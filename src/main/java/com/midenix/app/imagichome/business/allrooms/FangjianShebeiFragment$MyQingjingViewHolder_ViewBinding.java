/*
 * Binds the image, name and switch label of MyQingjingViewHolder by id and clears them on unbind,
 * which may run only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class FangjianShebeiFragment$MyQingjingViewHolder_ViewBinding implements Unbinder {
  private FangjianShebeiFragment.MyQingjingViewHolder target;

  public FangjianShebeiFragment$MyQingjingViewHolder_ViewBinding(FangjianShebeiFragment.MyQingjingViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'img'", AppCompatImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.id_item_name, "field 'itemName'", TextView.class);
    target.itemSwitch = Utils.findRequiredViewAsType(source, R.id.id_item_switch, "field 'itemSwitch'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since target is cleared on the first call.
    FangjianShebeiFragment.MyQingjingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.itemName = null;
    target.itemSwitch = null;
  }
}
