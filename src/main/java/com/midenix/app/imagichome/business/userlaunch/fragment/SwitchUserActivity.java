/*
 * Lists the users cached on the device other than the signed-in one, and lets the person switch to
 * one of them or remove one from the cache. onCreate binds the views and fills the adapter. Each
 * row sends taps either to dealLogin or to deleteUser, directly or after a confirmation dialog.
 * dealLogin runs the SDK login on a worker thread and returns to the UI thread through
 * runOnUiThread. On success it opens MainActivity and posts a refresh event. On failure it either
 * asks for a gateway password and calls itself again, or shows the error. The loginUserBeens list
 * is shared with the adapter and is changed in place.
 */
package com.midenix.app.imagichome.business.userlaunch.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.MainActivity;
import com.midenix.app.imagichome.eventbusBean.EditUserPicBus;
import com.midenix.app.imagichome.views.LoginLoadingDialog;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.globalbean.LoginUserBean;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.EmptyUtil;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.utils.UserUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SwitchUserActivity extends BaseActivity {
    /**
     * Receiver for onButtonPressed; while it is null, presses are dropped without effect.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.iv_toggle)
    TextView ivToggle;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    UserService userService = new UserService();
    /**
     * This is the same list object handed to LoginUserAdapter in initUsersView, so it must be
     * edited in place rather than reassigned, or the adapter would keep showing the old rows.
     */
    List<LoginUserBean> loginUserBeens;
    LoginUserAdapter loginUserAdapter;
    /**
     * A new dialog is made on every dealLogin call, and the callbacks dismiss it on the UI thread.
     */
    LoginLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_user);
        // Must run after setContentView, because the bound fields are looked up in the layout that
        // call installs; the following lines already use tvTitle.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.left_menu_switch);
        initUsersView();
        ivToggle.setOnClickListener(v -> finish());

    }

    /**
     * Removes the cached entry keyed by the simple user's name, then rebuilds the list from
     * queryAppUserListNotInclude; like initUsersView, that reload leaves out the session user's
     * name.
     */
    private void deleteUser(LoginUserBean loginUserBean) {

        SDKService.getInstance(SDKEnvironment.getPlatform()).deleteUserFromCache(loginUserBean.getSimpleUser().getName());
        // clear plus addAll keeps the adapter's list reference valid; notifyDataSetChanged then
        // redraws every row, since no single position is tracked.
        loginUserBeens.clear();
        loginUserBeens.addAll(userService.queryAppUserListNotInclude(SDKSession.getInstance().getAppUser().getName()));
        loginUserAdapter.notifyDataSetChanged();
    }

    /**
     * Confirmation used for rows of user type 2; it shows a text field, and pressing OK with the
     * user's password typed in it deletes the row through deleteUser.
     */
    private void deleteUserDialog(final LoginUserBean loginUserBean) {
        LayoutInflater factoryintoupdata = LayoutInflater.from(this);
        View view7 = factoryintoupdata.inflate(R.layout.alertext_form, null);
        final EditText usernameinputintoupdata = (EditText) view7.findViewById(R.id.etName);
        usernameinputintoupdata.setHint(getString(R.string.del_input_password));
        usernameinputintoupdata.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        AlertView alertView = new AlertView(getString(R.string.del_Input_notify), "",
                getResources().getString(R.string.title_cancel), null,
                new String[]{getResources().getString(R.string.alert_ok)}, this, AlertView.Style.Alert, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int ps) {
                // Position -1 is treated as the cancel button; any other index, which here can
                // only be the single OK button, deletes once the typed password is the user's own.
                if (!(ps == -1) && usernameinputintoupdata.getText().toString().equals(UserUtil.decodePwd(loginUserBean.getSimpleUser().getPassword()))) {
                    deleteUser(loginUserBean);
                }
            }
        });
        alertView.addExtView(view7);
        alertView.show();

    }


    /**
     * Requires a non-null session AppUser, because its name is read to leave the current user out
     * of the list.
     */
    private void initUsersView() {
        AppUser appUser = SDKSession.getInstance().getAppUser();
        loginUserBeens = userService.queryAppUserListNotInclude(appUser.getName());

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_list_login_user));
        recycleView.addItemDecoration(divider);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(false);
        loginUserAdapter = new LoginUserAdapter(loginUserBeens);
        recycleView.setAdapter(loginUserAdapter);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void initUserName(String name);
    }

    /**
     * The third argument is the gateway password and may be null when it comes from a row tap. The
     * SDK login runs on a new thread, and its callbacks touch views only through runOnUiThread.
     */
    public void dealLogin( final String account, final String password, final String pass) {
        loadingDialog = new LoginLoadingDialog(this);
        new Thread(() -> SDKService.getInstance(SDKEnvironment.getPlatform())
                .login(account, password, pass,

                        new IActionCallBack() {
                            @Override
                            public void onSuccess() {

                                // registerId is only filled in and printed here; nothing else in
                                // this method reads it.
                                String registerId = "";
                                // Accounts starting with "lc@" skip the JPush alias and
                                // registration-ID lookup; all others set the alias to the account
                                // name.
                                if(!account.startsWith("lc@")){
                                    JPushInterface.setAlias(SDKApplication.getContext(), SDKSession.JPUSHTAG,account);
                                    registerId = JPushInterface.getRegistrationID(mContext);
                                    System.out.println("registerId=>"+registerId);
                                }
                                // Stores the new session user in TApplication before MainActivity
                                // starts, posts EditUserPicBus("refresh") so subscribers reload,
                                // and then finishes so this screen leaves the back stack.
                                runOnUiThread(() -> {

                                    loadingDialog.dismiss();
                                    TApplication.getInstance().appUser = SDKSession.getInstance().getAppUser();
                                    startActivity(new Intent(mContext, MainActivity.class));
                                    EventBus.getDefault().post(new EditUserPicBus("refresh"));
                                    finish();
                                });

                            }

                            @Override
                            public void onFail(final SDKError error) {
                                runOnUiThread(() -> loadingDialog.dismiss());
                                // For failure codes 41003 or 41004, it prompts for a gateway
                                // password and retries with the same account and password plus the
                                // entered text. The prompt therefore comes back on each repeat of
                                // either code.
                                if (error.getCode() == 41003 || error.getCode() == 41004) {
                                    runOnUiThread(() -> {
                                        ViewGroup extView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.alertext_form, null);// 加载自定义的布局文件
                                        final EditText etName = (EditText) extView.findViewById(R.id.etName);
                                        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                            @Override
                                            public void onFocusChange(View v, boolean hasFocus) {

                                            }
                                        });
                                        AlertView mAlertViewExt = new AlertView(mContext.getResources().getString(R.string.Gateway_Password), "", mContext.getResources().getString(R.string.title_cancel), null, new String[]{mContext.getResources().getString(R.string.alert_ok)}, SwitchUserActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                if (position == -1) {
                                                } else {
                                                    String s = etName.getText().toString();
                                                    // Empty input does not retry; it only shows a short
                                                    // toast, and the dialog's choice is over.
                                                    if (!s.isEmpty()) {
                                                        dealLogin( account, password, s);
                                                    } else {
                                                        ToastUtil.showShort(getString(R.string.wangguanmima));
                                                    }
                                                }
                                            }
                                        });
                                        mAlertViewExt.addExtView(extView);
                                        mAlertViewExt.show();
                                    });
                                } else {
                                    // Every other failure shows the SDK error message in an alert
                                    // with only an OK button, which does nothing further.
                                    runOnUiThread(() ->

                                    {
                                        loadingDialog.dismiss();
                                        new AlertView("提示", error.getMessage(),
                                                null, null, new String[]{mContext.getResources().getString(R.string.alert_ok)}, SwitchUserActivity.this, AlertView.Style.Alert, new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                            }
                                        })

                                                .show();
                                    })

                                    ;
                                }
                            }
                        }))

                .start();

    }

    /**
     * Renders one LoginUserBean per row: name, user-type label, avatar, a swipe delete button and
     * a tap area that starts the switch.
     */
    class LoginUserAdapter extends BaseQuickAdapter<LoginUserBean, BaseViewHolder> {
        public LoginUserAdapter(List<LoginUserBean> data) {
            super(R.layout.list_login_user_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final LoginUserBean item) {
            TextView btName = helper.getView(R.id.name);
            // The alias wins whenever it is non-null, even if it is empty; only a null alias falls
            // back to the account name.
            btName.setText(item.getAppUser().getAlias() != null ? item.getAppUser().getAlias() : item.getAppUser().getName());

            TextView name_type = helper.getView(R.id.name_type);
            final SwipeMenuLayout swipe_layout = helper.getView(R.id.swipe_layout);
            RelativeLayout user_clicklayout = helper.getView(R.id.user_clicklayout);
            // User type 2 gets the localuser label in danwhite. Any other type, for example 1,
            // gets the clouduser label in the primary orange.
            if (item.getAppUser().getUserType() == 2) {
                name_type.setText(getResources().getString(R.string.localuser));
                name_type.setTextColor(getResources().getColor(R.color.danwhite));
            } else {
                name_type.setText(getResources().getString(R.string.clouduser));
                name_type.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
            }

            // A null avatar URL loads the bundled icon. Otherwise the URL is passed through
            // getAvatarUrl and TApplication loads it into the same RoundedImageView, with the same
            // value given twice.
            if (item.getAppUser().getAvatarUrl() == null) {
                Glide.with(getApplicationContext())
                        .load(R.mipmap.icon)
                        .into((RoundedImageView) helper.getView(R.id.img));
            } else {
                String new_Url = getAvatarUrl(item.getAppUser().getAvatarUrl());
                TApplication.getInstance().getAvatarUrl(getApplicationContext(), (RoundedImageView) helper.getView(R.id.img), new_Url, new_Url);

            }

            // The swipe menu is closed first so the row is not left open after the list redraws.
            // Type 2 users go through the confirmation dialog, and all others are deleted at once.
            helper.getView(R.id.bt_shanchu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipe_layout.smoothCloseMenu();
                    // Does nothing if the backing list is empty or the row item is empty.
                    if (EmptyUtil.isEmpty(loginUserBeens) || EmptyUtil.isEmpty(item)) return;
                    if(item.getAppUser().getUserType()==2){
                        deleteUserDialog(item);
                    }else
                    deleteUser(item);
                }
            });
            user_clicklayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A switch needs both a stored name and a stored password; if either is empty,
                    // it shows a toast and stops before any login.
                    if (TextUtils.isEmpty(item.getSimpleUser().getName()) || TextUtils.isEmpty(item.getSimpleUser().getPassword())) {
                        Toast.makeText(mContext, "切换用户异常", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only stored sign-in flag values of 1 or -1 let the switch go ahead; with any
                    // other value, tapping a row does nothing.
                    int sign = SPUtil.getInstance(SwitchUserActivity.this.getApplicationContext()).getInteger(AppConstant.SIGON);//全局判断是否是登出状态
                    if (sign == 1 || sign == -1) {
                        // Both passwords are stored encoded and go through UserUtil.decodePwd
                        // before login; the gateway password comes from the group info only when
                        // that is present.
                        String pass = UserUtil.decodePwd(item.getSimpleUser().getPassword());
                        String gwPwd = item.getAppUser().getGroupInfo() != null ? UserUtil.decodePwd(item.getAppUser().getGroupInfo().getGwpwd()) : null;

                        // An empty decoded gateway password is passed on as null, so dealLogin
                        // sees the same value as when no group info exists.
                        if (TextUtils.isEmpty(gwPwd)) {
                            gwPwd = null;
                        }
                        dealLogin( item.getSimpleUser().getName(), pass, gwPwd);

                    }
                }
            });
        }


    }
}
