/*
 * Registers a cloud account from a form whose device id and sk fields can arrive filled in from
 * the "_sid" and "_sk" extras, and stay editable. onCreate sets a single layout, binds the views
 * and copies any extras it finds into the fields. A button tap checks that the two passwords
 * match, builds a JSON body with type "client" and no dns, and posts it to the same signup
 * endpoint as the server flow. The callback shows the server's message, and on code 0 it opens the
 * login screen for the platform.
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
 * 通过二维码创建云用户
 */

public class CreateQRCloudUserActivity extends BaseActivity {
    @BindView(R.id.id_yonghuming)
    EditText idYonghuming;
    @BindView(R.id.id_yonghumima)
    EditText idYonghumima;
    @BindView(R.id.id_querenmima)
    EditText idQuerenmima;
    @BindView(R.id.id_chuangjianbendiyonghu)
    Button idChuangjianbendiyonghu;
    @BindView(R.id.id_sid)
    EditText idSid;
    @BindView(R.id.id_sk)
    EditText idSk;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKEnvironment.getPlatform();
        setContentView(R.layout.activity_create_qr_user);
        // Must come after setContentView so the annotated fields exist before the extras are
        // copied into them.
        ButterKnife.bind(this);
        setMyTitle(R.string.create_cloud_user_title);
        Bundle extras = getIntent().getExtras();
        String sid = extras.getString("_sid");
        String sk = extras.getString("_sk");
        // Each field is filled only when its extra is present; an absent key leaves that field as
        // the layout defines it.
        if (sid != null) {
            idSid.setText(sid);
        }
        if (sk!= null) {
            idSk.setText(sk);
        }
    }

    @OnClick(R.id.id_chuangjianbendiyonghu)
    public void onViewClicked() {
        String sid = idSid.getText().toString();
        // The sk comes from the form, which the user may have edited, not straight from the extra.
        String sk = idSk.getText().toString();
        String username = idYonghuming.getText().toString();
        String pwd = idYonghumima.getText().toString();
        String rePwd = idQuerenmima.getText().toString();
        // The only check before sending: matching passwords, so two empty fields pass.
        if(!pwd.equals(rePwd)) {
            Toast.makeText(mContext, "两次密码输入不一致!", Toast.LENGTH_LONG).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("deviceId",sid);
        jsonObject.put("sk",sk);
        jsonObject.put("username",username);
        jsonObject.put("password",pwd);
        // "client" sets this signup apart from the server flow, which also sends a dns value.
        jsonObject.put("type","client");
        APIService.getInstance().doPostJson("/imagichome/security/signup", jsonObject,
                new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A response that is not a JSONObject is ignored with no message to the
                        // user.
                        if (o instanceof JSONObject) {
                            JSONObject result = (JSONObject) o;
                            System.out.println(result.toJSONString());
                            // Code 0 means success; the server's "error" text is shown either way,
                            // long on success and short otherwise.
                            if( result.getIntValue("code") == 0 ) {
                                Toast.makeText(mContext, result.getString("error"), Toast.LENGTH_LONG).show();
                                Intent intent;
                                if ("phone".equals(SDKEnvironment.getPlatform())) {
                                    intent = new Intent(mContext, LoginActivity.class);
                                } else {
                                    intent = new Intent(mContext, PadLoginActivity.class);
                                }
                                // With CLEAR_TOP, an existing login activity on the back stack is
                                // brought forward and the activities above it are finished.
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
