// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * This is the binding class that ButterKnife.bind uses for Guide4Fragment; it sets the two fields
 * that the fragment fills in onCreateView.
 */
public class Guide4Fragment_ViewBinding implements Unbinder {
  private Guide4Fragment target;

  @UiThread
  public Guide4Fragment_ViewBinding(Guide4Fragment target, View source) {
    this.target = target;

    target.idImg = Utils.findRequiredViewAsType(source, R.id.id_img, "field 'idImg'", ImageView.class);
    target.idText = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'idText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Guide4Fragment target = this.target;
    // The null check on target guards against a double unbind, which can happen if onDestroyView
    // ran twice on one binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idImg = null;
    target.idText = null;
  }
}
