/*
 * Finds the three EditText views of ShouCiJiHuoActivity by id and assigns them to its fields when
 * binding runs. unbind sets those fields back to null. No listeners are attached here, so clearing
 * the fields is all unbind does.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ShouCiJiHuoActivity_ViewBinding implements Unbinder {
  private ShouCiJiHuoActivity target;

  public ShouCiJiHuoActivity_ViewBinding(ShouCiJiHuoActivity target) {
    // The window's decor view is the root, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public ShouCiJiHuoActivity_ViewBinding(ShouCiJiHuoActivity target, View source) {
    this.target = target;

    // If an id is missing or its view is not an EditText, the lookup fails with the quoted field
    // name.
    target.idShoucishuruShurujihuoma = Utils.findRequiredViewAsType(source, R.id.id_shoucishuru_shurujihuoma, "field 'idShoucishuruShurujihuoma'", EditText.class);
    target.idShoucishuruJieshouhuizhiyouxiang = Utils.findRequiredViewAsType(source, R.id.id_shoucishuru_jieshouhuizhiyouxiang, "field 'idShoucishuruJieshouhuizhiyouxiang'", EditText.class);
    target.idShoucishuruShezhijihuomima = Utils.findRequiredViewAsType(source, R.id.id_shoucishuru_shezhijihuomima, "field 'idShoucishuruShezhijihuomima'", EditText.class);
  }


  @Override
  public void unbind() {
    ShouCiJiHuoActivity target = this.target;
    // target is cleared on the first call, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idShoucishuruShurujihuoma = null;
    target.idShoucishuruJieshouhuizhiyouxiang = null;
    target.idShoucishuruShezhijihuomima = null;
  }
}
