/*
 * Binds AddDeviceActivity's seventeen view fields from a root view and sends clicks on the create
 * button to createLocalUser. Each lookup is required and type-checked, so construction throws if
 * the layout lacks an id or uses another view type. Only the button gets a listener, so it is the
 * only view kept for unbind. unbind clears everything once and throws if called again.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.midenix.app.imagichome.R;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private AddDeviceActivity target;

  /**
   * The create button, kept only so unbind can remove its click listener.
   */
  private View view7f090195;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the click listener below captures it.
   */
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    // Fields without click handlers are bound in one step by lookup and type check, with no view
    // reference stored.
    target.tcpServerRadio = Utils.findRequiredViewAsType(source, R.id.tcp_server_radio, "field 'tcpServerRadio'", RadioButton.class);
    target.tcpClientRadio = Utils.findRequiredViewAsType(source, R.id.tcp_client_radio, "field 'tcpClientRadio'", RadioButton.class);
    target.layoutWorkmodalRadioGroup = Utils.findRequiredViewAsType(source, R.id.layout_workmodal_radio_group, "field 'layoutWorkmodalRadioGroup'", RadioGroup.class);
    target.workmodalLayout = Utils.findRequiredViewAsType(source, R.id.workmodal_layout, "field 'workmodalLayout'", RelativeLayout.class);
    target.staticIpRadio = Utils.findRequiredViewAsType(source, R.id.static_ip_radio, "field 'staticIpRadio'", RadioButton.class);
    target.dhcpRadio = Utils.findRequiredViewAsType(source, R.id.dhcp_radio, "field 'dhcpRadio'", RadioButton.class);
    target.layoutRadioGroup = Utils.findRequiredViewAsType(source, R.id.layout_radio_group, "field 'layoutRadioGroup'", RadioGroup.class);
    target.networkLayout = Utils.findRequiredViewAsType(source, R.id.network_layout, "field 'networkLayout'", RelativeLayout.class);
    target.idIpAddress = Utils.findRequiredViewAsType(source, R.id.id_ipAddress, "field 'idIpAddress'", EditText.class);
    target.idIpAddressPanel = Utils.findRequiredViewAsType(source, R.id.id_ipAddress_panel, "field 'idIpAddressPanel'", RelativeLayout.class);
    target.idPort = Utils.findRequiredViewAsType(source, R.id.id_port, "field 'idPort'", EditText.class);
    target.idPortPanel = Utils.findRequiredViewAsType(source, R.id.id_port_panel, "field 'idPortPanel'", RelativeLayout.class);
    target.idWangguanfangwenmima = Utils.findRequiredViewAsType(source, R.id.id_wangguanfangwenmima, "field 'idWangguanfangwenmima'", EditText.class);
    target.idYonghuming = Utils.findRequiredViewAsType(source, R.id.id_yonghuming, "field 'idYonghuming'", EditText.class);
    target.idYonghumima = Utils.findRequiredViewAsType(source, R.id.id_yonghumima, "field 'idYonghumima'", EditText.class);
    target.idQuerenmima = Utils.findRequiredViewAsType(source, R.id.id_querenmima, "field 'idQuerenmima'", EditText.class);
    // Bound in two steps because the same view is both assigned to a field and given a listener.
    view = Utils.findRequiredView(source, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu' and method 'createLocalUser'");
    target.idChuangjianbendiyonghu = Utils.castView(view, R.id.id_chuangjianbendiyonghu, "field 'idChuangjianbendiyonghu'", Button.class);
    view7f090195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // createLocalUser takes no arguments, so the clicked view p0 is not passed on.
        target.createLocalUser();
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceActivity target = this.target;
    // Reaching here twice means unbind was already called, and the exception reports that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcpServerRadio = null;
    target.tcpClientRadio = null;
    target.layoutWorkmodalRadioGroup = null;
    target.workmodalLayout = null;
    target.staticIpRadio = null;
    target.dhcpRadio = null;
    target.layoutRadioGroup = null;
    target.networkLayout = null;
    target.idIpAddress = null;
    target.idIpAddressPanel = null;
    target.idPort = null;
    target.idPortPanel = null;
    target.idWangguanfangwenmima = null;
    target.idYonghuming = null;
    target.idYonghumima = null;
    target.idQuerenmima = null;
    target.idChuangjianbendiyonghu = null;

    // Detaching the listener drops the button's link to the activity captured in the anonymous
    // listener.
    view7f090195.setOnClickListener(null);
    view7f090195 = null;
  }
}
