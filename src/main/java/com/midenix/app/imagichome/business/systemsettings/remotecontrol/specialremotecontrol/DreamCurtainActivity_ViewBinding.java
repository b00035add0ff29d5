/*
 * Connects a DreamCurtainActivity to its layout by looking up each required view under a root,
 * storing it in the activity's fields and routing clicks on the back arrow to onViewClicked;
 * unbind clears those fields and that listener. Only the back arrow is wired here, because the
 * activity attaches the other buttons' handlers itself. The one-argument constructor roots the
 * lookup at the window's decor view, so the content view must already be set.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DreamCurtainActivity_ViewBinding implements Unbinder {
  private DreamCurtainActivity target;

  /**
   * Held so unbind can detach the listener after the activity's own reference has been nulled.
   */
  private View ivToggleView;

  public DreamCurtainActivity_ViewBinding(DreamCurtainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DreamCurtainActivity_ViewBinding(final DreamCurtainActivity target, View source) {
    this.target = target;

    View view;
    // Throws an error naming the field and the method if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    // Debouncing drops rapid repeat taps, so finish is triggered only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The seek bar and text views are only stored here; the activity attaches their listeners
    // after binding.
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", SeekBar.class);
    target.tvDreamOpen = Utils.findRequiredViewAsType(source, R.id.tv_dream_open, "field 'tvDreamOpen'", TextView.class);
    target.tvDreamStop = Utils.findRequiredViewAsType(source, R.id.tv_dream_stop, "field 'tvDreamStop'", TextView.class);
    target.tvDreamClose = Utils.findRequiredViewAsType(source, R.id.tv_dream_close, "field 'tvDreamClose'", TextView.class);
    target.tvDreamLeft = Utils.findRequiredViewAsType(source, R.id.tv_dream_dimmer_left, "field 'tvDreamLeft'", TextView.class);
    target.tvDreamRight = Utils.findRequiredViewAsType(source, R.id.tv_dream_dimmer_right, "field 'tvDreamRight'", TextView.class);
    target.tvDreamDimmerStop = Utils.findRequiredViewAsType(source, R.id.tv_dream_dimmer_stop, "field 'tvDreamDimmerStop'", TextView.class);
  }

  @Override
  public void unbind() {
    DreamCurtainActivity target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tv_fontright = null;
    target.tvTitle = null;
    target.tvProgress = null;
    target.verticalSeekBar = null;
    target.tvDreamOpen = null;
    target.tvDreamStop = null;
    target.tvDreamClose = null;
    target.tvDreamLeft = null;
    target.tvDreamRight = null;
    target.tvDreamDimmerStop = null;

    // Detaching the listener keeps the back-arrow view from holding the activity through the
    // captured target.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
