/*
 * Fills and clears the four view fields of BellMemberAddActivity by looking each one up by id, and
 * refuses to clear them twice.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class BellMemberAddActivity_ViewBinding implements Unbinder {
  private BellMemberAddActivity target;

  public BellMemberAddActivity_ViewBinding(BellMemberAddActivity target) {
    // Views are looked up under the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BellMemberAddActivity_ViewBinding(BellMemberAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view is not of the given
    // class; the quoted string names the field in that error.
    target.doorbell_account = Utils.findRequiredViewAsType(source, R.id.doorbell_account, "field 'doorbell_account'", EditText.class);
    target.et_firstname = Utils.findRequiredViewAsType(source, R.id.et_firstname, "field 'et_firstname'", EditText.class);
    target.et_lastname = Utils.findRequiredViewAsType(source, R.id.et_lastname, "field 'et_lastname'", EditText.class);
    target.tv_doorbell_login_btn = Utils.findRequiredViewAsType(source, R.id.tv_doorbell_login_btn, "field 'tv_doorbell_login_btn'", TextView.class);
  }

  @Override
  public void unbind() {
    BellMemberAddActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doorbell_account = null;
    target.et_firstname = null;
    target.et_lastname = null;
    target.tv_doorbell_login_btn = null;
  }
}
