/*
 * Looks up the four views that BaocunluzhiActivity declares with @BindView and assigns them to its
 * fields. unbind later clears them.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class BaocunluzhiActivity_ViewBinding implements Unbinder {
  private BaocunluzhiActivity target;

  /**
   * With no source view, the window's decor view is used as the root of the search.
   */
  public BaocunluzhiActivity_ViewBinding(BaocunluzhiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaocunluzhiActivity_ViewBinding(BaocunluzhiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or the
    // view has a different type.
    target.idItemImg = Utils.findRequiredViewAsType(source, R.id.id_item_img, "field 'idItemImg'", ImageView.class);
    target.shurumincheng = Utils.findRequiredViewAsType(source, R.id.shurumincheng, "field 'shurumincheng'", EditText.class);
    target.idBaocun = Utils.findRequiredViewAsType(source, R.id.id_baocun, "field 'idBaocun'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaocunluzhiActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idItemImg = null;
    target.shurumincheng = null;
    target.idBaocun = null;
    target.recyclerView = null;
  }
}
