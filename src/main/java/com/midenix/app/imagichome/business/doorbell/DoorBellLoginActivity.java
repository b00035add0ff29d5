/*
 * Binds a doorbell admin account. The entered account and password are first used to log in
 * through AKUService, and the account is stored only after that login succeeds. For users of type
 * 2 the account, encoded password and user id are saved in local preferences; for every other user
 * the encoded pair is sent through MGDoorBellService.bindingAdminInfo. Either success shows a
 * toast, posts a DoorBellBus "admin-bind" event that makes DoorBellFragment reload, and closes the
 * screen. The stored password is the SDKSecurity-encoded form, which DoorBellFragment decodes
 * before it logs in again.
 */
package com.midenix.app.imagichome.business.doorbell;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalix.mobile.smartplussdk.service.AKUService;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.eventbusBean.DoorBellBus;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGDoorBellService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;

import org.greenrobot.eventbus.EventBus;

public class DoorBellLoginActivity extends BaseActivity {


    @BindView(R.id.doorbell_account)
    EditText doorbell_account;
    @BindView(R.id.doorbell_pwd)
    EditText doorbell_pwd;
    @BindView(R.id.tv_doorbell_login_btn)
    TextView tv_doorbell_login_btn;
    /**
     * Used only on the non-type-2 branch, to upload the binding.
     */
    MGDoorBellService mgDoorBellService = new MGDoorBellService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_doorbell_login);
        ButterKnife.bind(this);
        setMyTitle("绑定可视门铃");
        // The user is read once here and captured by the click handler below, so every later click
        // sees this same session user object.
        AppUser appUser = SDKSession.getInstance().getAppUser();
        int usertype = appUser.getUserType();
        tv_doorbell_login_btn.setOnClickListener(v -> {
            String account = doorbell_account.getText().toString();
            String pwd = doorbell_pwd.getText().toString();
            JSONObject bindParam = new JSONObject();
            bindParam.put("account", account);
            bindParam.put("pwd", pwd);
            // The plain password put above stays under "pwd" if encoding throws; otherwise it is
            // replaced by the encoded form.
            try {
                bindParam.put("pwd", SDKSecurity.encode(pwd));
            } catch (Exception e) {
                e.printStackTrace();
            }
            LoadingDialog loadingDialog = new LoadingDialog(this);
            // AKUService is set up with the plain password, not the encoded one kept in bindParam.
            AKUService.getInstance().initWithBaseURL(account, pwd);
            AKUService.getInstance().login(new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Type-2 users keep the binding on the device, in a preferences file named
                    // after their user id under the key "admin_users"; DoorBellFragment reads the
                    // same file and key.
                    if (appUser.getUserType() == 2) {
                        JSONObject object = new JSONObject();
                        object.put("account", account);
                        object.put("pwd", bindParam.get("pwd"));
                        object.put("userid", Integer.valueOf(appUser.getUserid()));
                        //保存到本地方便次用账号登录时使用
                        SharedPreferencesTools.putString(TApplication.getContext(), "app_conf_" + SDKSession
                                .getInstance()
                                .getAppUser().getUserid(), "admin_users", object.toJSONString());
                        // The dialog, toast, event and finish are posted to the UI thread through
                        // runOnUiThread.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new DoorBellBus("admin-bind"));

                            DoorBellLoginActivity.this.finish();
                        });

                    } else {
                        // Sends the account and encoded password; this server copy is what
                        // DoorBellFragment fetches back with getAdminInfo.
                        mgDoorBellService.bindingAdminInfo(bindParam, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {
                                runOnUiThread(() -> {
                                    loadingDialog.dismiss();
                                    Toast.makeText(mContext, "绑定成功", Toast.LENGTH_SHORT).show();
                                    EventBus.getDefault().post(new DoorBellBus("admin-bind"));
                                    DoorBellLoginActivity.this.finish();
                                });
                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                runOnUiThread(() -> {
                                    loadingDialog.dismiss();
                                    // On upload failure the screen stays open, so the user can try
                                    // again.
                                    Toast.makeText(mContext, "绑定失败", Toast.LENGTH_SHORT).show();

                                });
                            }
                        });
                    }


                }

                @Override
                public void onFail(SDKError sdkError) {
                    loadingDialog.dismiss();
                    // A login failure shows the SDK's own message and leaves the screen open.
                    Toast.makeText(mContext, sdkError.getMessage(), Toast.LENGTH_SHORT).show();

                }
            });
        });
    }


}
