/*
 * Connects FangjianActivity's view fields to views found by id, and clears them again on unbind.
 * Every lookup is required: if an id is absent or the view has the wrong type, Utils throws
 * IllegalStateException, and the message includes the field text. unbind may run only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontNormal;

public class FangjianActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private FangjianActivity target;

  public FangjianActivity_ViewBinding(FangjianActivity target) {
    // Searches the whole window's decor view, so it must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FangjianActivity_ViewBinding(FangjianActivity target, View source) {
    this.target = target;

    // Field names and ids do not always match; for example, idHuanjingIcon reads id_dianbiao_icon.
    // Any change must keep each pair in step with FangjianActivity's @BindView.
    target.idHuanjingLine = Utils.findRequiredView(source, R.id.id_huanjing_line, "field 'idHuanjingLine'");
    target.idHuanjingIcon = Utils.findRequiredViewAsType(source, R.id.id_dianbiao_icon, "field 'idHuanjingIcon'", IconfontNormal.class);
    target.idHuanjingText = Utils.findRequiredViewAsType(source, R.id.id_huanjing_text, "field 'idHuanjingText'", TextView.class);
    target.idShebeiLine = Utils.findRequiredView(source, R.id.id_shebei_line, "field 'idShebeiLine'");
    target.idShebeiIcon = Utils.findRequiredViewAsType(source, R.id.id_shuibiao_icon, "field 'idShebeiIcon'", IconfontNormal.class);
    target.idShebeiText = Utils.findRequiredViewAsType(source, R.id.id_shebei_text, "field 'idShebeiText'", TextView.class);
    target.idBottomHuanjingContainer = Utils.findRequiredViewAsType(source, R.id.id_dianbiao_container, "field 'idBottomHuanjingContainer'", RelativeLayout.class);
    target.idBottomShebeiContainer = Utils.findRequiredViewAsType(source, R.id.id_shuibiao_container, "field 'idBottomShebeiContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FangjianActivity target = this.target;
    // A second unbind throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null and must not be used.
    target.idHuanjingLine = null;
    target.idHuanjingIcon = null;
    target.idHuanjingText = null;
    target.idShebeiLine = null;
    target.idShebeiIcon = null;
    target.idShebeiText = null;
    target.idBottomHuanjingContainer = null;
    target.idBottomShebeiContainer = null;
  }
}
