/*
 * Connects the activity's annotated fields to views in its layout and sends clicks on the back
 * arrow and the three bottom tabs to onViewClicked. The constructor looks up each id in the source
 * view, casts it to the field's type and stores it in the activity; the four clickable views are
 * also kept here so unbind can detach their listeners. unbind clears every field and listener and
 * may run only once; a second call throws.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

public class PadPreviewOrOperateRemoteControlActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; null marks the binding as already released.
   */
  private PadPreviewOrOperateRemoteControlActivity target;

  /**
   * Kept only so unbind can remove the click listeners these views were given.
   */
  private View toggleViewBinding;
  private View gestureViewBinding;
  private View favoritesViewBinding;
  private View helpViewBinding;

  public PadPreviewOrOperateRemoteControlActivity_ViewBinding(PadPreviewOrOperateRemoteControlActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PadPreviewOrOperateRemoteControlActivity_ViewBinding(final PadPreviewOrOperateRemoteControlActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the field and
    // method that need the view, for the error message.
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    toggleViewBinding = view;
    // Each click is forwarded to onViewClicked, which switches on the view id; performClick on
    // llGesture in onCreate runs through this same path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step and are not kept here.
    target.tv_fontright = Utils.findRequiredViewAsType(source, R.id.tv_fontright, "field 'tv_fontright'", IconfontRemoteNormal.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gesture, "field 'llGesture' and method 'onViewClicked'");
    target.llGesture = Utils.castView(view, R.id.ll_gesture, "field 'llGesture'", LinearLayout.class);
    gestureViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three containers are only assigned; onCreate and onViewClicked change their visibility
    // and fill the left and right ones with fragments.
    target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    target.left_addlayout = Utils.findRequiredViewAsType(source, R.id.left_addlayout, "field 'left_addlayout'", FrameLayout.class);
    target.right_addlayout = Utils.findRequiredViewAsType(source, R.id.right_addlayout, "field 'right_addlayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_favorites, "field 'llFavorites' and method 'onViewClicked'");
    target.llFavorites = Utils.castView(view, R.id.ll_favorites, "field 'llFavorites'", LinearLayout.class);
    favoritesViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = Utils.castView(view, R.id.ll_help, "field 'llHelp'", LinearLayout.class);
    helpViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIconGesture = Utils.findRequiredViewAsType(source, R.id.tv_icon_gesture, "field 'tvIconGesture'", IconfontNormal.class);
    target.tvGesture = Utils.findRequiredViewAsType(source, R.id.tv_gesture, "field 'tvGesture'", TextView.class);
    target.tvIconFavorites = Utils.findRequiredViewAsType(source, R.id.tv_icon_favorites, "field 'tvIconFavorites'", IconfontNormal.class);
    target.tvFavorites = Utils.findRequiredViewAsType(source, R.id.tv_favorites, "field 'tvFavorites'", TextView.class);
    target.tvIconHelp = Utils.findRequiredViewAsType(source, R.id.tv_icon_help, "field 'tvIconHelp'", IconfontNormal.class);
    target.tvHelp = Utils.findRequiredViewAsType(source, R.id.tv_help, "field 'tvHelp'", TextView.class);
  }

  @Override
  public void unbind() {
    PadPreviewOrOperateRemoteControlActivity target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of clearing the
    // same views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind sees the binding as released.
    this.target = null;

    target.ivToggle = null;
    target.tv_fontright = null;
    target.tv_right = null;
    target.tvTitle = null;
    target.llGesture = null;
    target.bottom_layout = null;
    target.left_addlayout = null;
    target.right_addlayout = null;
    target.llFavorites = null;
    target.llHelp = null;
    target.tvIconGesture = null;
    target.tvGesture = null;
    target.tvIconFavorites = null;
    target.tvFavorites = null;
    target.tvIconHelp = null;
    target.tvHelp = null;

    // Removing the listeners drops their references to the activity, so the views no longer reach
    // onViewClicked.
    toggleViewBinding.setOnClickListener(null);
    toggleViewBinding = null;
    gestureViewBinding.setOnClickListener(null);
    gestureViewBinding = null;
    favoritesViewBinding.setOnClickListener(null);
    favoritesViewBinding = null;
    helpViewBinding.setOnClickListener(null);
    helpViewBinding = null;
  }
}
