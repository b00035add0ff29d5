/*
 * Changes the signed-in user's own password, then signs that user out and exits the app. onClick
 * reads the old, new and repeat fields. It checks that each is filled in, then that each passes
 * MGRoleService.isValidPassword, and then that the new and repeat values match. The first check
 * that fails shows its toast and stops. Only when all pass is changeMySelfPassword sent; its
 * success callback logs the session user out through SDKService, and either failure path shows the
 * SDK error message and dismisses the loading dialog.
 */
package com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.business.MGRoleService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.ClearEditText;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;

public class ChangeUserPasswordActivity extends BaseActivity implements View.OnClickListener {
    private IconfontLeftArrow mIvToggle;
    private TextView mTvTitle;
    private TextView mTvRight;
    private ClearEditText mOldPwd, mNewPwd, mRePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_password);
        initView();
        mTvTitle.setText(R.string.xiugaiyonghumima);
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setText(getString(R.string.done));
        // The done text on the title bar is what submits the form.
        mTvRight.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
    }

    private void initView() {
        mIvToggle = (IconfontLeftArrow) findViewById(R.id.iv_toggle);
        mIvToggle.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mNewPwd = findViewById(R.id.new_pwd);
        mRePwd = findViewById(R.id.re_pwd);
        mOldPwd = findViewById(R.id.old_pwd);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setOnClickListener(this);
    }

    /**
     * The same service checks the password format and sends the change request.
     */
    MGRoleService roleService = new MGRoleService();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_toggle) {
            finish();
        } else if (id == R.id.tv_right) {
            // Values are trimmed, so surrounding spaces are neither checked nor sent.
            String old_pwd = mOldPwd.getText().toString().trim();
            String new_pwd = mNewPwd.getText().toString().trim();
            String re_pwd = mRePwd.getText().toString().trim();
            // Empty checks run in field order (old, new, repeat), so only the first missing field
            // is reported.
            if (TextUtils.isEmpty(old_pwd)) {
                ToastUtil.showShort(getString(R.string.qingtianxiejiumima));
                return;
            }
            if (TextUtils.isEmpty(new_pwd)) {
                ToastUtil.showShort(getString(R.string.qingtianxiexinmima));
                return;
            }
            if (TextUtils.isEmpty(re_pwd)) {
                ToastUtil.showShort(getString(R.string.qingtianxiechongfumima));
                return;
            }
            // The old password must pass the same format check as the new one before anything is
            // sent.
            boolean b = roleService.isValidPassword(old_pwd);
            if (!b) {
                ToastUtil.showShort(getString(R.string.jiumimageshiyouwu));
                return;
            }
            // 检查密码格式是否正确
            b = roleService.isValidPassword(new_pwd);
            if (!b) {
                ToastUtil.showShort(getString(R.string.xinmimageshiyouwu));
                return;
            }
            b = roleService.isValidPassword(re_pwd);
            if (!b) {
                ToastUtil.showShort(getString(R.string.chongfumimageshiyouwu));
                return;
            }
            // Runs only after both values passed the format check. For example, "abc123" and
            // "abc124" can both pass and still stop here.
            if (!new_pwd.equals(re_pwd)) {
                ToastUtil.showShort(getString(R.string.buyizhi));
                return;
            }

            // The dialog is created before the request so both callbacks can dismiss it.
            final LoadingDialog loadingDialog = new LoadingDialog(mContext);
            IRequestCallBack changeMyPassword = new IRequestCallBack() {
                @Override
                public void onSuccess(Object result) {
                    ToastUtil.showShort(getString(R.string.xiugaimimachenggong));
                    // Logout is attempted only when the session still holds a user.
                    if (SDKSession.getInstance().getAppUser() != null) {//退出当前登录，跳转到登录界面
                        final SDKService sdkService = SDKService.getInstance(SDKEnvironment.getPlatform());
                        // The name is read before logout so the inner callback can still test it
                        // after the session changes.
                        final String username = SDKSession.getInstance().getAppUser().getName();
                        sdkService.logout(username, new IActionCallBack() {
                            @Override
                            public void onSuccess() {
                                // Accounts whose name starts with "lc@" keep the push alias; all
                                // others have it deleted.
                                if (!username.startsWith("lc@"))
                                    //注销别名
                                    JPushInterface.deleteAlias(SDKApplication.getContext(), SDKSession.JPUSHTAG);
                                // Exits the app after logout, so the user has to sign in again
                                // with the new password.
                                TApplication.getInstance().exit(mContext);
                                loadingDialog.dismiss();
                            }

                            @Override
                            public void onFail(SDKError error) {
                                loadingDialog.dismiss();
                                ToastUtil.showShort(error.getMessage());
                            }
                        });
                    }
                }

                @Override
                public void onFail(SDKError error) {
                    ToastUtil.showShort(error.getMessage());
                    loadingDialog.dismiss();
                }
            };
            // The repeat value is not sent, because it already equals new_pwd at this point.
            roleService.changeMySelfPassword(old_pwd, new_pwd, changeMyPassword);
        }
    }


}
