/*
 * Finds the two EditText views of ZaiCiJiHuoActivity by id and assigns them to its fields when
 * binding runs. unbind nulls the fields again. No listeners are attached here.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ZaiCiJiHuoActivity_ViewBinding implements Unbinder {
  private ZaiCiJiHuoActivity target;

  public ZaiCiJiHuoActivity_ViewBinding(ZaiCiJiHuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ZaiCiJiHuoActivity_ViewBinding(ZaiCiJiHuoActivity target, View source) {
    this.target = target;

    // If an id is missing or its view is not an EditText, the lookup fails with the quoted field
    // name.
    target.idShoucishuruShurujihuoma = Utils.findRequiredViewAsType(source, R.id.id_shoucishuru_shurujihuoma, "field 'idShoucishuruShurujihuoma'", EditText.class);
    target.idShoucishuruJihuomima = Utils.findRequiredViewAsType(source, R.id.id_shoucishuru_jihuomima, "field 'idShoucishuruJihuomima'", EditText.class);
  }


  @Override
  public void unbind() {
    ZaiCiJiHuoActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idShoucishuruShurujihuoma = null;
    target.idShoucishuruJihuomima = null;
  }
}
