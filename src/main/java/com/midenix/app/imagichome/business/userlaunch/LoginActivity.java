/*
 * Drives the login screen: a radio group swaps two fragments inside one container, a credential
 * input form and, unless the stored SIGON value is 3, a user list, and both fragments report back
 * through onLogin, onRegister and initUserName. Before a login or registration, a privacy dialog
 * is shown whenever the environment requires it and the stored "agree" flag is not "yes". When
 * started without a fromType extra, it may log in automatically with the last stored user's
 * decoded credentials. dealLogin runs the SDK login on a worker thread, then returns to the UI
 * thread to open MainActivity, ask for a gateway password on error codes 41003/41004, or show the
 * error message.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.listener.OnCallBackListener;
import com.midenix.app.imagichome.business.userlaunch.fragment.LoginInputFragment;
import com.midenix.app.imagichome.business.userlaunch.fragment.LoginUserFragment;
import com.midenix.app.imagichome.utils.AKUSipHelper;
import com.midenix.app.imagichome.views.LoginLoadingDialog;
import com.midenix.app.imagichome.views.PrivacyAgreementDialog;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.MTextUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;

/**
 * Implements both fragment listener interfaces so either fragment can pass credentials or a chosen
 * name back to this activity.
 */
public class LoginActivity extends BaseActivity implements LoginInputFragment.OnFragmentInteractionListener, LoginUserFragment.OnFragmentInteractionListener {
    @BindView(R.id.myorder_radiogroup)
    RadioGroup myorder_radiogroup;
    @BindView(R.id.one_radio)
    RadioButton one_radio;
    @BindView(R.id.two_radio)
    RadioButton two_radio;

    @BindView(R.id.add_content)
    FrameLayout add_content;


    /**
     * A new instance is made on every dealLogin call; it is dismissed on failure and in onDestroy.
     */
    private LoginLoadingDialog loadingDialog;
    /**
     * Created in onCreate before the first radio check, so initUserName can rely on it being
     * non-null.
     */
    LoginInputFragment input;

    //用户切换页使用
    LoginUserFragment loginUserFragment;

    /**
     * Shared by the radio listener, hideAll and switchContent: the listener begins a fresh
     * transaction, hideAll adds hide steps to it, and switchContent adds the show step and commits
     * it, so they must run in that order.
     */
    private FragmentTransaction transaction;
    private FragmentManager manager;
    @BindView(R.id.title)
    TextView title;
    /**
     * Used only to hide the keyboard when the gateway password dialog is answered.
     */
    private InputMethodManager imm;
    /**
     * 从哪跳过来
     */
    private int fromType;

    private AKUSipHelper akuSipHelper = new AKUSipHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        title.setText(MTextUtil.imagicHomeHtmlText(this));

        manager = getSupportFragmentManager();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Defaults to -1 when the extra is absent, and only then is auto-login attempted.
        fromType = getIntent().getIntExtra("fromType", -1);

        UserService userService = new UserService();
        String lastLoginUserName = userService.getLastLoginUserName();

        input = new LoginInputFragment();
        // With a stored value of 3 the second tab is hidden and its fragment is not built up
        // front; the listener still creates it lazily if that tab is ever checked.
        int sigon = SPUtil.getInstance(SDKApplication.getContext()).getInteger(AppConstant.SIGON);
        if (sigon == 3)
            two_radio.setVisibility(View.GONE);
        else {
            two_radio.setVisibility(View.VISIBLE);
            loginUserFragment = new LoginUserFragment();
        }

