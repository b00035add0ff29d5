/*
 * Tablet login screen that picks a layout by screen height, can sign in automatically with the
 * last stored account, and otherwise hosts two tab fragments switched by a radio group. onCreate
 * wires the views, tries auto-login, then installs the tab listener and checks the first tab,
 * which adds the input fragment. onLogin runs the SDK login on a worker thread: success opens
 * MainActivity and finishes this screen, and gateway-password errors prompt for a password and
 * call onLogin again. Tab switches share the transaction field: the listener opens it, hideAll
 * hides both fragments in it and switchContent commits it.
 */
package com.midenix.app.imagichome.business.userlaunch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.jpush.android.api.JPushInterface;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.business.userlaunch.fragment.PadLoginInputFragment;
import com.midenix.app.imagichome.business.userlaunch.fragment.PadLoginUserFragment;
import com.midenix.app.imagichome.views.LoginLoadingDialog;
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
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;

/**
 * Implements both fragments' listener interfaces so they can call back into this activity;
 * initUserName is the callback that refills the input tab.
 */
public class PadLoginActivity extends BaseActivity implements  PadLoginInputFragment.OnFragmentInteractionListener,
        PadLoginUserFragment.OnFragmentInteractionListener {

    private LinearLayout login_layout;
    private TextView mTextApp;
    private RadioGroup mMyorderRadiogroup;
    private RadioButton mOneRadio;
    private RadioButton mTwoRadio;
    PadLoginInputFragment input;
    PadLoginUserFragment loginUserFragment;
    private FragmentManager manager;
    /**
     * Shared by the radio listener, hideAll and switchContent, and valid only between
     * beginTransaction in the listener and commit in switchContent; a fresh one is opened for
     * every switch because a committed FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction transaction;
    private InputMethodManager imm;
    private int fromType;

    /**
     * A new dialog is created on every onLogin call; it is dismissed on failure or in onDestroy.
     */
    private LoginLoadingDialog loadingDialog;

    protected boolean isHiDPI(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int normalizedPpi = dm.densityDpi;

        int sw = context.getResources().getConfiguration().smallestScreenWidthDp;
        System.out.println("屏幕分辨率:"+dm.widthPixels+"*"+dm.heightPixels+",dpi:"+normalizedPpi+",sw:"+sw);

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen height of 720 or less picks the low layout, and 721 or more picks the regular
        // one.
        if(ScreenUtils.getScreenHeight(getApplicationContext())<=720) {
            setContentView(R.layout.activity_pad_login_low);
        }else {
            setContentView(R.layout.activity_pad_login);
        }

        // Must run after setContentView, and both layouts have to supply these ids for
        // findViewById to return the views.
        initView();
        mTextApp.setText(MTextUtil.imagicHomeHtmlText(this));
        manager = getSupportFragmentManager();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // The value is -1 when the extra is absent, and only that case allows auto-login below, so
        // a caller that passes any fromType lands on the manual form.
        fromType = getIntent().getIntExtra("fromType", -1);
        UserService userService = new UserService();
        String lastLoginUserName = userService.getLastLoginUserName();// 获取最后登录的用户
        // Auto-login needs three things: no fromType extra, a stored SIGON integer equal to 1, and
        // a remembered last user name.
        if (fromType == -1 && SPUtil.getInstance(mContext).getInteger(AppConstant.SIGON) == 1 && !TextUtils.isEmpty(lastLoginUserName)) {
            LoginUserBean loginUserBean = userService.queryLoginUserByName(lastLoginUserName);
            // Proceeds only when the stored record has a user with both a name and a password;
            // otherwise the screen stays on the manual form.
            if (!EmptyUtil.isEmpty(loginUserBean) && !EmptyUtil.isEmpty(loginUserBean.getSimpleUser()) && !TextUtils.isEmpty(loginUserBean.getSimpleUser().getName()) && !TextUtils.isEmpty(loginUserBean.getSimpleUser().getPassword())) {
                ToastUtil.showShort("正在登录");
                String phone = loginUserBean.getSimpleUser().getName();
                // The stored password is kept encoded and goes through UserUtil.decodePwd before
                // use; the gateway password from the group info is decoded the same way.
                String pwd = UserUtil.decodePwd(loginUserBean.getSimpleUser().getPassword());
                String wgNo = UserUtil.decodePwd(loginUserBean.getAppUser().getGroupInfo().getGwpwd());
                // An empty decoded gateway password becomes null, so the SDK receives no gateway
                // password rather than an empty string.
                String wgpwd = TextUtils.isEmpty(wgNo) ? null : wgNo;
                onLogin(phone, pwd, wgpwd);
            }
        }

        // The input fragment always exists here. The user fragment and its tab exist only when
        // SIGON is not 3; at 3 the second radio is hidden.
        input = new PadLoginInputFragment();
        if (SPUtil.getInstance(mContext).getInteger(AppConstant.SIGON) != 3) {
            mTwoRadio.setVisibility(View.VISIBLE);
            loginUserFragment = new PadLoginUserFragment();
        }else{
            mTwoRadio.setVisibility(View.GONE);
        }
        // Each change of the checked radio opens a new transaction, hides whichever fragments
        // exist, creates the target fragment if it is null, and then switchContent adds or shows
        // it and commits.
        mMyorderRadiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.one_radio:
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (input == null)
                            input = new PadLoginInputFragment();
                        switchContent(input);
                        break;
                    case R.id.two_radio:
                        transaction = manager.beginTransaction();
                        hideAll();
                        if (loginUserFragment == null)
                            loginUserFragment = new PadLoginUserFragment();
                        switchContent(loginUserFragment);
                        break;
                    default:
                        break;
                }
            }
        });
        // Must come after setOnCheckedChangeListener: checking the first radio fires the listener,
        // which adds and shows the input fragment as the initial content.
        mOneRadio.setChecked(true);

        int scheight = ScreenUtils.getScreenHeight(mContext);
        // Sizes the login panel from the screen height: the width is half of it and the height is
        // three fifths, with the integer division done first. For example, height 1200 gives 600
        // by 720, and height 1202 gives 601 by 720 (1202/5=240, times 3).
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(scheight/2,scheight/5*3);
        login_layout.setLayoutParams(params);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * Takes the account name, its password and the gateway password, which may be null. The SDK
     * call is made on a new thread, and every UI reaction is posted back to the main thread with
     * runOnUiThread.
     */
    public void onLogin(final String stringJHM, final String stringHZYX, final String wgString) {
        loadingDialog = new LoginLoadingDialog(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                SDKService.getInstance(SDKEnvironment.getPlatform()).
                        login(stringJHM, stringHZYX, wgString, new IActionCallBack() {

                            @Override
                            public void onSuccess() {
                                // 登录成功,极光注册
                                if(!stringJHM.startsWith("lc@")){
                                    // Accounts whose name starts with "lc@" are not registered as
                                    // a JPush alias. Others use the account name as the alias, set
                                    // with SDKSession.JPUSHTAG.
                                    JPushInterface.setAlias(mContext, SDKSession.JPUSHTAG, stringJHM);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TApplication.getInstance();
                                        // Caches the logged-in user on the application before
                                        // MainActivity starts; finish removes this screen so Back
                                        // does not return to the login form.
                                        TApplication.appUser = SDKSession.getInstance().getAppUser();
                                        Intent intent = new Intent(mContext, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFail(final SDKError error) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                    }
                                });
                                // Codes 41003 and 41004 take this branch instead of the generic
                                // error alert. Confirming the prompt retries onLogin with the same
                                // name and password plus the typed gateway password.
                                if (error.getCode() == 41003 || error.getCode() == 41004) {//弹出网关密码输入框
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The inflated form supplies the EditText that is
                                            // attached to the alert below through addExtView.
                                            final ViewGroup showText = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);
                                            final EditText etName = (EditText) showText.findViewById(R.id.etName);
                                            etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                                @Override
                                                public void onFocusChange(View v, boolean hasFocus) {
                                                }
                                            });
                                            AlertView alertView = new AlertView(mContext.getResources().getString(R.string.Gateway_Password),//网关密码
                                                    "",
                                                    mContext.getResources().getString(R.string.title_cancel),
                                                    null,
                                                    new String[]{mContext.getResources().getString(R.string.alert_ok)},
                                                    mContext,
                                                    AlertView.Style.Alert, new OnItemClickListener() {
                                                @Override
                                                public void onItemClick(Object o, int position) {
                                                    // The keyboard is hidden first, whichever button was
                                                    // pressed.
                                                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                                                    if (position != -1) {//点击了确定
                                                        String gwpwd = etName.getText().toString();
                                                        // An empty gateway password only shows a toast; the
                                                        // alert is not reopened and no retry happens.
                                                        if (gwpwd.isEmpty()) {
                                                            ToastUtil.showShort(getString(R.string.wangguanmima));
                                                        } else {
                                                            // The retry is a full new onLogin, with a new thread
                                                            // and a new loading dialog; if it fails with 41003
                                                            // or 41004 again, the user is prompted again.
                                                            onLogin(stringJHM, stringHZYX, gwpwd);
                                                        }
                                                    }
                                                }
                                            });
                                            alertView.addExtView(showText);
                                            alertView.show();
                                        }
                                    });
                                }else{
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadingDialog.dismiss();
                                            // Any other failure shows the SDK's error message in
                                            // an alert whose OK handler is empty.
                                            AlertView alertView = new AlertView("提示",
                                                    error.getMessage(),
                                                    null,
                                                    null,
                                                    new String[]{mContext.getResources().getString(R.string.alert_ok)}, mContext,
                                                    AlertView.Style.Alert,
                                                    new OnItemClickListener() {
                                                        @Override
                                                        public void onItemClick(Object o, int position) {

                                                        }
                                                    });
                                            alertView.show();
                                        }
                                    });

                                }
                            }
                        });
            }
        }).start();
    }
    @Override
    public void initUserName(String name) {
        // Checking the first radio switches to the input tab through the listener (if it is
        // already checked, no switch happens). The name then goes to the input fragment, which
        // onCreate always creates.
        mOneRadio.setChecked(true);
        input.initName(name);
    }

    /**
     * The null checks are needed because loginUserFragment is not created when SIGON is 3, and
     * both fields are otherwise only filled in lazily.
     */
    private void hideAll() {
        if (input != null)
            transaction.hide(input);
        if (loginUserFragment != null)
            transaction.hide(loginUserFragment);
    }

    /**
     * Adds the fragment to add_content on first use and only shows it after that, so each fragment
     * is added once and keeps its state across tab switches; the commit here ends the transaction
     * that the listener began.
     */
    private void switchContent(Fragment to) {
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!to.isAdded()) { // 先判断是否被add过
            transaction.add(R.id.add_content, to); // add下一个到Activity中
            transaction.show(to).commit(); // 显示下一个
        } else {
            transaction.show(to).commit(); // 显示下一个
        }

    }


    private void initView() {
        mTextApp = (TextView) findViewById(R.id.text_app);
        mOneRadio = (RadioButton) findViewById(R.id.one_radio);
        mTwoRadio = (RadioButton) findViewById(R.id.two_radio);
        mMyorderRadiogroup = (RadioGroup) findViewById(R.id.myorder_radiogroup);
        login_layout = (LinearLayout) findViewById(R.id.login_layout);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that a pending login may have created, so it is not left attached to
        // a destroyed window.
        if(loadingDialog!=null){
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
