/*
 * Binds the three views that ChuangjianQingjinActivity needs, looking them up by id under a root
 * view, and clears them again on unbind.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ChuangjianQingjinActivity_ViewBinding implements Unbinder {
  private ChuangjianQingjinActivity target;

  @UiThread
  public ChuangjianQingjinActivity_ViewBinding(ChuangjianQingjinActivity target) {
    // With no root given, the lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChuangjianQingjinActivity_ViewBinding(ChuangjianQingjinActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with the id is missing or has another type, so the
    // layout must contain all three.
    target.idBaocun = Utils.findRequiredViewAsType(source, R.id.id_baocun, "field 'idBaocun'", TextView.class);
    target.id_header_text = Utils.findRequiredViewAsType(source, R.id.id_header_text, "field 'id_header_text'", TextView.class);
    target.idRecyclerview = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'idRecyclerview'", SwipeMenuRecyclerView.class);
  }

  @Override
  public void unbind() {
    ChuangjianQingjinActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idBaocun = null;
    target.id_header_text = null;
    target.idRecyclerview = null;
  }
}
