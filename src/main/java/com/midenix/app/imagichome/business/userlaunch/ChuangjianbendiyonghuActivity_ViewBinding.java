/*
 * Binds the views of ChuangjianbendiyonghuActivity's layout into that activity's fields and sends
 * taps on the create button to its onViewClicked. The constructor looks up each required id in the
 * source view, and ButterKnife throws if an id is missing or has the wrong widget type. The
 * binding must therefore be built after the activity's content view is set. unbind reverses the
 * work once, clearing every field and detaching the button listener; it relies on target and the
 * saved button view set by the constructor.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class ChuangjianbendiyonghuActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays non-null until unbind, which uses null to detect a second call.
   */
  private ChuangjianbendiyonghuActivity target;

  /**
   * Saved only so unbind can remove the click listener it attached.
   */
  private View chuangjianbendiyonghuView;

  /**
   * Uses the window's decor view as the lookup root, so the activity must already have called
   * setContentView.
   */
  public ChuangjianbendiyonghuActivity_ViewBinding(ChuangjianbendiyonghuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChuangjianbendiyonghuActivity_ViewBinding(final ChuangjianbendiyonghuActivity target,
      View source) {
    this.target = target;

    View view;
    target.idWangguan = Utils.findRequiredViewAsType(source, R.id.id_wangguan, "field 'idWangguan'", TextView.class);
    target.idWeiyibianhao = Utils.findRequiredViewAsType(source, R.id.id_weiyibianhao, "field 'idWeiyibianhao'", TextView.class);
    target.idIpDizhi = Utils.findRequiredViewAsType(source, R.id.id_ip_dizhi, "field 'idIpDizhi'", TextView.class);
    target.idIpDuankou = Utils.findRequiredViewAsType(source, R.id.id_ip_duankou, "field 'idIpDuankou'", TextView.class);
    target.idGongzuomoshi = Utils.findRequiredViewAsType(source, R.id.id_gongzuomoshi, "field 'idGongzuomoshi'", TextView.class);
    target.idWangguanVersion = Utils.findRequiredViewAsType(source, R.id.id_wangguan_version, "field 'idWangguanVersion'", TextView.class);
    target.idYonghuming = Utils.findRequiredViewAsType(source, R.id.id_yonghuming, "field 'idYonghuming'", EditText.class);
    target.idYonghumima = Utils.findRequiredViewAsType(source, R.id.id_yonghumima, "field 'idYonghumima'", EditText.class);
    target.idQuerenmima = Utils.findRequiredViewAsType(source, R.id.id_querenmima, "field 'idQuerenmima'", EditText.class);
    target.idWangguanfangwenmima = Utils.findRequiredViewAsType(source, R.id.id_wangguanfangwenmima, "field 'idWangguanfangwenmima'", EditText.class);
    // The button is fetched as a plain View first because the same instance is needed twice: once
    // cast into the field and once to receive the listener.
    view = Utils.findRequiredView(source, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu' and method 'onViewClicked'");
    target.idChuangjianbendiyonghu = Utils.castView(view, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu'", Button.class);
    chuangjianbendiyonghuView = view;
    // The debouncing listener drops a second tap that arrives while the first is still being
    // handled, so one double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.staticIpRadio = Utils.findRequiredViewAsType(source, R.id.static_ip_radio, "field 'staticIpRadio'", RadioButton.class);
    target.dhcpRadio = Utils.findRequiredViewAsType(source, R.id.dhcp_radio, "field 'dhcpRadio'", RadioButton.class);
    target.networkLayout = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkLayout'", RelativeLayout.class);
    target.layoutRadioGroup = Utils.findRequiredViewAsType(source, R.id.layout_radio_group, "field 'layoutRadioGroup'", RadioGroup.class);
    target.networksecurityValue = Utils.findRequiredViewAsType(source, R.id.networksecurity_value, "field 'networksecurityValue'", TextView.class);
  }

  @Override
  public void unbind() {
    ChuangjianbendiyonghuActivity target = this.target;
    // A second unbind fails here instead of dereferencing the saved view after it was nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the activity, even if a later step
    // throws.
    this.target = null;

    target.idWangguan = null;
    target.idWeiyibianhao = null;
    target.idIpDizhi = null;
    target.idIpDuankou = null;
    target.idGongzuomoshi = null;
    target.idWangguanVersion = null;
    target.idYonghuming = null;
    target.idYonghumima = null;
    target.idQuerenmima = null;
    target.idWangguanfangwenmima = null;
    target.idChuangjianbendiyonghu = null;
    target.staticIpRadio = null;
    target.dhcpRadio = null;
    target.networkLayout = null;
    target.layoutRadioGroup = null;
    target.networksecurityValue = null;

    // Detaching the listener drops the anonymous class's captured reference to target, so the
    // button cannot call back into the activity after unbind.
    chuangjianbendiyonghuView.setOnClickListener(null);
    chuangjianbendiyonghuView = null;
  }
}
