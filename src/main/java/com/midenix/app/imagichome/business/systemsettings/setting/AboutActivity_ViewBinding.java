/*
 * Connects AboutActivity's view fields to the views found under a root view and routes welcome
 * clicks to onViewClicked. The one-argument constructor searches the activity's decor view, so it
 * must run after the layout is set. Each required lookup fails, naming the quoted field, when an
 * id is missing or the view has another type. unbind later clears every reference.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the activity's fields; it becomes null after the first unbind.
   */
  private AboutActivity target;

  /**
   * Kept so unbind can detach the click listener from this view.
   */
  private View welcomeClickView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'versionName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.welcome, "field 'welcome' and method 'onViewClicked'");
    target.welcome = Utils.castView(view, R.id.welcome, "field 'welcome'", TextView.class);
    welcomeClickView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a burst of clicks does not open the
    // guide screen several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.change_theme = Utils.findRequiredViewAsType(source, R.id.change_theme, "field 'change_theme'", TextView.class);
    target.privacy_policy = Utils.findRequiredViewAsType(source, R.id.privacy_policy, "field 'privacy_policy'", TextView.class);
    target.logoutUser = Utils.findRequiredViewAsType(source, R.id.logout_user, "field 'logoutUser'", TextView.class);
    target.icp_beian = Utils.findRequiredViewAsType(source, R.id.icp_beian, "field 'icp_beian'", TextView.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Because target was set to null on the first call, a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.versionName = null;
    target.welcome = null;
    target.change_theme = null;
    target.privacy_policy = null;
    target.logoutUser = null;
    target.icp_beian = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    welcomeClickView.setOnClickListener(null);
    welcomeClickView = null;
  }
}
