/*
 * Connects the fields of CurtainVerticalProgressActivity to the views in its layout and routes
 * back-arrow clicks to onViewClicked; unbind later undoes all of this. Lookups use ButterKnife's
 * required-view helpers, so a missing id or a view of the wrong type fails at bind time with a
 * message that names the field. The arrow's view is kept in ivToggleView so that unbind can detach
 * its listener.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import com.midenix.smartlifelibrary.view.VerticalSeekBar;

public class CurtainVerticalProgressActivity_ViewBinding implements Unbinder {
  private CurtainVerticalProgressActivity target;

  private View ivToggleView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set when
   * this constructor runs.
   */
  public CurtainVerticalProgressActivity_ViewBinding(CurtainVerticalProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CurtainVerticalProgressActivity_ViewBinding(final CurtainVerticalProgressActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only to build the error message when the view cannot be
    // found.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks, so a quick double tap calls
    // finish through onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWinMoring = Utils.findRequiredViewAsType(source, R.id.tv_win_moring, "field 'tvWinMoring'", TextView.class);
    target.tvWinNoon = Utils.findRequiredViewAsType(source, R.id.tv_win_noon, "field 'tvWinNoon'", TextView.class);
    target.tvWinEvening = Utils.findRequiredViewAsType(source, R.id.tv_win_evening, "field 'tvWinEvening'", TextView.class);
    target.tvWinNight = Utils.findRequiredViewAsType(source, R.id.tv_win_night, "field 'tvWinNight'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.verticalSeekBar = Utils.findRequiredViewAsType(source, R.id.verticalSeekBar, "field 'verticalSeekBar'", VerticalSeekBar.class);
    target.tvWinOpen = Utils.findRequiredViewAsType(source, R.id.tv_win_open, "field 'tvWinOpen'", TextView.class);
    target.tvWinStop = Utils.findRequiredViewAsType(source, R.id.tv_win_stop, "field 'tvWinStop'", TextView.class);
    target.tvWinClose = Utils.findRequiredViewAsType(source, R.id.tv_win_close, "field 'tvWinClose'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second call to unbind
    // throws instead of repeating the cleanup.
    CurtainVerticalProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field stops the activity from holding on to views after unbinding.
    target.ivToggle = null;
    target.tv_fontright = null;
    target.tvTitle = null;
    target.tvWinMoring = null;
    target.tvWinNoon = null;
    target.tvWinEvening = null;
    target.tvWinNight = null;
    target.tvProgress = null;
    target.verticalSeekBar = null;
    target.tvWinOpen = null;
    target.tvWinStop = null;
    target.tvWinClose = null;

    // Removing the click listener drops its reference to the activity, and then the stored view
    // itself is released.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
  }
}
