/*
 * Main settings menu. onCreate shows or hides some rows by the logged-in user's type, the group's
 * gateway type and the update-channel string resource. Each row tap is routed through
 * onViewClicked. Some rows open a screen directly, some first check a named SDK permission, and
 * two trigger a system reload or search behind a loading dialog that closes after five seconds.
 * Five protected rows go through getGestureLock, which starts a gesture check for a result with
 * request codes 1 to 5. onActivityResult then opens the matching screen only on RESULT_OK.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.SelectRemoteControlActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.business.userlaunch.AnQuanHuanJingActivity;
import com.midenix.app.imagichome.views.LoadingDialog;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ToastUtil;

/**
 * 系统设置
 * 
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_toggle)
    TextView ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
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
    @BindView(R.id.tv_icon_rightarrow)
    TextView tv_icon_rightarrow;
    @BindView(R.id.rl_debug)
    RelativeLayout rlDebug;
    @BindView(R.id.rl_generate_authcode)
    RelativeLayout rlGenerateAuthcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.setting);
        SDKSession.getInstance().getAppUser();
        // The app user must already be in the session, and its group info must be non-null, or
        // these calls fail.
        int role = SDKSession.getInstance().getAppUser().getUserType();
        int gwType = SDKSession.getInstance().getAppUser().getGroupInfo().getGwtype();
        // A user type of 2 loses the data synchronization row, so request code 5 can't be reached
        // for that user.
        if (role == 2) {
            rl_shujutongbu.setVisibility(View.GONE);
        }
        // A gateway type of 1 shows the authorization-code row, whose click opens
        // AuthDebugActivity.
        if(gwType==1){
            rlGenerateAuthcode.setVisibility(View.VISIBLE);
        }
        // The debug row appears only when the build's update-channel string equals "GuiYang"; the
        // comparison is case-sensitive.
        if ("GuiYang".equals(mContext.getString(R.string.soft_app_update_channel))){
            rlDebug.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.rl_anquanjibie, R.id.iv_toggle, R.id.rl_yonghuxiguan, R.id.rl_about_us,
            R.id.rl_shijianjiaoyan, R.id.rl_shoushimim, R.id.rl_shebeibaohu, R.id.rl_xitongshuaxin,
            R.id.rl_xitongshuaxin_huancun, R.id.rl_yaokongshipei, R.id.rl_guanzhufangjian, R.id.rl_shujutongbu,
            R.id.rl_debug, R.id.rl_generate_authcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_us:
                //关于
                startActivity(new Intent(SettingActivity.this, AboutActivity.class));
                break;
            case R.id.rl_yaokongshipei:
                //match the infrared remote control
                startActivity(new Intent(SettingActivity.this, SelectRemoteControlActivity.class));
                break;
            // The gesture-protected rows use these request codes: 3 attention room, 1 gesture
            // password, 2 equipment protection, 4 security environment, 5 data sync.
            // onActivityResult must use the same numbers.
            case R.id.rl_guanzhufangjian:
                getGestureLock(3);
                break;
            case R.id.rl_shijianjiaoyan:
                boolean havingPermission = SDKSession.getInstance().isHavingPermission("verify_clock");
                //当且仅当有权限进入时间校验界面
                if (havingPermission){
                    startActivity(new Intent(SettingActivity.this, TimeCheckActivity.class));
                }else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;
            case R.id.rl_shoushimim:
                getGestureLock(1);
                break;
            case R.id.rl_shebeibaohu:
                getGestureLock(2);
                break;
            case R.id.rl_anquanjibie:
                getGestureLock(4);
                break;
            case R.id.rl_shujutongbu:
                getGestureLock(5);
                break;
            case R.id.rl_yonghuxiguan:
                //用户习惯设置
                startActivity(new Intent(SettingActivity.this, UserHabitActivity.class));
                break;
            case R.id.rl_xitongshuaxin:
                // Uses the same "system_refresh" permission as the cache refresh row below.
                boolean havingPermission1 = SDKSession.getInstance().isHavingPermission("system_refresh");
                if (havingPermission1) {
                    // Both callbacks are empty, so success or failure of the reload is never
                    // shown; the dialog below closes on a fixed timer either way.
                    SDKService.getInstance(SDKEnvironment.getPlatform()).reloadSystem(new IActionCallBack() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFail(SDKError error) {

                        }
                    });
                    LoadingDialog loadingDialog = new LoadingDialog(this);
                    // The Handler is tied to the main thread's looper, so the dismiss runs on the
                    // UI thread 5000 ms later, even if the activity has finished by then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    }, 5000);
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;
            case R.id.rl_xitongshuaxin_huancun:
                boolean havingPermission2 = SDKSession.getInstance().isHavingPermission("system_refresh");
                if (havingPermission2) {
                    // Called without a callback; as above, only the fixed 5 s timer ends the
                    // dialog.
                    SDKService.getInstance(SDKEnvironment.getPlatform()).searchAllSystem();
                    LoadingDialog loadingDialog = new LoadingDialog(this);
                    new Handler().postDelayed(() -> loadingDialog.dismiss(), 5000);
                } else {
                    ToastUtil.showShort(getString(R.string.nopermission));
                }
                break;
            case R.id.rl_debug:
                startActivity(new Intent(SettingActivity.this, CounterActivity.class));
                break;
            case R.id.rl_generate_authcode:
                startActivity(new Intent(SettingActivity.this, AuthDebugActivity.class));
                break;
            case R.id.iv_toggle:
                finish();
                break;
            default:
        }
    }

    /**
     * A null or empty cipher counts as no gesture password, since TextUtils.isEmpty checks both.
     * In that case the set-password screen opens without a result, so the row's own screen doesn't
     * follow. Otherwise the check screen is started with PARAMS1 set to 1, and requestCode is
     * echoed back to onActivityResult.
     */
    private void getGestureLock(int requestCode) {
        String gestureCipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        if (TextUtils.isEmpty(gestureCipher)) {
            startActivity(new Intent(SettingActivity.this, SetGesPwdActivity.class));
        } else {
            Intent intent = new Intent(this, CheckGestureLockActivity.class).putExtra(AppConstant.PARAMS1, 1);
            startActivityForResult(intent, requestCode);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each code is handled only on RESULT_OK, so a cancelled or failed gesture check opens
        // nothing. Example: tapping the equipment-protection row sends code 2, and a passed check
        // opens EquipmentProtectionActivity.
        if (resultCode == RESULT_OK && requestCode == 1) {
            startActivity(new Intent(SettingActivity.this, SetGesPwdActivity.class));
        }
        if (resultCode == RESULT_OK && requestCode == 2) {
            startActivity(new Intent(SettingActivity.this, EquipmentProtectionActivity.class));
        }
        if (resultCode == RESULT_OK && requestCode == 3) {
            startActivity(new Intent(SettingActivity.this, AttentionRoomActivity.class));
        }
        if (resultCode == RESULT_OK && requestCode == 4) {
            //安全环境
            startActivity(new Intent(SettingActivity.this, AnQuanHuanJingActivity.class).putExtra("setting", true));
        }
        if (resultCode == RESULT_OK && requestCode == 5) {
            startActivity(new Intent(SettingActivity.this, DataSynchronizationActivity.class));
        }
    }
}
