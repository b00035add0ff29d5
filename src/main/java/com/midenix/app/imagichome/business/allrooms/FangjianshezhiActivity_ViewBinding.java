/*
 * Connects FangjianshezhiActivity's annotated view fields to the inflated layout: the constructor
 * looks each id up under the source view and assigns it to the matching field, and unbind clears
 * the fields again. The one-argument constructor uses the window's decor view as the source, so
 * the content view must already be set when it runs. findRequiredViewAsType throws if an id is
 * missing or the view has a different type.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class FangjianshezhiActivity_ViewBinding implements Unbinder {
  private FangjianshezhiActivity target;

  public FangjianshezhiActivity_ViewBinding(FangjianshezhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FangjianshezhiActivity_ViewBinding(FangjianshezhiActivity target, View source) {
    this.target = target;

    target.houseImg = Utils.findRequiredViewAsType(source, R.id.imageView2, "field 'houseImg'", ImageView.class);
    target.idIcon1 = Utils.findRequiredViewAsType(source, R.id.id_icon_1, "field 'idIcon1'", IconfontNormal.class);
    target.idIcon2 = Utils.findRequiredViewAsType(source, R.id.id_icon_2, "field 'idIcon2'", IconfontNormal.class);
    target.idRoomName = Utils.findRequiredViewAsType(source, R.id.id_room_name, "field 'idRoomName'", TextView.class);
    target.idInput = Utils.findRequiredViewAsType(source, R.id.id_input, "field 'idInput'", EditText.class);
    target.idBaocun = Utils.findRequiredViewAsType(source, R.id.id_baocun, "field 'idBaocun'", TextView.class);
  }

  @Override
  public void unbind() {
    FangjianshezhiActivity target = this.target;
    // A second call to unbind fails here, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.houseImg = null;
    target.idIcon1 = null;
    target.idIcon2 = null;
    target.idRoomName = null;
    target.idInput = null;
    target.idBaocun = null;
  }
}
