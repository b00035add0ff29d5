/*
 * Shows and edits the signed-in user's UI preferences, such as how many columns each grid uses and
 * a set of on/off switches, and it also offers a doorbell-unbinding action. onCreate binds the
 * views and registers the switch listeners. It then loads the shared UserLocalSetting from
 * SDKSession and pushes its values into the views. Every later change mutates that one setting
 * object and hands it to MGSettingService.saveUserSetting. The exception is the network-alert
 * switch, which writes a per-user preference entry instead. Column choices go through a bottom
 * wheel popup whose 0-based index maps to a 1-based column count.
 */
package com.midenix.app.imagichome.business.systemsettings.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.smartplussdk.service.AKUPushService;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.eventbusBean.DoorBellBus;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.PreferencesHelper;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.utils.PopUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserHabitActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.shebei_count)
    TextView shebeiCount;
    @BindView(R.id.qingjing_count)
    TextView qingjingCount;
    @BindView(R.id.quanjuqingjing_count)
    TextView quanjuqingjingCount;
    @BindView(R.id.fangjian_count)
    TextView fangjianCount;
    @BindView(R.id.shengyin_toggle)
    SwitchCompat shengyinToggle;
    @BindView(R.id.zhendong_toggle)
    SwitchCompat zhendongToggle;
    @BindView(R.id.fanzhuan_toggle)
    SwitchCompat fanzhuanToggle;
    @BindView(R.id.shexiangtou_toggle)
    SwitchCompat shexiangtouToggle;
    @BindView(R.id.yaokongqi_toggle)
    SwitchCompat yaokongqiToggle;
    @BindView(R.id.kongbai_toggle)
    SwitchCompat kongbaiToggle;
    @BindView(R.id.close_network_alarm_toggle)
    SwitchCompat networkToggle;
    @BindView(R.id.dingyue_toggle)
    SwitchCompat dingyueToggle;
    @BindView(R.id.rl_cleanDoorBellBinding)
    RelativeLayout rl_cleanDoorBellBinding;
    @BindView(R.id.jingmo_toggle)
    SwitchCompat jingmoToggle;
    @BindView(R.id.rl_shebei)
    RelativeLayout rlShebei;
    @BindView(R.id.rl_qingjing)
    RelativeLayout rlQingjing;
    @BindView(R.id.rl_quanjuqingjing)
    RelativeLayout rlQuanjuqingjing;
    @BindView(R.id.rl_fangjian)
    RelativeLayout rlFangjian;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.opendevice_wheninrc_toggle)
    SwitchCompat opendeviceWheninrcToggle;
    /**
     * Read from SDKEnvironment in onCreate; only the exact value "phone" shrinks the column
     * choices in mList to three.
     */
    String platform;
    /**
     * The same instance that SDKSession returns, edited in place by every switch and wheel
     * callback and then saved whole, so each save also carries every earlier edit.
     */
    UserLocalSetting setting;
    MGSettingService settingService = new MGSettingService();

    /**
     * Wheel options for room and global-scene columns: "1".."3" on phone, "1".."6" otherwise, each
     * followed by the localized suffix.
     */
    ArrayList<String> mList = new ArrayList<>();
    /**
     * Always three options; the device and scene wheels use it regardless of platform.
     */
    ArrayList<String> fangjianList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit);
        // Must run before any field access below; until then every @BindView field is null.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.habit);
        // Listeners are attached before the stored state is applied, so each setChecked below that
        // differs from the layout's default fires its listener and re-saves the value just read.
        // Because of that, setting must already be assigned before the first setChecked call.
        toggleButtonListener();
        platform = SDKEnvironment.getPlatform();

        // SDKTool.i18nValue picks one of the two suffixes, which is appended to every column
        // number shown on this screen.
        String s = SDKTool.i18nValue(" 列", " column");
        fangjianList.add("1" + s);
        fangjianList.add("2" + s);
        fangjianList.add("3" + s);
        // Phone builds three room/global column options, other platforms six; the stored value is
        // the 1-based index into this list.
        if ("phone".equals(platform)) {
            mList.add("1" + s);
            mList.add("2" + s);
            mList.add("3" + s);

        } else {
            mList.add("1" + s);
            mList.add("2" + s);
            mList.add("3" + s);
            mList.add("4" + s);
            mList.add("5" + s);
            mList.add("6" + s);
        }

        setting = SDKSession.getInstance().getUserLocalSetting();
        // Column counts are stored as plain numbers, so a stored 2 is shown as "2" plus the
        // suffix, e.g. "2 column".
        shebeiCount.setText(setting.getRoomDevColumn() + s);
        qingjingCount.setText(setting.getRoomSceneColumn() + s);
        quanjuqingjingCount.setText(setting.getGlobalSceneColumn() + s);
        fangjianCount.setText(setting.getHomeRoomColumn() + s);
        // Flags are ints; only exactly 1 turns a switch on, and any other stored value shows it
        // off.
        shengyinToggle.setChecked(setting.getIsTouchSound() == 1);
        zhendongToggle.setChecked(setting.getIsTouchVibration() == 1);
        fanzhuanToggle.setChecked(setting.getIsRoomFlipAfterOpration() == 1);
        shexiangtouToggle.setChecked(setting.getIsAutoPlayCamera() == 1);
        yaokongqiToggle.setChecked(setting.getIsUsedMiniRC() == 1);
        kongbaiToggle.setChecked(setting.getIsAutoRoomPading() == 1);
        opendeviceWheninrcToggle.setChecked(setting.getAutoOpenWhenOpenRC() == 1);
        dingyueToggle.setChecked(setting.getIsSubscibeNotify() == 1);
        jingmoToggle.setChecked(setting.getIsFrontSilent() == 1);

        //关闭网络提示
        networkToggle.setChecked(setting.isStopNetworkNotify());

        // The unsubscribe request is asynchronous, and the local cleanup below runs straight away
        // without waiting for its success or failure callback.
        rl_cleanDoorBellBinding.setOnClickListener(view -> {
            // 门铃解绑操作
            unregPushToken();
            //清除门铃配置信息
            SharedPreferencesTools.clear(TApplication.getContext(), "app_conf_" + SDKSession.getInstance().getAppUser().getUserid());
            // Clears a second, user-independent preference file after the per-user "app_conf_"
            // file keyed by the current user id.
            SharedPreferencesTools.clear(TApplication.getContext(), "config_data");

            // Lets any EventBus subscriber to DoorBellBus react to the unbinding; the string is
            // the event's payload.
            EventBus.getDefault().post(new DoorBellBus("admin-bind"));
            MediaManager.getInstance(UserHabitActivity.this).cleanSIPAccount();
        });
    }


    /**
     * Sends the device's JPush registration ID to AKUPushService for offline-push unsubscription
     * and reports the outcome only as a toast; the failure toast appends the SDK error message.
     */
    public void unregPushToken() {
        String pushToken = JPushInterface.getRegistrationID(mContext);
        AKUPushService.getInstance().unsubscribeOfflinePush(pushToken, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(mContext, "解绑成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(SDKError error) {
                Toast.makeText(mContext, "解绑失败" + error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every handler reads the switch's own isChecked() rather than the callback argument; both
     * hold the same value. It converts that value to 1/0, sets it on the shared setting and
     * persists the whole object.
     */
    private void toggleButtonListener() {
        shengyinToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsTouchSound(shengyinToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        zhendongToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsTouchVibration(zhendongToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        fanzhuanToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsRoomFlipAfterOpration(fanzhuanToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        shexiangtouToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsAutoPlayCamera(shexiangtouToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        yaokongqiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsUsedMiniRC(yaokongqiToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        kongbaiToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsAutoRoomPading(kongbaiToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        opendeviceWheninrcToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setAutoOpenWhenOpenRC(opendeviceWheninrcToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
            }
        });
        dingyueToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsSubscibeNotify(dingyueToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);
                // Subscribing also drives JPush: on sets an alias equal to the user's name under
                // SDKSession.JPUSHTAG, and off deletes that alias.
                String name = SDKSession.getInstance().getAppUser().getName();
                // Accounts whose name begins with "lc@" keep the saved flag change but never touch
                // the JPush alias.
                if (!name.startsWith("lc@")) {
                    if (dingyueToggle.isChecked()) {
                        JPushInterface.setAlias(getApplicationContext(), SDKSession.JPUSHTAG, name);
                    } else {
                        JPushInterface.deleteAlias(getApplicationContext(), SDKSession.JPUSHTAG);
                    }
                }
            }
        });
        jingmoToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setIsFrontSilent(jingmoToggle.isChecked() ?
                        1 : 0);
                settingService.saveUserSetting(setting);

            }
        });
        // Unlike the other switches, this one does not call saveUserSetting. It updates the
        // in-memory flag and stores "1"/"0" in preferences under the user id followed by
        // "NETWORK_NOTIFY", e.g. user 42 gives the key "42NETWORK_NOTIFY".
        networkToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setting.setStopNetworkNotify(networkToggle.isChecked());
                AppUser appUser = SDKSession.getInstance().getAppUser();
                PreferencesHelper.savePreferences(SDKApplication.getContext(), appUser.getUserid() + "NETWORK_NOTIFY", networkToggle.isChecked() ? "1" : "0");
            }
        });
    }

    /**
     * Receives clicks forwarded by the generated view binding for the back arrow and the four
     * column rows.
     */
    @OnClick({R.id.iv_toggle, R.id.rl_shebei, R.id.rl_qingjing, R.id.rl_quanjuqingjing, R.id.rl_fangjian})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.rl_fangjian:

                // The wheel opens at the stored count minus one and saves the picked index plus
                // one. For example, a stored 4 opens at index 3; picking index 1 shows "2 column"
                // and saves 2.
                PopUtil.alertBottomWheelOption(mContext, getResources().getString(R.string.Room_Column), mList, setting.getHomeRoomColumn() - 1, new PopUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, final int postion) {

                        String s = mList.get(postion);
                        fangjianCount.setText(s);

                        setting.setHomeRoomColumn(postion + 1);
                        settingService.saveUserSetting(setting);
                    }
                });
                break;
            case R.id.rl_qingjing:

                // Options come from the three-entry fangjianList. The label text is taken from
                // mList at the same index, whose first three entries hold the same strings.
                PopUtil.alertBottomWheelOption(mContext, getResources().getString(R.string.Scene_Column), fangjianList, setting.getRoomSceneColumn() - 1, new PopUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, final int postion) {

                        String s = mList.get(postion);
                        qingjingCount.setText(s);
                        setting.setRoomSceneColumn(postion + 1);
                        settingService.saveUserSetting(setting);
                    }
                });
                break;
            case R.id.rl_quanjuqingjing:
                // Global-scene columns share mList with the room row, so they also allow up to six
                // columns on non-phone platforms.
                PopUtil.alertBottomWheelOption(mContext, getResources().getString(R.string.Global_Scene_Column), mList, setting.getGlobalSceneColumn() - 1, new PopUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, final int postion) {

                        String s = mList.get(postion);
                        quanjuqingjingCount.setText(s);
                        setting.setGlobalSceneColumn(postion + 1);
                        settingService.saveUserSetting(setting);
                    }
                });
                break;
            case R.id.rl_shebei:
                // Device columns are limited to the three fangjianList options; the stored count
                // is the picked index plus one.
                PopUtil.alertBottomWheelOption(mContext, getResources().getString(R.string.Device_Column), fangjianList, setting.getRoomDevColumn() - 1, new PopUtil.OnWheelViewClick() {
                    @Override
                    public void onClick(View view, final int postion) {

                        String s = mList.get(postion);
                        shebeiCount.setText(s);

                        setting.setRoomDevColumn(postion + 1);
                        settingService.saveUserSetting(setting);
                    }
                });
                break;
        }
    }
}
