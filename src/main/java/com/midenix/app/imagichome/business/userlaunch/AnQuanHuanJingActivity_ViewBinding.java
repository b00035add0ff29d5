// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.RadioGroup;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class AnQuanHuanJingActivity_ViewBinding implements Unbinder {
  private AnQuanHuanJingActivity target;

  @UiThread
  public AnQuanHuanJingActivity_ViewBinding(AnQuanHuanJingActivity target) {
    // Searches the decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnQuanHuanJingActivity_ViewBinding(AnQuanHuanJingActivity target, View source) {
    this.target = target;

    // Throws if id_anquan_group is missing or is not a RadioGroup.
    target.idAnquanGroup = Utils.findRequiredViewAsType(source, R.id.id_anquan_group, "field 'idAnquanGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnQuanHuanJingActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idAnquanGroup = null;
  }
}
