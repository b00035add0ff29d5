/*
 * Binds PreviewOrOperateRemoteControlActivity's fields to views by id and routes clicks on seven
 * of them to its onViewClicked. The two-argument constructor finds each required view in source,
 * casts it to the field's type and stores it on the activity; for clickable views it also keeps
 * the view so unbind can detach its listener later. unbind reverses this by nulling every bound
 * field and listener, and may run only once per binding.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class PreviewOrOperateRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private PreviewOrOperateRemoteControlActivity target;

  /**
   * Each of these seven fields keeps one clickable view so unbind can remove its click listener.
   */
  private View view7f090264;

  private View view7f0902a5;

  private View view7f0902a9;

  private View view7f0902a2;

  private View view7f0902a8;

  private View view7f09037c;

  private View view7f09037b;

  public PreviewOrOperateRemoteControlActivity_ViewBinding(
      PreviewOrOperateRemoteControlActivity target) {
    // Uses the activity window's decor view as the root, so every id is searched in the whole
    // content of the window.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewOrOperateRemoteControlActivity_ViewBinding(
      final PreviewOrOperateRemoteControlActivity target, View source) {
    this.target = target;

    View view;
    // A missing view makes the lookup throw; the description text names the field and method for
    // that error message.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f090264 = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, and forwards the rest to onViewClicked with the clicked view, whose id selects the
    // case there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept for unbind.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    // Bound as a plain View with no cast, since the field is declared as View.
    target.layout_topbutton_tab = Utils.findRequiredView(source, R.id.rctoggle_topbar_layout, "field 'layout_topbutton_tab'");
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.addContent = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'addContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_gesture, "field 'llGesture' and method 'onViewClicked'");
    target.llGesture = Utils.castView(view, R.id.ll_gesture, "field 'llGesture'", LinearLayout.class);
    view7f0902a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_keyboard, "field 'llKeyboard' and method 'onViewClicked'");
    target.llKeyboard = Utils.castView(view, R.id.ll_keyboard, "field 'llKeyboard'", LinearLayout.class);
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_favorites, "field 'llFavorites' and method 'onViewClicked'");
    target.llFavorites = Utils.castView(view, R.id.ll_favorites, "field 'llFavorites'", LinearLayout.class);
    view7f0902a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    view7f0902a8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIconGesture = Utils.findRequiredViewAsType(source, R.id.tv_icon_gesture, "field 'tvIconGesture'", IconfontNormal.class);
    target.tvGesture = Utils.findRequiredViewAsType(source, R.id.tv_gesture, "field 'tvGesture'", TextView.class);
    target.tvIconKeyboard = Utils.findRequiredViewAsType(source, R.id.tv_icon_keyboard, "field 'tvIconKeyboard'", IconfontNormal.class);
    target.tvKeyboard = Utils.findRequiredViewAsType(source, R.id.tv_keyboard, "field 'tvKeyboard'", TextView.class);
    target.tvIconFavorites = Utils.findRequiredViewAsType(source, R.id.tv_icon_favorites, "field 'tvIconFavorites'", IconfontNormal.class);
    target.tvFavorites = Utils.findRequiredViewAsType(source, R.id.tv_favorites, "field 'tvFavorites'", TextView.class);
    target.tvIconHelp = Utils.findRequiredViewAsType(source, R.id.tv_icon_help, "field 'tvIconHelp'", IconfontNormal.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
    // The open and close buttons are bound like the tabs, so their clicks also reach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rc_top_open, "field 'rc_top_open' and method 'onViewClicked'");
    target.rc_top_open = Utils.castView(view, R.id.rc_top_open, "field 'rc_top_open'", Button.class);
    view7f09037c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rc_top_close, "field 'rc_top_close' and method 'onViewClicked'");
    target.rc_top_close = Utils.castView(view, R.id.rc_top_close, "field 'rc_top_close'", Button.class);
    view7f09037b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewOrOperateRemoteControlActivity target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding no longer holds the activity even while the rest of unbind
    // runs.
    this.target = null;

    // Every field set in the constructor is nulled, so the activity must not touch its views after
    // unbinding.
    target.ivToggle = null;
    target.tv_fontright = null;
    target.layout_topbutton_tab = null;
    target.tv_right = null;
    target.tvTitle = null;
    target.addContent = null;
    target.llGesture = null;
    target.llKeyboard = null;
    target.llFavorites = null;
    target.llHelp = null;
    target.tvIconGesture = null;
    target.tvGesture = null;
    target.tvIconKeyboard = null;
    target.tvKeyboard = null;
    target.tvIconFavorites = null;
    target.tvFavorites = null;
    target.tvIconHelp = null;
    target.tvHelp = null;
    target.rc_top_open = null;
    target.rc_top_close = null;

    // Removing the listeners drops their reference to the target activity held by the anonymous
    // listener classes.
    view7f090264.setOnClickListener(null);
    view7f090264 = null;
    view7f0902a5.setOnClickListener(null);
    view7f0902a5 = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
    view7f0902a2.setOnClickListener(null);
    view7f0902a2 = null;
    view7f0902a8.setOnClickListener(null);
    view7f0902a8 = null;
    view7f09037c.setOnClickListener(null);
    view7f09037c = null;
    view7f09037b.setOnClickListener(null);
    view7f09037b = null;
  }
}
