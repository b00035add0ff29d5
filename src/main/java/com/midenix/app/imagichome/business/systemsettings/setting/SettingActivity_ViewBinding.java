/*
 * Binds SettingActivity's annotated view fields to views found under a given root, and routes
 * clicks on fourteen views to its onViewClicked. Each clickable view is looked up, cast to its
 * field's type, stored on the target and kept in a private field here. Its listener is a
 * DebouncingOnClickListener, so every tap reaches the single switch in SettingActivity. unbind
 * clears the target's fields and detaches every listener. It works once only, and a second call
 * throws.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value here marks the binding as
   * already released.
   */
  private SettingActivity target;

  /**
   * References to the clickable views are kept here, not read back from the target, because unbind
   * nulls the target's fields before it removes the listeners.
   */
  private View ivToggleView;
  private View rlYonghuxiguanView;
  private View rlShijianjiaoyanView;
  private View rlGuanzhufangjianView;
  private View rlYaokongshipeiView;
  private View rlXitongshuaxinView;
  private View rlShebeibaohuView;
  private View rlAnquanjibieView;
  private View rlShujutongbuView;
  private View rlXitongshuaxinHuancunView;
  private View rlAboutUsView;
  private View rlShoushimimView;
  private View rlDebugView;
  private View rlGenerateAuthcodeView;

  /**
   * For an activity, the root is the window's decor view, so setContentView must have run before
   * binding.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup uses a required variant, which throws if an id is missing from the layout or has
   * the wrong type. The descriptive string is used in that error message.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Bound for display only, with no click listener.
    target.tv_icon_rightarrow = Utils.findRequiredViewAsType(source, R.id.tv_icon_rightarrow, "field 'tv_icon_rightarrow'", TextView.class);
    View view;
    // One local view variable is reused for each clickable id in turn. The assignment to the
    // private field is what keeps each view reachable for unbind.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", TextView.class);
    ivToggleView = view;
    // The debouncing listener drops a click that comes before the previous click's re-enable has
    // been posted, so a quick double tap starts one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The title has no click handling, so nothing is stored for it here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_yonghuxiguan, "field 'rlYonghuxiguan' and method 'onViewClicked'");
    target.rlYonghuxiguan = Utils.castView(view, R.id.rl_yonghuxiguan, "field 'rlYonghuxiguan'", RelativeLayout.class);
    rlYonghuxiguanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shijianjiaoyan, "field 'rlShijianjiaoyan' and method 'onViewClicked'");
    target.rlShijianjiaoyan = Utils.castView(view, R.id.rl_shijianjiaoyan, "field 'rlShijianjiaoyan'", RelativeLayout.class);
    rlShijianjiaoyanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guanzhufangjian, "field 'rlGuanzhufangjian' and method 'onViewClicked'");
    target.rlGuanzhufangjian = Utils.castView(view, R.id.rl_guanzhufangjian, "field 'rlGuanzhufangjian'", RelativeLayout.class);
    rlGuanzhufangjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yaokongshipei, "field 'rlYaokongshipei' and method 'onViewClicked'");
    target.rlYaokongshipei = Utils.castView(view, R.id.rl_yaokongshipei, "field 'rlYaokongshipei'", RelativeLayout.class);
    rlYaokongshipeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both refresh rows are wired the same way, and SettingActivity tells them apart by view id in
    // its switch.
    view = Utils.findRequiredView(source, R.id.rl_xitongshuaxin, "field 'rlXitongshuaxin' and method 'onViewClicked'");
    target.rlXitongshuaxin = Utils.castView(view, R.id.rl_xitongshuaxin, "field 'rlXitongshuaxin'", RelativeLayout.class);
    rlXitongshuaxinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shebeibaohu, "field 'rlShebeibaohu' and method 'onViewClicked'");
    target.rlShebeibaohu = Utils.castView(view, R.id.rl_shebeibaohu, "field 'rlShebeibaohu'", RelativeLayout.class);
    rlShebeibaohuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_anquanjibie, "field 'rlAnquanjibie' and method 'onViewClicked'");
    target.rlAnquanjibie = Utils.castView(view, R.id.rl_anquanjibie, "field 'rlAnquanjibie'", RelativeLayout.class);
    rlAnquanjibieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The target field is named rl_shujutongbu while the stored view is rlShujutongbuView; unbind
    // must use these exact names.
    view = Utils.findRequiredView(source, R.id.rl_shujutongbu, "field 'rl_shujutongbu' and method 'onViewClicked'");
    target.rl_shujutongbu = Utils.castView(view, R.id.rl_shujutongbu, "field 'rl_shujutongbu'", RelativeLayout.class);
    rlShujutongbuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_xitongshuaxin_huancun, "field 'rlXitongshuaxinHuancun' and method 'onViewClicked'");
    target.rlXitongshuaxinHuancun = Utils.castView(view, R.id.rl_xitongshuaxin_huancun, "field 'rlXitongshuaxinHuancun'", RelativeLayout.class);
    rlXitongshuaxinHuancunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_shoushimim, "field 'rl_shoushimim' and method 'onViewClicked'");
    target.rl_shoushimim = Utils.castView(view, R.id.rl_shoushimim, "field 'rl_shoushimim'", RelativeLayout.class);
    rlShoushimimView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The debug and auth-code rows are bound even while hidden, so the layout must always contain
    // their ids.
    view = Utils.findRequiredView(source, R.id.rl_debug, "field 'rlDebug' and method 'onViewClicked'");
    target.rlDebug = Utils.castView(view, R.id.rl_debug, "field 'rlDebug'", RelativeLayout.class);
    rlDebugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_generate_authcode, "field 'rlGenerateAuthcode' and method 'onViewClicked'");
    target.rlGenerateAuthcode = Utils.castView(view, R.id.rl_generate_authcode, "field 'rlGenerateAuthcode'", RelativeLayout.class);
    rlGenerateAuthcodeView = view;
    // Last binding; any clickable view added to SettingActivity's @OnClick list needs the same
    // three steps here plus matching cleanup in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The null check makes a second unbind fail loudly instead of touching views that are already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a failure partway through still leaves the
    // binding marked as released.
    this.target = null;

    // After this the activity's view fields are null, so SettingActivity code must not touch them
    // after unbinding.
    target.tv_icon_rightarrow = null;
    target.ivToggle = null;
    target.tvTitle = null;
    target.rlYonghuxiguan = null;
    target.rlShijianjiaoyan = null;
    target.rlGuanzhufangjian = null;
    target.rlYaokongshipei = null;
    target.rlXitongshuaxin = null;
    target.rlShebeibaohu = null;
    target.rlAnquanjibie = null;
    target.rl_shujutongbu = null;
    target.rlXitongshuaxinHuancun = null;
    target.rlAboutUs = null;
    target.rl_shoushimim = null;
    target.rlDebug = null;
    target.rlGenerateAuthcode = null;

    // Removing each listener drops the views' references to the debouncing listeners, which hold
    // the target activity.
    ivToggleView.setOnClickListener(null);
    ivToggleView = null;
    rlYonghuxiguanView.setOnClickListener(null);
    rlYonghuxiguanView = null;
    rlShijianjiaoyanView.setOnClickListener(null);
    rlShijianjiaoyanView = null;
    rlGuanzhufangjianView.setOnClickListener(null);
    rlGuanzhufangjianView = null;
    rlYaokongshipeiView.setOnClickListener(null);
    rlYaokongshipeiView = null;
    rlXitongshuaxinView.setOnClickListener(null);
    rlXitongshuaxinView = null;
    rlShebeibaohuView.setOnClickListener(null);
    rlShebeibaohuView = null;
    rlAnquanjibieView.setOnClickListener(null);
    rlAnquanjibieView = null;
    rlShujutongbuView.setOnClickListener(null);
    rlShujutongbuView = null;
    rlXitongshuaxinHuancunView.setOnClickListener(null);
    rlXitongshuaxinHuancunView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    rlShoushimimView.setOnClickListener(null);
    rlShoushimimView = null;
    rlDebugView.setOnClickListener(null);
    rlDebugView = null;
    // Last clickable view; every view stored in the constructor is detached and nulled here.
    rlGenerateAuthcodeView.setOnClickListener(null);
    rlGenerateAuthcodeView = null;
  }
}
