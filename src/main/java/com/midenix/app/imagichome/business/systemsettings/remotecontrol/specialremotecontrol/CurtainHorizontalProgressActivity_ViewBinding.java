// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import java.lang.IllegalStateException;
import java.lang.Override;

public class CurtainHorizontalProgressActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set in the constructor and cleared by
   * unbind, and unbind uses its null value to detect a second call.
   */
  private CurtainHorizontalProgressActivity target;

  /**
   * Holds the back-arrow view so that unbind can remove its click listener. No other view in this
   * binding gets a listener.
   */
  private View view7f0b00e5;

  /**
   * Looks views up in the activity window's decor view, so the content view must already be set.
   * If it is not, the required lookups below throw.
   */
  @UiThread
  public CurtainHorizontalProgressActivity_ViewBinding(CurtainHorizontalProgressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CurtainHorizontalProgressActivity_ViewBinding(
      final CurtainHorizontalProgressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_toggle is missing. Its message names both the field and the
    // click method that depend on that view.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    // Taps go through Butter Knife's DebouncingOnClickListener, which ignores clicks that come too
    // close after one it has just handled. Each accepted tap calls onViewClicked() with no
    // arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup finds the view and casts it in one step, and throws if the view is
    // missing or of another type. None of these views gets a listener.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWinMoring = Utils.findRequiredViewAsType(source, R.id.tv_win_moring, "field 'tvWinMoring'", TextView.class);
    target.tvWinNoon = Utils.findRequiredViewAsType(source, R.id.tv_win_noon, "field 'tvWinNoon'", TextView.class);
    target.tvWinEvening = Utils.findRequiredViewAsType(source, R.id.tv_win_evening, "field 'tvWinEvening'", TextView.class);
    target.tvWinNight = Utils.findRequiredViewAsType(source, R.id.tv_win_night, "field 'tvWinNight'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.horizontalSeekBar = Utils.findRequiredViewAsType(source, R.id.horizontalSeekBar, "field 'horizontalSeekBar'", SeekBar.class);
    target.tvWinOpen = Utils.findRequiredViewAsType(source, R.id.tv_win_open, "field 'tvWinOpen'", TextView.class);
    target.tvWinStop = Utils.findRequiredViewAsType(source, R.id.tv_win_stop, "field 'tvWinStop'", TextView.class);
    target.tvWinClose = Utils.findRequiredViewAsType(source, R.id.tv_win_close, "field 'tvWinClose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurtainHorizontalProgressActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so the check above already fails for any later call.
    this.target = null;

    target.ivToggle = null;
    target.tv_fontright = null;
    target.tvTitle = null;
    target.tvWinMoring = null;
    target.tvWinNoon = null;
    target.tvWinEvening = null;
    target.tvWinNight = null;
    target.tvProgress = null;
    target.horizontalSeekBar = null;
    target.tvWinOpen = null;
    target.tvWinStop = null;
    target.tvWinClose = null;

    // Removes the listener, because it still refers to the activity, before the view reference is
    // dropped.
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
  }
}
