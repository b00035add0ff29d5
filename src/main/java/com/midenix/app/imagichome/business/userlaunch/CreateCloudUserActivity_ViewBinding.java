/*
 * Binds CreateCloudUserActivity's form fields and create button by id and sends button taps to
 * onViewClicked through a debouncing listener. Missing ids or wrong widget types make ButterKnife
 * throw during construction, so the chosen layout must hold all six ids. unbind clears the fields,
 * removes the listener and releases the activity, and it may be called only once.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class CreateCloudUserActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private CreateCloudUserActivity target;

  /**
   * Saved only so unbind can remove the click listener it attached.
   */
  private View chuangjianbendiyonghuView;

  public CreateCloudUserActivity_ViewBinding(CreateCloudUserActivity target) {
    // Uses the window's decor view as the lookup root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CreateCloudUserActivity_ViewBinding(final CreateCloudUserActivity target, View source) {
    this.target = target;

    View view;
    target.idYonghuming = Utils.findRequiredViewAsType(source, R.id.id_yonghuming, "field 'idYonghuming'", EditText.class);
    target.idYonghumima = Utils.findRequiredViewAsType(source, R.id.id_yonghumima, "field 'idYonghumima'", EditText.class);
    target.idQuerenmima = Utils.findRequiredViewAsType(source, R.id.id_querenmima, "field 'idQuerenmima'", EditText.class);
    // The button is found as a plain View first so the same instance can be cast into the field
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu' and method 'onViewClicked'");
    target.idChuangjianbendiyonghu = Utils.castView(view, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu'", Button.class);
    chuangjianbendiyonghuView = view;
    // A second tap that arrives while the first is still being handled is dropped, which keeps one
    // signup request per double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.idDns = Utils.findRequiredViewAsType(source, R.id.id_dns, "field 'idDns'", EditText.class);
    target.idSid = Utils.findRequiredViewAsType(source, R.id.id_sid, "field 'idSid'", EditText.class);
  }

  @Override
  public void unbind() {
    CreateCloudUserActivity target = this.target;
    // A repeated unbind fails here instead of dereferencing the saved view after it was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idYonghuming = null;
    target.idYonghumima = null;
    target.idQuerenmima = null;
    target.idChuangjianbendiyonghu = null;
    target.idDns = null;
    target.idSid = null;

    // Removing the listener drops the captured reference to target, so a late tap cannot reach the
    // released activity.
    chuangjianbendiyonghuView.setOnClickListener(null);
    chuangjianbendiyonghuView = null;
  }
}
