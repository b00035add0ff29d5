/*
 * Connects a clock row holder to its item layout. The constructor looks up the switch and four
 * text views in source by id and stores them on the holder, and unbind drops those references.
 */
package com.midenix.app.imagichome.business.categoryservice;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class DingshinaozhongActivity$MenuAdapter$DefaultViewHolder_ViewBinding implements Unbinder {
  private DingshinaozhongActivity.MenuAdapter.DefaultViewHolder target;

  public DingshinaozhongActivity$MenuAdapter$DefaultViewHolder_ViewBinding(DingshinaozhongActivity.MenuAdapter.DefaultViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name in its message when the id is missing or the
    // view has another type.
    target.shengyinToggle = Utils.findRequiredViewAsType(source, R.id.shengyin_toggle, "field 'shengyinToggle'", SwitchCompat.class);
    target.idJieriyouxiao = Utils.findRequiredViewAsType(source, R.id.id_jieriyouxiao, "field 'idJieriyouxiao'", TextView.class);
    target.idTime = Utils.findRequiredViewAsType(source, R.id.id_time, "field 'idTime'", TextView.class);
    target.idGongzuori = Utils.findRequiredViewAsType(source, R.id.id_gongzuori, "field 'idGongzuori'", TextView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'idText'", TextView.class);
  }

  @Override
  public void unbind() {
    DingshinaozhongActivity.MenuAdapter.DefaultViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shengyinToggle = null;
    target.idJieriyouxiao = null;
    target.idTime = null;
    target.idGongzuori = null;
    target.idText = null;
  }
}
