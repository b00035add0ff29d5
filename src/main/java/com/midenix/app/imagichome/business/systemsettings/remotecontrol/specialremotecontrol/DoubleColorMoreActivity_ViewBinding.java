/*
 * Connects a DoubleColorMoreActivity to its layout. The constructor looks up every required view
 * under a root view, casts each one to its declared type and stores it in the activity's fields,
 * then wires the back-arrow view to the activity's onViewClicked. unbind reverses this: it nulls
 * every field and detaches the one click listener, and it may run only once per binding. The
 * one-argument constructor uses the activity window's decor view as the root, so setContentView
 * must already have run.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class DoubleColorMoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private DoubleColorMoreActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after
   * target.ivToggle has been cleared.
   */
  private View ivToggleView;

  public DoubleColorMoreActivity_ViewBinding(DoubleColorMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoubleColorMoreActivity_ViewBinding(final DoubleColorMoreActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent under source; the description text names both the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The remaining views are only looked up, cast and stored; none of them gets a listener from
    // this binding.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rc_top_open = Utils.findRequiredViewAsType(source, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    target.rc_top_close = Utils.findRequiredViewAsType(source, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
    target.spring_btn = Utils.findRequiredViewAsType(source, R.id.spring_btn, "field 'spring_btn'", Button.class);
    target.summer_btn = Utils.findRequiredViewAsType(source, R.id.summer_btn, "field 'summer_btn'", Button.class);
    target.autumn_btn = Utils.findRequiredViewAsType(source, R.id.autumn_btn, "field 'autumn_btn'", Button.class);
    target.winter_btn = Utils.findRequiredViewAsType(source, R.id.winter_btn, "field 'winter_btn'", Button.class);
    target.flip_btn = Utils.findRequiredViewAsType(source, R.id.flip_btn, "field 'flip_btn'", Button.class);
    target.dali_SeekBar = Utils.findRequiredViewAsType(source, R.id.dali_SeekBar, "field 'dali_SeekBar'", SeekBar.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", SeekBar.class);
    target.dali_value = Utils.findRequiredViewAsType(source, R.id.dali_value, "field 'dali_value'", TextView.class);
    target.system_area = Utils.findRequiredViewAsType(source, R.id.id_system_area, "field 'system_area'", TextView.class);
    target.floor_area = Utils.findRequiredViewAsType(source, R.id.id_floor_area, "field 'floor_area'", TextView.class);
    target.room_area = Utils.findRequiredViewAsType(source, R.id.id_room_area, "field 'room_area'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still has
    // a reference to work on.
    DoubleColorMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivToggle = null;
    target.tv_fontright = null;
    target.tvTitle = null;
    target.rc_top_open = null;
    target.rc_top_close = null;
    target.spring_btn = null;
    target.summer_btn = null;
    target.autumn_btn = null;
    target.winter_btn = null;
    target.flip_btn = null;
    target.dali_SeekBar = null;
    target.verticalSeekBar = null;
    target.dali_value = null;
    target.system_area = null;
    target.floor_area = null;
    target.room_area = null;

    // Removing the listener breaks the view's link to the anonymous listener that captured the
    // activity.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
