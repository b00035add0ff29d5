/*
 * Collects a new password for a child user and either hands it back to the caller or applies it at
 * once. The PARAMS2 boolean chooses the mode. When false, the checked password is returned to the
 * calling activity as a result. When true, it is sent through changeChildPassword for the
 * AppChildUser passed in PARAMS1. Both modes first require the new and repeat fields to be filled
 * in, to pass isValidPassword and to be equal, stopping at the first failure with a toast.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class ChildUserPasswordActivity extends BaseActivity implements View.OnClickListener {
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ClearEditText mNewPwd, mRePwd;
    /**
     * False when PARAMS2 is absent, which selects the return-to-caller mode.
     */
    boolean isEidtChildUser;
    MGRoleService mgRoleService = new MGRoleService();
    /**
     * Read only in edit mode, where its user name identifies whose password changes.
     */
    AppChildUser appChildUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_user_password);
        initView();
        mTvTitle.setText(R.string.ziyonghumima);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.done));
        mTvRight.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
        // The intent extras are read after the views are set up but before any click can happen.
        appChildUser = (AppChildUser) getIntent().getSerializableExtra(AppConstant.PARAMS1);
        isEidtChildUser = getIntent().getBooleanExtra(AppConstant.PARAMS2, false);
    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mNewPwd = findViewById(R.id.new_pwd);
        mRePwd = findViewById(R.id.re_pwd);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_toggle) {
            finish();
        } else if (id == R.id.tv_right) {
            // Both values are trimmed before any check, so surrounding spaces are dropped.
            String re_pwd = mRePwd.getText().toString().trim();
            String new_pwd = mNewPwd.getText().toString().trim();
            // The new field is checked first, so if both fields are empty only its message is
            // shown.
            if (TextUtils.isEmpty(new_pwd)) {
                ToastUtil.showShort(getString(R.string.qingtianxiexinmima));
                return;
            }
            if (TextUtils.isEmpty(re_pwd)) {
                ToastUtil.showShort(getString(R.string.qingtianxiechongfumima));
                return;
            }
            // 检查密码格式是否正确
            boolean b = mgRoleService.isValidPassword(new_pwd);
            if (!b) {
                ToastUtil.showShort(getString(R.string.xinmimageshiyouwu));
                return;
            }
            b = mgRoleService.isValidPassword(re_pwd);
            if (!b) {
                ToastUtil.showShort(getString(R.string.chongfumimageshiyouwu));
                return;
            }
            // For example, two valid but different strings stop here with the mismatch message.
            if (!new_pwd.equals(re_pwd)) {
                ToastUtil.showShort(getString(R.string.buyizhi));
                return;
            }
            // In create mode nothing is sent: the caller gets the password under PARAMS1 in its
            // result intent, and the component named on the intent plays no part in delivering it.
            if (!isEidtChildUser) {
                Intent intent = new Intent(mContext, CreateChildUserActivity.class);
                intent.putExtra(AppConstant.PARAMS1, re_pwd);
                setResult(RESULT_OK, intent);
                finish();
            } else {//调用回调方法
                // The dialog is created before the call so both callbacks can dismiss it.
                final LoadingDialog loadingDialog = new LoadingDialog(mContext);
                // new_pwd is sent, which equals re_pwd after the checks above.
                mgRoleService.changeChildPassword(appChildUser.getUserName(), new_pwd, new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // Both callbacks move to the UI thread before dismissing the dialog,
                        // finishing or showing a toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                finish();
                            }
                        });

                    }

                    @Override
                    public void onFail(final SDKError error) {
                        // On failure the screen stays open with the entered values, so the user
                        // can try again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                                ToastUtil.showShort(error.getMessage());
                            }
                        });

                    }
                });
            }
        }
    }


}
