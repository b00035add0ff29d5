/*
 * Wires UserHabitActivity's annotated fields and click handler to views found by id, in the form
 * ButterKnife's annotation processing produces. ButterKnife.bind locates this class by its name
 * suffix. Its constructor assigns every field and sends clicks on five views to onViewClicked.
 * unbind later nulls those fields and detaches the listeners it added, and it can run only once.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class UserHabitActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound/unbound flag: unbind sets it to null, and a second unbind then fails.
   */
  private UserHabitActivity target;

  /**
   * The five click views are kept only so that unbind can remove the listeners this class
   * installed.
   */
  private View ivToggleClickView;

  private View rlShebeiClickView;

  private View rlQingjingClickView;

  private View rlQuanjuqingjingClickView;

  private View rlFangjianClickView;

  /**
   * Uses the window's decor view as the search root, so every id must exist somewhere in the
   * activity's content.
   */
  public UserHabitActivity_ViewBinding(UserHabitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserHabitActivity_ViewBinding(final UserHabitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent. castView then checks the
    // type, so a layout mismatch fails here during binding and not at first use.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    ivToggleClickView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
    // itself, which limits rapid taps to one call of onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields without click handlers are found and type-checked in one step, with no listener
    // attached.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.shebeiCount = Utils.findRequiredViewAsType(source, R.id.shebei_count, "field 'shebeiCount'", TextView.class);
    target.qingjingCount = Utils.findRequiredViewAsType(source, R.id.qingjing_count, "field 'qingjingCount'", TextView.class);
    target.quanjuqingjingCount = Utils.findRequiredViewAsType(source, R.id.quanjuqingjing_count, "field 'quanjuqingjingCount'", TextView.class);
    target.fangjianCount = Utils.findRequiredViewAsType(source, R.id.fangjian_count, "field 'fangjianCount'", TextView.class);
    target.shengyinToggle = Utils.findRequiredViewAsType(source, R.id.shengyin_toggle, "field 'shengyinToggle'", SwitchCompat.class);
    target.zhendongToggle = Utils.findRequiredViewAsType(source, R.id.zhendong_toggle, "field 'zhendongToggle'", SwitchCompat.class);
    target.fanzhuanToggle = Utils.findRequiredViewAsType(source, R.id.fanzhuan_toggle, "field 'fanzhuanToggle'", SwitchCompat.class);
    target.shexiangtouToggle = Utils.findRequiredViewAsType(source, R.id.shexiangtou_toggle, "field 'shexiangtouToggle'", SwitchCompat.class);
    target.yaokongqiToggle = Utils.findRequiredViewAsType(source, R.id.yaokongqi_toggle, "field 'yaokongqiToggle'", SwitchCompat.class);
    target.kongbaiToggle = Utils.findRequiredViewAsType(source, R.id.kongbai_toggle, "field 'kongbaiToggle'", SwitchCompat.class);
    target.dingyueToggle = Utils.findRequiredViewAsType(source, R.id.dingyue_toggle, "field 'dingyueToggle'", SwitchCompat.class);
    target.networkToggle = Utils.findRequiredViewAsType(source, R.id.close_network_alarm_toggle, "field 'networkToggle'", SwitchCompat.class);
    // Only the field is bound here; the click listener on this row is installed by the activity's
    // onCreate, and unbind leaves that listener in place.
    target.rl_cleanDoorBellBinding = Utils.findRequiredViewAsType(source, R.id.rl_cleanDoorBellBinding, "field 'rl_cleanDoorBellBinding'", RelativeLayout.class);
    target.jingmoToggle = Utils.findRequiredViewAsType(source, R.id.jingmo_toggle, "field 'jingmoToggle'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.rl_shebei, "field 'rlShebei' and method 'onViewClicked'");
    target.rlShebei = Utils.castView(view, R.id.rl_shebei, "field 'rlShebei'", RelativeLayout.class);
    rlShebeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_qingjing, "field 'rlQingjing' and method 'onViewClicked'");
    target.rlQingjing = Utils.castView(view, R.id.rl_qingjing, "field 'rlQingjing'", RelativeLayout.class);
    rlQingjingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_quanjuqingjing, "field 'rlQuanjuqingjing' and method 'onViewClicked'");
    target.rlQuanjuqingjing = Utils.castView(view, R.id.rl_quanjuqingjing, "field 'rlQuanjuqingjing'", RelativeLayout.class);
    rlQuanjuqingjingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fangjian, "field 'rlFangjian' and method 'onViewClicked'");
    target.rlFangjian = Utils.castView(view, R.id.rl_fangjian, "field 'rlFangjian'", RelativeLayout.class);
    rlFangjianClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Assigned last; the constructor runs synchronously inside ButterKnife.bind, so all fields are
    // set before onCreate reads them.
    target.opendeviceWheninrcToggle = Utils.findRequiredViewAsType(source, R.id.opendevice_wheninrc_toggle, "field 'opendeviceWheninrcToggle'", SwitchCompat.class);
  }

  /**
   * Called by whoever holds the returned Unbinder; nothing in the activity shown here calls it.
   */
  @Override
  public void unbind() {
    UserHabitActivity target = this.target;
    // Throws on a second call instead of failing later on the already-nulled click views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are released, so the binding no longer references the activity
    // even if a later step throws.
    this.target = null;

    // Nulls every view field assigned by the constructor, including those with no listener.
    target.ivToggle = null;
    target.tvTitle = null;
    target.shebeiCount = null;
    target.qingjingCount = null;
    target.quanjuqingjingCount = null;
    target.fangjianCount = null;
    target.shengyinToggle = null;
    target.zhendongToggle = null;
    target.fanzhuanToggle = null;
    target.shexiangtouToggle = null;
    target.yaokongqiToggle = null;
    target.kongbaiToggle = null;
    target.dingyueToggle = null;
    target.networkToggle = null;
    target.rl_cleanDoorBellBinding = null;
    target.jingmoToggle = null;
    target.rlShebei = null;
    target.rlQingjing = null;
    target.rlQuanjuqingjing = null;
    target.rlFangjian = null;
    target.opendeviceWheninrcToggle = null;

    // Removes only the listeners this class set, then drops the stored views.
    ivToggleClickView.setOnClickListener(null);
    ivToggleClickView = null;
    rlShebeiClickView.setOnClickListener(null);
    rlShebeiClickView = null;
    rlQingjingClickView.setOnClickListener(null);
    rlQingjingClickView = null;
    rlQuanjuqingjingClickView.setOnClickListener(null);
    rlQuanjuqingjingClickView = null;
    rlFangjianClickView.setOnClickListener(null);
    rlFangjianClickView = null;
  }
}
