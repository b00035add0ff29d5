// Generated code from Butter Knife. Do not modify!
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.midenix.app.imagichome.R;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;
import java.lang.IllegalStateException;
import java.lang.Override;

public class EditKeysActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind.
   */
  private EditKeysActivity target;

  /**
   * Holds tv_right so unbind can later clear its click listener.
   */
  private View view7f0b00f7;

  /**
   * Holds iv_toggle for the same reason.
   */
  private View view7f0b00e5;

  @UiThread
  public EditKeysActivity_ViewBinding(EditKeysActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditKeysActivity_ViewBinding(final EditKeysActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and the first missing or wrongly typed view throws, leaving the
    // fields after it unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    view7f0b00f7 = view;
    // The debouncing listener drops a click that comes in right after another, then forwards to
    // onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBianhao = Utils.findRequiredViewAsType(source, R.id.tv_bianhao, "field 'tvBianhao'", TextView.class);
    target.iconList = Utils.findRequiredViewAsType(source, R.id.icon_list, "field 'iconList'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.tv_icon, "field 'tvIcon'", IconfontRemoteNormal.class);
    // Both text inputs are ClearEditText views from the shared library; a different type in the
    // layout throws here.
    target.tvAnjianmingc = Utils.findRequiredViewAsType(source, R.id.tv_anjianmingc, "field 'tvAnjianmingc'", ClearEditText.class);
    target.tvBeizhu = Utils.findRequiredViewAsType(source, R.id.tv_beizhu, "field 'tvBeizhu'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle, "field 'ivToggle' and method 'onViewClicked'");
    target.ivToggle = Utils.castView(view, R.id.iv_toggle, "field 'ivToggle'", IconfontLeftArrow.class);
    view7f0b00e5 = view;
    // iv_toggle shares onViewClicked with tv_right, so that method must branch on the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rl_headtop = Utils.findRequiredViewAsType(source, R.id.rl_headtop, "field 'rl_headtop'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditKeysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line a repeated unbind throws rather than nulling the fields twice.
    this.target = null;

    // Clears all ten bound fields so the activity stops referencing its views.
    target.tvTitle = null;
    target.tvRight = null;
    target.tvBianhao = null;
    target.iconList = null;
    target.tvName = null;
    target.tvIcon = null;
    target.tvAnjianmingc = null;
    target.tvBeizhu = null;
    target.ivToggle = null;
    target.rl_headtop = null;

    // Both listeners capture the activity, so they are removed before the cached views are
    // dropped.
    view7f0b00f7.setOnClickListener(null);
    view7f0b00f7 = null;
    view7f0b00e5.setOnClickListener(null);
    view7f0b00e5 = null;
  }
}
