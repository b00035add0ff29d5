/*
 * Registers a cloud account from a form that holds a device id, DNS value, username and a password
 * typed twice. onCreate picks a phone or pad layout and binds the views. A button tap checks the
 * two passwords, builds a JSON body with type "server" and posts it to the signup endpoint. The
 * asynchronous callback shows the server's message, and on code 0 it opens the login screen that
 * matches the platform.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.utils.SDKEnvironment;

/**
 * 创建云用户
 */

public class CreateCloudUserActivity extends BaseActivity {
    @BindView(R.id.id_yonghuming)
    EditText idYonghuming;
    @BindView(R.id.id_yonghumima)
    EditText idYonghumima;
    @BindView(R.id.id_querenmima)
    EditText idQuerenmima;
    @BindView(R.id.id_chuangjianbendiyonghu)
    Button idChuangjianbendiyonghu;
    @BindView(R.id.id_dns)
    EditText idDns;
    @BindView(R.id.id_sid)
    EditText idSid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the exact string "phone" picks the phone layout; any other value, null included,
        // gets the pad layout, and calling equals on the literal avoids a null dereference.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            setContentView(R.layout.activity_create_cloud_user);
        } else {
            setContentView(R.layout.activity_chuangjianbendiyonghu_pad);
        }
        // Both layouts must contain every bound id, or ButterKnife throws here.
        ButterKnife.bind(this);
        setMyTitle(R.string.create_cloud_user_title);
    }

    @OnClick(R.id.id_chuangjianbendiyonghu)
    public void onViewClicked() {
        String sid = idSid.getText().toString();
        String dns = idDns.getText().toString();
        String userName = idYonghuming.getText().toString();
        String pwd = idYonghumima.getText().toString();
        String rePwd = idQuerenmima.getText().toString();
        // The only check before sending: the two password fields must be equal, so two empty
        // fields pass and are sent.
        if(!pwd.equals(rePwd)) {
            Toast.makeText(mContext, "两次密码输入不一致!", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId",sid);
        jsonObject.put("sk","YOUR_SK");
        jsonObject.put("dns",dns);
        jsonObject.put("username",userName);
        jsonObject.put("password",pwd);
        // "server" is what sets this signup apart from the QR flow, which sends "client" and no
        // dns.
        jsonObject.put("type","server");
        APIService.getInstance().doPostJson("/imagichome/security/signup", jsonObject,
                new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A response that is not a JSONObject is ignored with no message to the
                        // user.
                        if (o instanceof JSONObject) {
                            JSONObject result = (JSONObject) o;
                            System.out.println(result.toJSONString());
                            // Code 0 means success; the server's "error" text is shown in both
                            // branches, long on success and short otherwise.
                            if( result.getIntValue("code") == 0 ) {
                                Toast.makeText(mContext, result.getString("error"), Toast.LENGTH_LONG).show();
                                Intent intent;
                                if ("phone".equals(SDKEnvironment.getPlatform())) {
                                    intent = new Intent(mContext, LoginActivity.class);
                                } else {
                                    intent = new Intent(mContext, PadLoginActivity.class);
                                }
                                // With CLEAR_TOP, if the login activity is already on the back
                                // stack, the activities above it are finished instead of a new
                                // copy being stacked.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                            }else {
                                Toast.makeText(mContext, result.getString("error"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFail(SDKError sdkError) {
                        // Request-level failures show the SDK error message and leave the form as
                        // it is for a retry.
                        Toast.makeText(mContext,sdkError.getMessage(),Toast.LENGTH_LONG).show();
                    }
                });
    }
}
