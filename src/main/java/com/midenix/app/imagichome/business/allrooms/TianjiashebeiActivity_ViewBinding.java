// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds the id_gaoqinshexiangtou row of TianjiashebeiActivity and sends its clicks to
 * onViewClicked; unbind undoes this.
 */
public class TianjiashebeiActivity_ViewBinding implements Unbinder {
  private TianjiashebeiActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View view7f0b013f;

  @UiThread
  public TianjiashebeiActivity_ViewBinding(TianjiashebeiActivity target) {
    // Needs the activity's content view set, as the decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TianjiashebeiActivity_ViewBinding(final TianjiashebeiActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names the field and handler.
    view = Utils.findRequiredView(source, R.id.id_gaoqinshexiangtou, "field 'idGaoqinshexiangtou' and method 'onViewClicked'");
    // castView throws unless the view is a RelativeLayout.
    target.idGaoqinshexiangtou = Utils.castView(view, R.id.id_gaoqinshexiangtou, "field 'idGaoqinshexiangtou'", RelativeLayout.class);
    view7f0b013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TianjiashebeiActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idGaoqinshexiangtou = null;

    // Removing the listener lets the row stop holding the activity.
    view7f0b013f.setOnClickListener(null);
    view7f0b013f = null;
  }
}
