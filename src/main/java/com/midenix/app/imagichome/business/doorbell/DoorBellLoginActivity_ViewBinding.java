/*
 * Looks up the three views of DoorBellLoginActivity by id and stores them in its fields, then
 * clears them again on unbind. The one-argument constructor searches the activity's decor view,
 * and a missing view or one of the wrong type makes the lookup throw. Calling unbind twice throws
 * IllegalStateException, because the target is nulled on the first call.
 */
package com.midenix.app.imagichome.business.doorbell;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class DoorBellLoginActivity_ViewBinding implements Unbinder {
  private DoorBellLoginActivity target;

  public DoorBellLoginActivity_ViewBinding(DoorBellLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DoorBellLoginActivity_ViewBinding(DoorBellLoginActivity target, View source) {
    this.target = target;

    target.doorbell_account = Utils.findRequiredViewAsType(source, R.id.doorbell_account, "field 'doorbell_account'", EditText.class);
    target.doorbell_pwd = Utils.findRequiredViewAsType(source, R.id.doorbell_pwd, "field 'doorbell_pwd'", EditText.class);
    target.tv_doorbell_login_btn = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_login_btn, "field 'tv_doorbell_login_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    DoorBellLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorbell_account = null;
    target.doorbell_pwd = null;
    target.tv_doorbell_login_btn = null;
  }
}
