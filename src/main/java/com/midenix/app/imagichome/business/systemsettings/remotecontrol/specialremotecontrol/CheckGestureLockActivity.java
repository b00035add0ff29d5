/*
 * Asks the user to draw the saved gesture pattern and, on a match, reports success to whichever
 * screen opened it, chosen by the PARAMS1 int extra. The saved pattern is read once from the
 * session's local settings at creation and compared with each finished gesture. Types 1, 2 and 5
 * return RESULT_OK to the caller, and types 3, 4, 6, 7 and 8 post a success event on the default
 * EventBus. The activity finishes in every case. Too many failures clear the saved pattern, log
 * out any signed-in user and exit the application.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.categoryservice.TianjianaozhongShebeiActivity;
import com.midenix.app.imagichome.business.categoryservice.anfang.AnFangActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.SettingActivity;
import com.midenix.app.imagichome.eventbusBean.ClickDeviceBus;
import com.midenix.app.imagichome.eventbusBean.ClickSceneBus;
import com.midenix.app.imagichome.eventbusBean.ClickSelctDeviceBus;
import com.midenix.app.imagichome.eventbusBean.ClickSelctSceneBus;
import com.midenix.app.imagichome.eventbusBean.SelctFuwuBus;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.gesturelock.GestureLockView;

import org.greenrobot.eventbus.EventBus;

public class CheckGestureLockActivity extends BaseActivity {


    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.mTvTip)
    TextView mTvTip;
    @BindView(R.id.mTvTitle)
    IconfontNormal mTvTitle;
    @BindView(R.id.mGlvSet)
    GestureLockView mGlvSet;
    UserLocalSetting userLocalSetting;
    String gesturePwd;
    /**
     * Defaults to -1 when the extra is absent. Any value outside 1 to 8 finishes on success with
     * no result set and no event posted.
     */
    int fromType;
    /**
     * Counts wrong gestures on this screen only and starts at 0 on every launch.
     */
    int errorCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_gesture_lock);

        ButterKnife.bind(this);
        fromType = getIntent().getIntExtra(AppConstant.PARAMS1, -1);
        userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
        // Read once here, so a pattern changed elsewhere while this screen is open is not seen.
        gesturePwd = userLocalSetting.getGestureCipher();
        tvTitle.setText(getResources().getString(R.string.gesture_pwd));

        //调整手势锁视图大小
        ViewGroup.LayoutParams layoutParams = mGlvSet.getLayoutParams();
        // Phone gets a square of screen width minus 20 dp: a 1080 px screen with dp2px(20)
        // returning 60 gives 1020 px per side. Other platforms get a square of half the screen
        // height, for example 1600 / 2 = 800 px.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            layoutParams.height = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(20);
            layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(20);
        } else {

            layoutParams.height = ScreenUtils.getScreenHeight(this) / 2;
            layoutParams.width = ScreenUtils.getScreenHeight(this) / 2;
        }
        mGlvSet.setLayoutParams(layoutParams);
        // The listener must be attached before the user can draw.
        initGesLock();
        mTvTip.setText(getResources().getString(R.string.enter_gesture_password));

    }


    private void initGesLock() {
        mGlvSet.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

            @Override
            public void OnGestureFinish(boolean success, String gestureCode) {
                // A match requires the drawn code string to equal the saved cipher exactly.
                if (gestureCode.equals(gesturePwd)) {
                    mTvTip.setText(getResources().getString(R.string.enter_gesture_password_ok));
                    mTvTitle.setText(getResources().getString(R.string.icon_kaisuo));
                    // setResult hands RESULT_OK back to a caller that used startActivityForResult;
                    // the Intent only carries the result data.
                    if (fromType == 1) {
                        setResult(Activity.RESULT_OK, new Intent(mContext, SettingActivity.class));
                    } else if (fromType == 2) {
                        setResult(Activity.RESULT_OK, new Intent(mContext, AnFangActivity.class));
                    } else if (fromType == 3) {
                        // Event-based types get no activity result. Subscribers on the default
                        // EventBus receive the success event instead.
                        EventBus.getDefault().post(new ClickSceneBus("success"));
                    } else if (fromType == 4) {
                        EventBus.getDefault().post(new ClickDeviceBus("success"));
                    } else if (fromType == 5) {
                        setResult(Activity.RESULT_OK, new Intent(mContext, TianjianaozhongShebeiActivity.class));
                    } else if (fromType == 6) {
                        EventBus.getDefault().post(new ClickSelctDeviceBus("success"));
                    } else if (fromType == 7) {
                        EventBus.getDefault().post(new ClickSelctSceneBus("success"));
                    } else if (fromType == 8) {
                        EventBus.getDefault().post(new SelctFuwuBus("success"));
                    }
                    // Finishing after every success path returns control to the opener.
                    finish();

                } else if (errorCount < 5) {
                    // Wrong attempts raise errorCount from 0 up to 5. With the count at 5, the
                    // next wrong gesture, the sixth, falls to the reset branch below.
                    errorCount++;
                    mTvTip.setText(getResources().getString(R.string.enter_gesture_password_wrong));
                } else {
                    // Blanks the saved gesture cipher and persists the settings before logout, so
                    // the change is stored whatever logout reports.
                    userLocalSetting.setGestureCipher("");
                    new MGSettingService().saveUserSetting(userLocalSetting);
                    // With no signed-in user there is nothing to log out, so the app exits
                    // directly.
                    if (SDKSession.getInstance().getAppUser() != null) {

                        SDKService instance = SDKService.getInstance(SDKEnvironment.getPlatform());
                        String username = SDKSession.getInstance().getAppUser().getName();
                        instance.logout(username, new IActionCallBack() {
                            @Override
                            public void onSuccess() {
                                // The push alias is deleted only for usernames that do not start
                                // with "lc@".
                                if (!username.startsWith("lc@")) {
                                    JPushInterface.deleteAlias(mContext, SDKSession.JPUSHTAG);
                                }

                                TApplication.getInstance().exit(mContext);

                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                // The app exits on logout failure too, so the lockout ends the
                                // session either way.
                                TApplication.getInstance().exit(mContext);
                            }

                        });
                    } else {
                        TApplication.getInstance().exit(mContext);
                    }
                }
            }
        });


    }


    /**
     * The back arrow finishes without calling setResult, so a waiting caller gets the default
     * RESULT_CANCELED and no success event is posted.
     */
    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }


}
