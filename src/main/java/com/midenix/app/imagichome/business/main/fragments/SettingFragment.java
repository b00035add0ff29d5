/*
 * Builds the settings screen as a fragment. It inflates the layout, binds its rows, and uses
 * reload to show or hide rows based on the current SDKSession user and permissions. reload runs
 * once when the view is created and again whenever an EditUserPicBus event arrives on the main
 * thread, so the rows follow later changes to the session. A tap on any bound row goes to
 * onViewClicked. That method either opens a screen directly or first sends the user through a
 * gesture-lock check keyed by request code, and onActivityResult completes that route. Bindings
 * and the EventBus subscription are created in onCreateView and released together in
 * onDestroyView.
 */
package com.midenix.app.imagichome.business.main.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.SelectRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.AboutActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.AttentionRoomActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.AuthDebugActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.CounterActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.DataSynchronizationActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.EquipmentProtectionActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.TimeCheckActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.UserHabitActivity;
import com.midenix.app.imagichome.business.userlaunch.AnQuanHuanJingActivity;
import com.midenix.app.imagichome.eventbusBean.EditUserPicBus;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置 我的页面
 */
public class SettingFragment extends Fragment {
    @BindView(R.id.rl_yonghuxiguan)
    RelativeLayout rlYonghuxiguan;
    @BindView(R.id.rl_shijianjiaoyan)
    RelativeLayout rlShijianjiaoyan;
    @BindView(R.id.rl_guanzhufangjian)
    RelativeLayout rlGuanzhufangjian;
    @BindView(R.id.rl_yaokongshipei)
    RelativeLayout rlYaokongshipei;
    @BindView(R.id.rl_xitongshuaxin)
    RelativeLayout rlXitongshuaxin;
    @BindView(R.id.rl_shebeibaohu)
    RelativeLayout rlShebeibaohu;
    @BindView(R.id.rl_anquanjibie)
    RelativeLayout rlAnquanjibie;
    @BindView(R.id.rl_shujutongbu)
    RelativeLayout rl_shujutongbu;
    @BindView(R.id.rl_xitongshuaxin_huancun)
    RelativeLayout rlXitongshuaxinHuancun;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_shoushimim)
    RelativeLayout rl_shoushimim;
    @BindView(R.id.rl_debug)
    RelativeLayout rlDebug;

    @BindView(R.id.rl_generate_authcode)
    RelativeLayout rlGenerateAuthcode;
    /**
     * Handle returned by ButterKnife.bind in onCreateView. onDestroyView calls unbind on it, which
     * nulls every bound row field, so the fields can only be used between those two callbacks.
     */
    public Unbinder mUnbinder;

    public SettingFragment() {
        // Required empty public constructor
    }

    /**
     * Returns a fragment with an empty arguments Bundle. Everything the screen shows comes from
     * SDKSession when the view is built.
     */
    public static SettingFragment newInstance(String param1, String param2) {
        SettingFragment fragment = new SettingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View notiView = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding has to happen before reload, because reload sets visibility on the bound row
        // fields and would find them null otherwise.
        mUnbinder = ButterKnife.bind(this, notiView);
        reload();
        // Registered only after the rows are bound and reloaded, and unregistered in
        // onDestroyView, so events reach reload only while the row fields are set.
        EventBus.getDefault().register(this);
        return notiView;
    }

    /**
     * Runs on the main thread because reload changes view visibility. Any EditUserPicBus post
     * recomputes every row, whatever the event carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditUserPicBus(EditUserPicBus event) {
        reload();
    }

    //是否是普通用户 用户级别是几级
    public void reload() {
        // Each call explicitly sets every session-dependent row to VISIBLE or GONE, so calling it
        // again after a permission change leaves nothing stale. rlDebug is the one exception: this
        // code only ever switches it on.
        AppUser appUser = SDKSession.getInstance().getAppUser();
        int datacloud = appUser.getUserType();
        int gwtype = SDKSession.getInstance().getAppUser().getGroupInfo().getGwtype();

        //用户类型为2时不显示数据同步
        if (datacloud == 2) {
            rl_shujutongbu.setVisibility(View.GONE);
        } else {
            // For every user type other than 2, the row follows the upload_cloud permission alone.
            // For example, type 1 with upload_cloud shows it, and type 0 without it hides it.
            boolean havingPermission = SDKSession.getInstance().isHavingPermission("upload_cloud");
            if (havingPermission)
                rl_shujutongbu.setVisibility(View.VISIBLE);
            else
                rl_shujutongbu.setVisibility(View.GONE);
        }


        // Both conditions must hold. Level 1 with gwtype 1 shows the auth-code row, while level 1
        // with gwtype 0, or level 2 with gwtype 1, hides it.
        if (appUser.getLevel() == 1 && gwtype == 1) {
            rlGenerateAuthcode.setVisibility(View.VISIBLE);
        } else rlGenerateAuthcode.setVisibility(View.GONE);


        //是否有权限，校验时间
        if (SDKSession.getInstance().isHavingPermission("verify_clock"))
            rlShijianjiaoyan.setVisibility(View.VISIBLE);
        else rlShijianjiaoyan.setVisibility(View.GONE);

        // One permission governs both refresh rows, so they always appear or disappear together.
        // onViewClicked checks the same permission again before acting.
        if (SDKSession.getInstance().isHavingPermission("system_refresh")) {
            rlXitongshuaxin.setVisibility(View.VISIBLE);
            rlXitongshuaxinHuancun.setVisibility(View.VISIBLE);
        } else {
            rlXitongshuaxin.setVisibility(View.GONE);
            rlXitongshuaxinHuancun.setVisibility(View.GONE);
        }
        // The update-channel string resource decides rlDebug. Only the exact value GuiYang
        // switches it to VISIBLE; for any other value its visibility stays as the layout or an
        // earlier call left it.
        String soft_app_update_channel = getActivity().getString(R.string.soft_app_update_channel);
        if ("GuiYang".equals(soft_app_update_channel)) {
            rlDebug.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.rl_yonghuxiguan, R.id.rl_shebeibaohu, R.id.rl_shijianjiaoyan, R.id.rl_guanzhufangjian,
            R.id.rl_anquanjibie, R.id.rl_yaokongshipei, R.id.rl_xitongshuaxin, R.id.rl_about_us,
            R.id.rl_xitongshuaxin_huancun, R.id.rl_shujutongbu, R.id.rl_shoushimim, R.id.rl_debug,
            R.id.rl_generate_authcode})
    public void onViewClicked(View view) {
        // Every bound row routes here, and the switch picks one action per view id. Rows that use
        // request codes 1 to 5 go through getGestureLock, and their screen opens later in
        // onActivityResult. All other rows start their activity at once.
        Context context = getContext();
        switch (view.getId()) {
            case R.id.rl_about_us: {
                startActivity(new Intent(context, AboutActivity.class));
            }
            break;
            case R.id.rl_shoushimim: {
                // Request code 1 leads, after a passed check, to SetGesPwdActivity, so changing
                // the gesture password requires entering the current one first.
                getGestureLock(1);
            }
            break;
            case R.id.rl_debug: {
                startActivity(new Intent(context, CounterActivity.class));
            }
            break;

            case R.id.rl_yonghuxiguan: {
                startActivity(new Intent(context, UserHabitActivity.class));
            }
            break;

            case R.id.rl_shebeibaohu: {
                getGestureLock(2);
            }
            break;
            case R.id.rl_shijianjiaoyan: {
                // Permission is checked again at tap time instead of relying on the visibility
                // reload set, since the session may have changed since the last reload. Without
                // the permission, a short toast is shown instead.
                if (SDKSession.getInstance().isHavingPermission("verify_clock"))
                    startActivity(new Intent(context, TimeCheckActivity.class));
                else ToastUtil.showShort(getString(R.string.nopermission));

            }
            break;
            case R.id.rl_guanzhufangjian: {
                getGestureLock(3);
            }
            break;
            case R.id.rl_anquanjibie: {
                getGestureLock(4);
            }
            break;
            case R.id.rl_shujutongbu: {
                // upload_cloud is required before the gesture check starts. A passed check returns
                // request code 5, which opens DataSynchronizationActivity.
                if (SDKSession.getInstance().isHavingPermission("upload_cloud")) {
                    getGestureLock(5);
                } else ToastUtil.showShort(getString(R.string.nopermission));
            }
            break;
            case R.id.rl_yaokongshipei: {
                startActivity(new Intent(context, SelectRemoteControlActivity.class));
            }
            break;
            case R.id.rl_generate_authcode: {
                startActivity(new Intent(context, AuthDebugActivity.class));
            }
            break;
            case R.id.rl_xitongshuaxin: {
                if (SDKSession.getInstance().isHavingPermission("system_refresh")) {
                    // The loading dialog below is not tied to this call's callbacks. It is
                    // dismissed after a fixed delay instead.
                    SDKService.getInstance(SDKEnvironment.getPlatform()).reloadSystem(new IActionCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(SDKError error) {

                        }
                    });


                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    // new Handler() attaches to the main looper because click handlers run on the
                    // main thread. The dialog is dismissed 8000 ms after the tap, whether or not
                    // the reload has finished.
                    new Handler().postDelayed(() -> loadingDialog.dismiss(), 8000);

                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }

            }
            break;
            case R.id.rl_xitongshuaxin_huancun: {
                if (SDKSession.getInstance().isHavingPermission("system_refresh")) {
                    // Same permission and same fixed 8000 ms dialog as the plain refresh, but this
                    // calls hardRefreshSystem, which takes no callback.
                    SDKService.getInstance(SDKEnvironment.getPlatform()).hardRefreshSystem();

                    LoadingDialog loadingDialog = new LoadingDialog(context);
                    new Handler().postDelayed(() -> loadingDialog.dismiss(), 8000);

                } else ToastUtil.showShort(getString(R.string.nopermission));
            }
            break;

        }
    }

    /**
     * With no stored gesture cipher, the user is sent to create one through startActivity, which
     * delivers no result. The screen originally tapped does not open, so the row must be tapped
     * again. Otherwise CheckGestureLockActivity starts with PARAMS1 set to 1 and request code i,
     * and onActivityResult uses i to choose the destination.
     */
    private void getGestureLock(int i) {
        if (TextUtils.isEmpty(SDKSession.getInstance().getUserLocalSetting().getGestureCipher())) {
            //跳转到设置手势密码
            startActivity(new Intent(getContext(), SetGesPwdActivity.class));
        } else {//验证手势密码
            startActivityForResult(new Intent(getContext(), CheckGestureLockActivity.class)
                    .putExtra(AppConstant.PARAMS1, 1), i);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Context context = getContext();
        // Only RESULT_OK opens anything, so a cancelled or failed check does nothing. The request
        // codes are distinct, so at most one block below runs. For example, tapping rl_anquanjibie
        // sends code 4, and a passed check opens AnQuanHuanJingActivity with setting set to true.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            startActivity(new Intent(context, SetGesPwdActivity.class));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            startActivity(new Intent(context, EquipmentProtectionActivity.class));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 3) {
            startActivity(new Intent(context, AttentionRoomActivity.class));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 4) {
            startActivity(new Intent(context, AnQuanHuanJingActivity.class).putExtra("setting", true));
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 5) {
            startActivity(new Intent(context, DataSynchronizationActivity.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the row fields and detaches their click listeners. Unregistering in the
        // same callback matters: an EditUserPicBus event arriving after unbind would call reload
        // on null fields.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
