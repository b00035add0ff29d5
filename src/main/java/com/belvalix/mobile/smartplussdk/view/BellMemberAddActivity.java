/*
 * Adds a family member to a doorbell account and then binds that member on the doorbell service.
 * Tapping the button reads the account, first name and last name fields and sends them to
 * AKUService.addFamilyMember. On success, the returned id, account and encoded password go to
 * MGDoorBellService.bindingSubInfo. Only when that second call succeeds does the screen post a
 * Message on EventBus and close. ButterKnife must bind the layout before the listener runs.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvalix.mobile.smartplussdk.service.AKUService;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGDoorBellService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.session.SDKSession;

import org.simple.eventbus.EventBus;

public class BellMemberAddActivity extends com.midenix.app.imagichome.base.BaseActivity {

    @BindView(R.id.doorbell_account)
    EditText doorbell_account;
    @BindView(R.id.et_firstname)
    EditText et_firstname;
    @BindView(R.id.et_lastname)
    EditText et_lastname;
    @BindView(R.id.tv_doorbell_login_btn)
    TextView tv_doorbell_login_btn;
    /**
     * One instance serves the whole screen; the nested success callback uses it to send the
     * binding request after the member has been created.
     */
    MGDoorBellService mgDoorBellService = new MGDoorBellService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_doorbell_member_add);
        // Binding has to run after setContentView and before the click listener is set, since it
        // fills the four view fields from the inflated layout.
        ButterKnife.bind(this);
        setMyTitle("添加家庭成员");
        SDKSession.getInstance().getAppUser();
        tv_doorbell_login_btn.setOnClickListener((v) -> {
            // The field text is read when the button is tapped and is passed on exactly as typed,
            // with no trimming.
            String account = doorbell_account.getText().toString();
            String firstname = et_firstname.getText().toString();
            String lastname = et_lastname.getText().toString();
            LoadingDialog loadingDialog = new LoadingDialog(this);
            AKUService.getInstance().addFamilyMember(account, firstname, lastname, new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // The first call's payload is cast to a fastjson object that carries the new
                    // member's id, account and password; these three values feed the second
                    // request.
                    JSONObject response = (JSONObject) data;
                    int id = response.getInteger("id");
                    String account_str = response.getString("account");
                    String password_str = response.getString("passwd");
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userid", id);
                    jsonObject.put("account", account_str);
                    String pwd;
                    // If encoding throws, the stack trace is printed, pwd falls back to an empty
                    // string and the binding request is still sent.
                    try {
                        pwd = SDKSecurity.encode(password_str);
                    } catch (Exception e) {
                        e.printStackTrace();
                        pwd = "";
                    }
                    jsonObject.put("pwd", pwd);
                    // The member is reported as created only once this second call succeeds; both
                    // of its callbacks switch to the UI thread before touching the dialog or
                    // toasts.
                    mgDoorBellService.bindingSubInfo(jsonObject, new IRequestCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            runOnUiThread(() -> {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, "成员创建成功", Toast.LENGTH_SHORT).show();
                                Message msgEvent = new Message();
                                // EventBus subscribers get this code before the activity closes
                                // itself.
                                msgEvent.what = 5002;
                                EventBus.getDefault().post(msgEvent);
                                finish();
                            });
                        }

                        @Override
                        public void onFail(SDKError error) {
                            runOnUiThread(() -> {
                                loadingDialog.dismiss();
                                Toast.makeText(mContext, "成员创建失败", Toast.LENGTH_SHORT).show();
                            });
                        }
                    });
                }

                @Override
                public void onFail(SDKError error) {
                    loadingDialog.dismiss();
                    Toast.makeText(mContext, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        });
    }
}
