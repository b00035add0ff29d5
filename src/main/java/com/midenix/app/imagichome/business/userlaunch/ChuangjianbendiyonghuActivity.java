/*
 * 创建本地用户: shows the gateway found by the LAN search (UDPInfo in the "gateway" extra) and
 * creates the local account "lc@"+name for it: the passwords must match and name, password and
 * gateway password be given; a taken name is refused. In client work mode the static-IP/DHCP
 * choice sets the network type. Success opens the phone or pad login.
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
import android.widget.TextView;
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

/**
 * The gateway is read once in onCreate and kept in udpInfo, while the network choice is kept in
 * networkType as the radio group changes; onViewClicked reads both when the create button is
 * pressed.
 */
public class ChuangjianbendiyonghuActivity extends BaseActivity {

    @BindView(R.id.id_wangguan)
    TextView idWangguan;
    @BindView(R.id.id_weiyibianhao)
    TextView idWeiyibianhao;
    @BindView(R.id.id_ip_dizhi)
    TextView idIpDizhi;
    @BindView(R.id.id_ip_duankou)
    TextView idIpDuankou;
    @BindView(R.id.id_gongzuomoshi)
    TextView idGongzuomoshi;
    @BindView(R.id.id_wangguan_version)
    TextView idWangguanVersion;
    @BindView(R.id.id_yonghuming)
    EditText idYonghuming;
    @BindView(R.id.id_yonghumima)
    EditText idYonghumima;
    @BindView(R.id.id_querenmima)
    EditText idQuerenmima;
    @BindView(R.id.id_wangguanfangwenmima)
    EditText idWangguanfangwenmima;
    @BindView(R.id.id_chuangjianbendiyonghu)
    Button idChuangjianbendiyonghu;
    @BindView(R.id.static_ip_radio)
    RadioButton staticIpRadio;
    @BindView(R.id.dhcp_radio)
    RadioButton dhcpRadio;
    @BindView(R.id.network_layout)
    RelativeLayout networkLayout;
    @BindView(R.id.layout_radio_group)
    RadioGroup layoutRadioGroup;
    @BindView(R.id.networksecurity_value)
    TextView networksecurityValue;

    /**
     * This is filled from the "gateway" extra in onCreate with no null check, so the launching
     * intent must carry a UDPInfo under that key before any of the gateway fields can be shown.
     */
    private UDPInfo udpInfo;
    /**
     * 0:固定IP. 1:自动获取IP.
     */
    protected int networkType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chuangjianbendiyonghu);
        ButterKnife.bind(this);
        setMyTitle(R.string.chuangjianbendiyonghu);
        udpInfo = (UDPInfo) getIntent().getSerializableExtra("gateway");
        idWangguan.setText(udpInfo.getDevName());
        idWeiyibianhao.setText(udpInfo.getSid());
        idIpDizhi.setText(udpInfo.getLocIP());
        idIpDuankou.setText(udpInfo.getLocPort());
        // A work mode of 0 is shown as TCP server, and every other value is shown as TCP client.
        idGongzuomoshi.setText(udpInfo.getWorkmodel() == 0 ? getResources().getString(R.string.gateway_workmodel_tcpserver) : getResources().getString(R.string.gateway_workmodel_tcpclient));
        idWangguanVersion.setText(udpInfo.getVersion());
        // Only a security mode of 1 shows the "on" text; 0 or any other value shows "off".
        networksecurityValue.setText(udpInfo.getSecirutymodel() == 1 ? R.string.gateway_security_on : R.string.gateway_security_off);
        // The network choice is hidden in server mode (workmodel 0), so networkType then keeps its
        // initial 0 unless the group was changed some other way.
        networkLayout.setVisibility(udpInfo.getWorkmodel() == 0 ? View.GONE : View.VISIBLE);
        // The listener runs only on a change, so the type stays 0 until the user picks an option;
        // the DHCP radio gives 1 and any other checked id gives 0.
        layoutRadioGroup.setOnCheckedChangeListener((group, checkedId) -> networkType = checkedId == R.id.dhcp_radio ? 1 : 0);
    }

    @OnClick(R.id.id_chuangjianbendiyonghu)
    public void onViewClicked() {
        String userName = idYonghuming.getText().toString();
        String pwd = idYonghumima.getText().toString();
        String pwdConfirm = idQuerenmima.getText().toString();
        String gatewayPwd = idWangguanfangwenmima.getText().toString();
        // The mismatch check comes first, so two empty password fields pass it and are then caught
        // by the emptiness check below.
        if (!pwd.equals(pwdConfirm)) {
            Toast.makeText(mContext, SDKTool.i18nValue("输入密码和确认密码不一致!", "two passwords are not equal!"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirm field needs no check of its own, because at this point it already equals
        // pwd.
        if (userName.length() <= 0 || pwd.length() <= 0 || gatewayPwd.length() <= 0) {
            Toast.makeText(mContext, SDKTool.i18nValue("输入的参数不能为空!", "All Inputs Required!"), Toast.LENGTH_SHORT).show();
            return;
        }
        UserService userService = new UserService();
        // The existence check uses the prefixed name, so for "home" it looks up "lc@home"; the
        // create call below is given the bare name.
        if (userService.isExistAccount("lc@" + userName)) {
            Toast.makeText(mContext, SDKTool.i18nValue("已经存在一个同名的用户!", "Conflict Account Name!"), Toast.LENGTH_SHORT).show();
            return;
        }
        // The gateway's own work mode is passed together with the chosen network type; on failure
        // the screen stays open and the user can retry.
        if (!userService.createLocalAccountFromUDPInfo(udpInfo, userName, pwd, gatewayPwd, udpInfo.getWorkmodel(), networkType)) {
            Toast.makeText(mContext, SDKTool.i18nValue("创建用户失败!", "Failed to create the account!"), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent;
        // Only the platform value "phone" picks the phone login; any other value, null included,
        // opens the pad login.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            intent = new Intent(this, PadLoginActivity.class);
        }
        // CLEAR_TOP clears the activities above an existing login activity, this one included;
        // this activity is not finished otherwise.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
