// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.allrooms;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Only the two-argument constructor exists, so the fragment passes its own inflated root as
 * source.
 */
public class FangjianShebeiFragment_ViewBinding implements Unbinder {
  private FangjianShebeiFragment target;

  @UiThread
  public FangjianShebeiFragment_ViewBinding(FangjianShebeiFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarMidContainer = Utils.findRequiredViewAsType(source, R.id.toolbar_mid_container, "field 'toolbarMidContainer'", RelativeLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.camera_layout = Utils.findRequiredViewAsType(source, R.id.camera_layout, "field 'camera_layout'", LinearLayout.class);
    // videoContainer is a field PadFangjianShebeiFragment hides in its initCameraDevices, so it
    // must be bound before that runs.
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FangjianShebeiFragment target = this.target;
    // Calling unbind twice throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the fragment drop its views once unbound; reading them later gives null.
    target.toolbar = null;
    target.toolbarMidContainer = null;
    target.recycleView = null;
    target.camera_layout = null;
    target.videoContainer = null;
  }
}
