/*
 * Binds the views of ChuangjianbendiyonghuHasUserActivity's layout into that activity's fields by
 * id, checking each widget's type. ButterKnife throws during construction if any id is missing, so
 * the content view must be set first. There are no click handlers, so unbind only clears the bound
 * fields and the saved target, and a second call throws.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ChuangjianbendiyonghuHasUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private ChuangjianbendiyonghuHasUserActivity target;

  public ChuangjianbendiyonghuHasUserActivity_ViewBinding(
      ChuangjianbendiyonghuHasUserActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChuangjianbendiyonghuHasUserActivity_ViewBinding(
      ChuangjianbendiyonghuHasUserActivity target, View source) {
    this.target = target;

    target.idWangguan = Utils.findRequiredViewAsType(source, R.id.id_wangguan, "field 'idWangguan'", TextView.class);
    target.idWeiyibianhao = Utils.findRequiredViewAsType(source, R.id.id_weiyibianhao, "field 'idWeiyibianhao'", TextView.class);
    target.idIpDizhi = Utils.findRequiredViewAsType(source, R.id.id_ip_dizhi, "field 'idIpDizhi'", TextView.class);
    target.idIpDuankou = Utils.findRequiredViewAsType(source, R.id.id_ip_duankou, "field 'idIpDuankou'", TextView.class);
    target.idGongzuomoshi = Utils.findRequiredViewAsType(source, R.id.id_gongzuomoshi, "field 'idGongzuomoshi'", TextView.class);
    target.idWangguanVersion = Utils.findRequiredViewAsType(source, R.id.id_wangguan_version, "field 'idWangguanVersion'", TextView.class);
    // The list is bound like the text fields; the activity sets its layout manager and adapter
    // later.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChuangjianbendiyonghuHasUserActivity target = this.target;
    // Stops a repeated unbind instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idWangguan = null;
    target.idWeiyibianhao = null;
    target.idIpDizhi = null;
    target.idIpDuankou = null;
    target.idGongzuomoshi = null;
    target.idWangguanVersion = null;
    target.recycleView = null;
  }
}
