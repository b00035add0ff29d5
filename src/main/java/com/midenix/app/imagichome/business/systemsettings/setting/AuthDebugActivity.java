/*
 * "Generate authorisation code" (gateways of type 1): the debug token of the home through
 * MGDebugService. It shows the current code and its expiry, makes a new one valid for the typed
 * number of hours, and revokes it. The reply data is {"token":…, "expired":ms} or null (none).
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.business.MGDebugService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.smartlifelibrary.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生成授权码
 */
public class AuthDebugActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvToken;
    private TextView tvExpired;
    private EditText etExpried;
    /**
     * One service instance handles the fetch in onCreate and both the create and delete actions.
     * Each request gets its own callback.
     */
    private MGDebugService mgDebugService = new MGDebugService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_debug);
        ((TextView) findViewById(R.id.tv_title)).setText(getResources().getString(R.string.shengchengshouquanma));
        findViewById(R.id.iv_toggle).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        tvToken = findViewById(R.id.tv_token);
        tvExpired = findViewById(R.id.tv_expired);
        etExpried = findViewById(R.id.et_expried);
        // Fetches the current code with no loading dialog, so TokenCallBack skips dismiss. The
        // reply fills both labels through showToken.
        mgDebugService.getDebugToken(new TokenCallBack(null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.tv_create: {
                String hours = etExpried.getText().toString().trim();
                // Rejects empty input, anything that is not all digits (this includes a minus sign
                // or a decimal point), and zero. For example, "12" passes and requests a code
                // valid for 12 hours, while "0" or "1.5" only shows the toast and sends nothing.
                if (TextUtils.isEmpty(hours) || !TextUtils.isDigitsOnly(hours) || Integer.parseInt(hours) <= 0) {
                    ToastUtil.showShort(getString(R.string.qingshuruyouxiaoqi));
                    return;
                }
                // The dialog is handed to the callback, which dismisses it whether the request
                // succeeds or fails.
                mgDebugService.createDebugToken(Integer.parseInt(hours), new TokenCallBack(new LoadingDialog(mContext)));
            }
            break;
            case R.id.tv_delete: {
                LoadingDialog loadingDialog = new LoadingDialog(mContext);
                // On success the reply is not read. The display is reset to the no-code state
                // through showToken(null).
                mgDebugService.delDebugToken(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Views and the dialog are touched only inside runOnUiThread, whichever
                        // thread the SDK reply arrives on.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            showToken(null);
                        });
                    }

                    @Override
                    public void onFail(SDKError error) {
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            ToastUtil.showShort(error.getMessage());
                        });
                    }
                });
            }
            break;
        }
    }

    /**
     * If the token is null or its "token" string is blank, the no-code text is shown and the
     * expiry is emptied. Otherwise "expired" is read as epoch milliseconds: for example, 3600000
     * is formatted as one hour after the epoch in the device's time zone.
     */
    private void showToken(JSONObject token) {
        if (token == null || TextUtils.isEmpty(token.getString("token"))) {
            tvToken.setText(getString(R.string.wushouquanma));
            tvExpired.setText("");
        } else {
            tvToken.setText(token.getString("token"));
            tvExpired.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(token.getLongValue("expired"))));
        }
    }

    /**
     * Shared by the initial fetch and by create. loadingDialog is null for the fetch and a live
     * dialog for create.
     */
    private class TokenCallBack implements IRequestCallBack {
        private final LoadingDialog loadingDialog;

        TokenCallBack(LoadingDialog loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        @Override
        public void onSuccess(Object obj) {
            runOnUiThread(() -> {
                if (loadingDialog != null) loadingDialog.dismiss();
                // Any reply that is not a JSONObject, including null, is shown as no code.
                showToken(obj instanceof JSONObject ? (JSONObject) obj : null);
            });
        }

        @Override
        public void onFail(SDKError error) {
            runOnUiThread(() -> {
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtil.showShort(error.getMessage());
            });
        }
    }
}
