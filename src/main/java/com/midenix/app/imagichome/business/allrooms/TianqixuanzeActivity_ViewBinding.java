/*
 * ButterKnife binding for TianqixuanzeActivity: the constructor finds the three required views
 * under a root view and assigns them to the activity's fields, and unbind clears them. Each
 * binding may be unbound only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class TianqixuanzeActivity_ViewBinding implements Unbinder {
  private TianqixuanzeActivity target;

  public TianqixuanzeActivity_ViewBinding(TianqixuanzeActivity target) {
    // With no root given, the window's decor view is searched, so the whole content layout is
    // covered.
    this(target, target.getWindow().getDecorView());
  }

  public TianqixuanzeActivity_ViewBinding(TianqixuanzeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.idInput = Utils.findRequiredViewAsType(source, R.id.id_input, "field 'idInput'", EditText.class);
    target.pro_bar = Utils.findRequiredViewAsType(source, R.id.pro_bar, "field 'pro_bar'", ProgressBar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.id_recyclerview, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TianqixuanzeActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to these views.
    target.idInput = null;
    target.pro_bar = null;
    target.recycleView = null;
  }
}
