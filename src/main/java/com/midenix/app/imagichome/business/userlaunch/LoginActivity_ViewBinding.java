/*
 * Binds LoginActivity's annotated view fields by looking up each id under the given root, using
 * the window's decor view when none is passed, and fails if a required view is missing. unbind
 * clears those fields once.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.myorder_radiogroup = Utils.findRequiredViewAsType(source, R.id.myorder_radiogroup, "field 'myorder_radiogroup'", RadioGroup.class);
    target.one_radio = Utils.findRequiredViewAsType(source, R.id.one_radio, "field 'one_radio'", RadioButton.class);
    target.two_radio = Utils.findRequiredViewAsType(source, R.id.two_radio, "field 'two_radio'", RadioButton.class);
    target.add_content = Utils.findRequiredViewAsType(source, R.id.add_content, "field 'add_content'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: it is nulled below, so a second unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myorder_radiogroup = null;
    target.one_radio = null;
    target.two_radio = null;
    target.add_content = null;
    target.title = null;
  }
}
