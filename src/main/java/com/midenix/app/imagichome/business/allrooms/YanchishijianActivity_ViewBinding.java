/*
 * Looks up the wheel and id_text views by id under a root view, assigns them to
 * YanchishijianActivity's fields, and clears those fields on unbind.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.weigan.loopview.LoopView;

public class YanchishijianActivity_ViewBinding implements Unbinder {
  private YanchishijianActivity target;

  public YanchishijianActivity_ViewBinding(YanchishijianActivity target) {
    // Searches from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public YanchishijianActivity_ViewBinding(YanchishijianActivity target, View source) {
    this.target = target;

    target.wheel = Utils.findRequiredViewAsType(source, R.id.wheel, "field 'wheel'", LoopView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'idText'", TextView.class);
  }

  @Override
  public void unbind() {
    YanchishijianActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheel = null;
    target.idText = null;
  }
}