        // Each checked change starts a new transaction, hides whichever fragments exist, then
        // shows the chosen one, creating it first if it is still null.
        myorder_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.one_radio:
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (input == null) {
                            input = new LoginInputFragment();
                        }
                        switchContent(input);
                        break;
                    case R.id.two_radio:
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (loginUserFragment == null) {
                            loginUserFragment = new LoginUserFragment();
                        }
                        switchContent(loginUserFragment);
                        break;

                }
            }
        });

        // Checking the first button fires the listener above, so the input fragment is attached
        // and shown at start.
        one_radio.setChecked(true);
        //展示隐私政策
        if (SDKEnvironment.isShowPrivicy() && !"yes".equals(SPUtil.getInstance(SDKApplication.getContext()).getString("agree"))) {
            // The dialog is delayed 500 ms on a background thread and posted back to the UI
            // thread; agreeing here only stores "yes" and does not start a login.
            new Thread(() -> {
                try {
                    Thread.sleep(500);
                    runOnUiThread(() -> {
                        showXieYi(isPass -> {
                            if (isPass) {
                                SPUtil.getInstance(SDKApplication.getContext()).putString("agree", "yes");
                            }
                        });
                    });
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }).start();
            // Returning here skips both auto-login and the SIP account registration for this
            // launch.
            return;
        }
        if (fromType == -1) {
            int sigonVal = SPUtil.getInstance(SDKApplication.getContext()).getInteger(AppConstant.SIGON);
            // Auto-login runs only when SIGON is 1 or -1 and a last user name is stored; for
            // example, SIGON 3 or an empty name goes straight to SIP registration.
            if ((sigonVal == 1 || sigonVal == -1) && !TextUtils.isEmpty(lastLoginUserName)) {
                LoginUserBean bean = userService.queryLoginUserByName(lastLoginUserName);
                // The stored bean, its simple user, name and password must all be present before
                // the password is decoded and used.
                if (!EmptyUtil.isEmpty(bean)
                        && !EmptyUtil.isEmpty(bean.getSimpleUser())
                        && !TextUtils.isEmpty(bean.getSimpleUser().getName())
                        && !TextUtils.isEmpty(bean.getSimpleUser().getPassword())) {
                    String stringJHM = bean.getSimpleUser().getName();
                    String stringHZYX = UserUtil.decodePwd(bean.getSimpleUser().getPassword());
                    String gwpwd = UserUtil.decodePwd(bean.getAppUser().getGroupInfo().getGwpwd());
                    // An empty decoded gateway password becomes null, so the login is sent without
                    // one.
                    gwpwd = TextUtils.isEmpty(gwpwd) ? null : gwpwd;
                    onLogin(stringJHM, stringHZYX, gwpwd);
                }
            }
        }
        //配置对讲
        akuSipHelper.regSipAccount();
    }

    /**
     * The dialog hands isPass to the listener; each caller decides what agreeing triggers.
     */
    public void showXieYi(OnCallBackListener listener) {

        PrivacyAgreementDialog selectDevDialog = new PrivacyAgreementDialog(this);
        selectDevDialog.setCallBackListener(listener);
        selectDevDialog.show();
    }

    /**
     * Entry point for the fragments, auto-login and the gateway retry; it gates dealLogin behind
     * the privacy dialog, and if the user declines nothing further happens.
     */
    public void onLogin(final String stringJHM, String stringPWD, String wgString) {

        //登录
        if (SDKEnvironment.isShowPrivicy() && !"yes".equals(SPUtil.getInstance(SDKApplication.getContext()).getString("agree"))) {
            showXieYi(isPass -> {
                if (isPass) {
                    SPUtil.getInstance(SDKApplication.getContext()).putString("agree", "yes");
                    dealLogin(stringJHM, stringPWD, wgString);
                }
            });
            return;
        }
        dealLogin(stringJHM, stringPWD, wgString);
    }

    /**
     * Same privacy gating as onLogin, but on acceptance it only opens RegisterHomeActivity and
     * does not store the "agree" flag.
     */
    public void onRegister() {
        if (SDKEnvironment.isShowPrivicy() && !"yes".equals(SPUtil.getInstance(SDKApplication.getContext()).getString("agree"))) {
            showXieYi(isPass -> {
                if (isPass) {
                    startActivity(new Intent(LoginActivity.this, RegisterHomeActivity.class));
                }
            });
            return;
        }
        startActivity(new Intent(this, RegisterHomeActivity.class));
    }

    /**
     * Unlike the other dialog callers, agreeing here also calls TApplication.afterAgree after
     * storing the flag.
     */
    public void showPrivatePolicy() {
        showXieYi(isPass -> {
            if (isPass) {
                SPUtil.getInstance(SDKApplication.getContext()).putString("agree", "yes");
                TApplication.getInstance().afterAgree();
            }
        });
    }

    /**
     * The SDK login is called off the UI thread; every UI change in its callbacks is posted
     * through runOnUiThread.
     */
    public void dealLogin(final String stringJHM, String stringPWD, String wgString) {
        loadingDialog = new LoginLoadingDialog(LoginActivity.this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SDKService.getInstance(SDKEnvironment.getPlatform()).login(stringJHM, stringPWD, wgString, new IActionCallBack() {
                    @Override
                    public void onSuccess() {
                        // 注册推送要别名标签
                        if (!stringJHM.startsWith("lc@")) {
                            // Account names starting with "lc@" skip the push alias registration.
                            JPushInterface.setAlias(SDKApplication.getContext(), SDKSession.JPUSHTAG, stringJHM);
                            String registerId = JPushInterface.getRegistrationID(mContext);
                            System.out.println("registerId=>" + registerId);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TApplication.getInstance();
                                // Copies the session's app user into the static
                                // TApplication.appUser before MainActivity starts, then finishes
                                // this activity so Back does not return to login.
                                TApplication.appUser = SDKSession.getInstance().getAppUser();
                                startActivity(new Intent(mContext, MainActivity.class));
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFail(SDKError error) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.dismiss();
                            }
                        });
                        // For these two codes the user is asked for a gateway password; confirming
                        // calls onLogin again with it, which repeats the privacy check and the
                        // whole login.
                        if (error.getCode() == 41003 || error.getCode() == 41004) {//需要网关密码
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
                                    final EditText etName = (EditText) extView.findViewById(R.id.etName);
                                    etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View v, boolean hasFocus) {

                                        }
                                    });
                                    AlertView mAlertViewExt = new AlertView(mContext.getResources().getString(R.string.Gateway_Password), ""
                                            , mContext.getResources().getString(R.string.title_cancel), null,
                                            new String[]{mContext.getResources().getString(R.string.alert_ok)},
                                            LoginActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                        public void onItemClick(Object o, int position) {
                                            imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                                            // Position -1 is the cancel button, which only hides
                                            // the keyboard.
                                            if (position == -1) {
                                                return;
                                            } else {
                                                String gateway = etName.getText().toString();
                                                // An empty entry shows a toast and does not retry
                                                // the login.
                                                if (gateway.isEmpty()) {
                                                    ToastUtil.showShort(getString(R.string.wangguanmima));
                                                    return;
                                                }
                                                onLogin(stringJHM, stringPWD, gateway);
                                            }
                                        }
                                    });
                                    // Attaches the inflated form holding etName as the dialog's
                                    // extra content.
                                    mAlertViewExt.addExtView(extView);
                                    mAlertViewExt.show();

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadingDialog.dismiss();
                                    // Any other error shows the SDK's message with a single OK
                                    // button whose handler does nothing beyond closing.
                                    new AlertView("提示", error.getMessage(), null, null, new String[]{mContext.getResources().getString(R.string.alert_ok)},
                                            LoginActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                        public void onItemClick(Object o, int position) {

                                        }
                                    }).show();
                                }
                            });
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void initUserName(String name) {
        one_radio.setChecked(true);
        input.initName(name);
    }

    /**
     * Only queues hide operations on the current transaction; committing is left to switchContent.
     */
    private void hideAll() {
        if (input != null) {
            transaction.hide(input);
        }
        if (loginUserFragment != null) {
            transaction.hide(loginUserFragment);
        }

    }

    /**
     * Adds the fragment to add_content only on first use, so later switches just show the existing
     * instance; the commit here ends the transaction begun in the listener.
     */
    private void switchContent(Fragment f) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!f.isAdded()) {
            transaction
                    .add(R.id.add_content, f);
            transaction.show(f).commit();
        } else {
            transaction.show(f).commit();
        }
    }

    @Override
    protected void onDestroy() {
        // Null until dealLogin has run at least once.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
