/*
 * Collects gateway connection settings and local account credentials, and from them creates a
 * local user account through UserService, then opens a login screen. Two radio groups set
 * workModal and networkType. Each change re-runs reanderViews, which shows or hides the network
 * and port panels and swaps the input hints, so one address field means an IP address or a gateway
 * ID depending on the mode. createLocalUser checks the inputs in a fixed order, builds a UDPInfo
 * from the current modes, creates the account, and navigates away only on success.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.gateway.UDPInfo;

public class AddDeviceActivity extends BaseActivity {

    @BindView(R.id.tcp_server_radio)
    RadioButton tcpServerRadio;
    @BindView(R.id.tcp_client_radio)
    RadioButton tcpClientRadio;
    @BindView(R.id.layout_workmodal_radio_group)
    RadioGroup layoutWorkmodalRadioGroup;
    @BindView(R.id.workmodal_layout)
    RelativeLayout workmodalLayout;
    @BindView(R.id.static_ip_radio)
    RadioButton staticIpRadio;
    @BindView(R.id.dhcp_radio)
    RadioButton dhcpRadio;
    @BindView(R.id.layout_radio_group)
    RadioGroup layoutRadioGroup;
    @BindView(R.id.network_layout)
    RelativeLayout networkLayout;
    @BindView(R.id.id_ipAddress)
    EditText idIpAddress;
    @BindView(R.id.id_ipAddress_panel)
    RelativeLayout idIpAddressPanel;
    @BindView(R.id.id_port)
    EditText idPort;
    @BindView(R.id.id_port_panel)
    RelativeLayout idPortPanel;
    @BindView(R.id.id_wangguanfangwenmima)
    EditText idWangguanfangwenmima;
    @BindView(R.id.id_yonghuming)
    EditText idYonghuming;
    @BindView(R.id.id_yonghumima)
    EditText idYonghumima;
    @BindView(R.id.id_querenmima)
    EditText idQuerenmima;
    /**
     * Its click is routed to createLocalUser by the Butter Knife binding.
     */
    @BindView(R.id.id_chuangjianbendiyonghu)
    Button idChuangjianbendiyonghu;
    /**
     * 0:tcp服务器模式, 1:TCP客户端模式. 默认为0.
     */
    protected int workModal = 0;

    /**
     * 0:固定IP. 1:自动获取IP. 默认为0.
     */
    protected int networkType = 0;


    /**
     * setContentView must come before ButterKnife.bind, since binding looks the views up in the
     * content just set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        ButterKnife.bind(this);

        setMyTitle(R.string.register_home_title);
        // Any id other than the server radio sets 1, including the -1 a RadioGroup reports when
        // its selection is cleared.
        layoutWorkmodalRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.tcp_server_radio) {
                this.workModal = 0;
            } else {
                this.workModal = 1;
            }
            reanderViews();
        });
        // Mirror of the group above: only dhcp_radio gives 1; static IP or a cleared selection
        // (-1) gives 0.
        layoutRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.dhcp_radio) {
                this.networkType = 1;
            } else {
                this.networkType = 0;
            }
            reanderViews();
        });
        // First render with both defaults at 0: network panel hidden, port panel shown, IP hints.
        reanderViews();
    }

    /**
     * Three states result: workModal 0 hides the network choice whatever networkType holds;
     * workModal 1 with networkType 1 hides the port and asks for an SN; workModal 1 with
     * networkType 0 shows the port and asks for an IP. Only visibility and hints change; typed
     * text is kept.
     */
    protected void reanderViews() {
        if (workModal == 0) {
            networkLayout.setVisibility(View.GONE);
            idPortPanel.setVisibility(View.VISIBLE);
            idIpAddress.setHint(SDKTool.i18nValue("IP地址", "IP Address"));
            idWangguanfangwenmima.setHint(SDKTool.i18nValue("网关访问密码", "Device Password"));
        } else {
            networkLayout.setVisibility(View.VISIBLE);

            if(this.networkType == 1)
            {
                idPortPanel.setVisibility(View.GONE);
                idIpAddress.setHint(SDKTool.i18nValue("网关唯一ID码", "Input SN code"));
                idWangguanfangwenmima.setHint(SDKTool.i18nValue("网关SK码(参考二维码标签)", "Input SK code (consult QRCode label)"));
            }
            else {
                idPortPanel.setVisibility(View.VISIBLE);
                idIpAddress.setHint(SDKTool.i18nValue("IP地址", "IP Address"));
                idWangguanfangwenmima.setHint(SDKTool.i18nValue("网关SK码(参考二维码标签)", "Input SK code (consult QRCode label)"));
            }


        }
    }


    @OnClick(R.id.id_chuangjianbendiyonghu)
    public void createLocalUser() {

        // Text is read untrimmed, so a single space counts as a non-empty field in the checks
        // below.
        String userName = idYonghuming.getText().toString();
        String pwd = idYonghumima.getText().toString();
        String pwdConfirm = idQuerenmima.getText().toString();
        String gatewayPwd = idWangguanfangwenmima.getText().toString();
        String ipAddress = idIpAddress.getText().toString();
        String port = idPort.getText().toString();

        // Runs before the emptiness check, so two empty passwords pass here and are then rejected
        // as missing.
        if (!pwd.equals(pwdConfirm)) {
            Toast.makeText(mContext, SDKTool.i18nValue("输入密码和确认密码不一致!", "two passwords are not equal!"), Toast.LENGTH_SHORT).show();
            return;
        }
        // IP address and port are not checked; an empty port is passed on as an empty string.
        if (userName.length() <= 0 || pwd.length() <= 0 || gatewayPwd.length() <= 0) {
            Toast.makeText(mContext, SDKTool.i18nValue("输入的参数不能为空!", "All Inputs Required!"), Toast.LENGTH_SHORT).show();
            return;
        }

        //判断参数,创建用户.

        UserService userService = new UserService();
        // The existence check uses the name with "lc@" in front; on conflict only a toast appears
        // and the screen stays open.
        if (userService.isExistAccount("lc@" + userName)) {
            Toast.makeText(mContext, SDKTool.i18nValue("已经存在一个同名的用户!", "Conflict Account Name!"), Toast.LENGTH_SHORT).show();
        } else {
            UDPInfo udpInfo = new UDPInfo();
            udpInfo.setWorkmodel(workModal);
            udpInfo.setDevName("CELVEROOM");
            // Example: workModal 1 with networkType 1 sends the address field to setSid and
            // ignores the port; every other combination sends address and port.
            if(this.workModal == 0)
            {
                udpInfo.setLocIP(ipAddress);
                udpInfo.setLocPort(port);
            }else{
                if(networkType == 0) {
                    udpInfo.setLocIP(ipAddress);
                    udpInfo.setLocPort(port);
                }else{
                    udpInfo.setSid(ipAddress);
                }
            }
            // networkType is passed even in server mode, so choosing DHCP and then switching back
            // to server mode sends workModal 0 with networkType 1.
            if (!userService.createLocalAccountFromUDPInfo(udpInfo, userName, pwd,
                    gatewayPwd, udpInfo.getWorkmodel(), networkType)) {
                return;
            }


            String platform = SDKEnvironment.getPlatform();
            Intent intent;
            // Any platform value other than "phone", including null, selects the pad login screen.
            if ("phone".equals(platform)) {
                intent = new Intent(this, LoginActivity.class);
            } else {
                intent = new Intent(mContext, PadLoginActivity.class);
            }
            // If the chosen login activity is already on the back stack, CLEAR_TOP finishes the
            // activities above it, this one included.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
