/*
 * Wires EzvizCameraActivity's annotated view fields and its back-button click to views found under
 * a root view, and undoes both on unbind. The single-argument constructor uses the window's decor
 * view as that root. Each lookup is required, so a missing view fails the binding. unbind may run
 * only once.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class EzvizCameraActivity_ViewBinding implements Unbinder {
  private EzvizCameraActivity target;

  /**
   * Held so that unbind can remove the listener it attached.
   */
  private View view2131296868;

  public EzvizCameraActivity_ViewBinding(EzvizCameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EzvizCameraActivity_ViewBinding(final EzvizCameraActivity target, View source) {
    this.target = target;

    target.ezvizCameraListview = Utils.findRequiredViewAsType(source, R.id.ezviz_camera_listview, "field 'ezvizCameraListview'", ListView.class);
    target.loginEzvizBtn = Utils.findRequiredViewAsType(source, R.id.login_ezviz_btn, "field 'loginEzvizBtn'", Button.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.loadingbar = Utils.findRequiredViewAsType(source, R.id.loadingbar, "field 'loadingbar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_toggle, "method 'backOut'");
    view2131296868 = view;
    // Forwards clicks to backOut; the debouncing base class drops rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backOut();
      }
    });
  }

  @Override
  public void unbind() {
    EzvizCameraActivity target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ezvizCameraListview = null;
    target.loginEzvizBtn = null;
    target.tv_title = null;
    target.loadingbar = null;

    // Removing the listener drops its reference to the activity.
    view2131296868.setOnClickListener(null);
    view2131296868 = null;
  }
}
