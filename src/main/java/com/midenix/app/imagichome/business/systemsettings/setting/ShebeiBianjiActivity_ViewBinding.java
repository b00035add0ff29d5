/*
 * Binds each annotated field of ShebeiBianjiActivity to its view by id, looking under a given root
 * view or, by default, the window's decor view. Every lookup is required, so a layout lacking one
 * of these ids fails at bind time with a message naming the field. No click listeners are attached
 * here; the activity sets its own in onCreate. unbind clears every field and the target, and a
 * second call throws IllegalStateException.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class ShebeiBianjiActivity_ViewBinding implements Unbinder {
  private ShebeiBianjiActivity target;

  /**
   * The one-argument form searches the decor view, so it must run after setContentView, as
   * onCreate does.
   */
  public ShebeiBianjiActivity_ViewBinding(ShebeiBianjiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShebeiBianjiActivity_ViewBinding(ShebeiBianjiActivity target, View source) {
    this.target = target;

    target.on_delete = Utils.findRequiredViewAsType(source, R.id.on_delete, "field 'on_delete'", IconfontNormal.class);
    target.off_delete = Utils.findRequiredViewAsType(source, R.id.off_delete, "field 'off_delete'", IconfontNormal.class);
    target.imgKai = Utils.findRequiredViewAsType(source, R.id.img_kai, "field 'imgKai'", ImageView.class);
    target.imgGuan = Utils.findRequiredViewAsType(source, R.id.img_guan, "field 'imgGuan'", ImageView.class);
    target.idBaocun = Utils.findRequiredViewAsType(source, R.id.id_baocun, "field 'idBaocun'", TextView.class);
    target.textOn = Utils.findRequiredViewAsType(source, R.id.text_on, "field 'textOn'", TextView.class);
    target.textOff = Utils.findRequiredViewAsType(source, R.id.text_off, "field 'textOff'", TextView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.device_icon = Utils.findRequiredViewAsType(source, R.id.device_icon, "field 'device_icon'", IconfontNormal.class);
    // icon_layout and binding_rc are only checked to exist and are not cast, since their fields
    // are plain View.
    target.icon_layout = Utils.findRequiredView(source, R.id.icon_layout, "field 'icon_layout'");
    target.binding_rc = Utils.findRequiredView(source, R.id.binding_rc, "field 'binding_rc'");
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
  }

  @Override
  public void unbind() {
    ShebeiBianjiActivity target = this.target;
    // Because target is nulled on the first unbind, a repeated unbind is detected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.on_delete = null;
    target.off_delete = null;
    target.imgKai = null;
    target.imgGuan = null;
    target.idBaocun = null;
    target.textOn = null;
    target.textOff = null;
    target.input = null;
    target.device_icon = null;
    target.icon_layout = null;
    target.binding_rc = null;
    target.tv_desc = null;
  }
}
