/*
 * Lets the user set a gesture password by drawing the same pattern twice. The first finished
 * gesture is held in tempKey, and the tip asks for confirmation. The second gesture is compared
 * with it. A match stores the pattern as the gesture cipher in the session's local user settings,
 * saves them through MGSettingService and closes the screen. A mismatch shows a warning and starts
 * the two-step sequence over, with hasInput recording which step the next gesture belongs to.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.MGSettingService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.gesturelock.GestureLockView;

/**
 * Description：设置手势密码
 */

public class SetGesPwdActivity extends BaseActivity {
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private TextView mTvTip;
    private GestureLockView mGlvSet;
    /**
     * Holds the first pattern between the two gestures, and is set to an empty string after a
     * mismatch.
     */
    private String tempKey = null;
    private boolean hasInput = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_ges_pwd);
        ButterKnife.bind(this);
        tvTitle.setText(getResources().getString(R.string.setting_gesture_cipher));
        initView();
        initGesLock();
    }

    /**
     * The lock view and tip are looked up directly rather than bound, so they are usable only
     * after this runs; that is why onCreate calls it before initGesLock.
     */
    private void initView() {
        mTvTip = (TextView) findViewById(R.id.mTvTip);
        mGlvSet = (GestureLockView) findViewById(R.id.mGlvSet);
        mTvTip.setText(getResources().getString(R.string.first_setting_password));
        ViewGroup.LayoutParams layoutParams = mGlvSet.getLayoutParams();
        // On the phone platform the lock is a square as wide as the screen less 20 dp, e.g. 1080
        // px minus 60 px gives 1020 by 1020 where 20 dp is 60 px. Elsewhere it is a square half
        // the screen height.
        if ("phone".equals(SDKEnvironment.getPlatform())) {
            layoutParams.height = ScreenUtils.getScreenWidth(SetGesPwdActivity.this) - ScreenUtils.dp2px(20.0F);
            layoutParams.width = ScreenUtils.getScreenWidth(SetGesPwdActivity.this) - ScreenUtils.dp2px(20.0F);
        } else {
            layoutParams.height = ScreenUtils.getScreenHeight(SetGesPwdActivity.this) / 2;
            layoutParams.width = ScreenUtils.getScreenHeight(SetGesPwdActivity.this) / 2;
        }

        mGlvSet.setLayoutParams(layoutParams);
    }

    private void initGesLock() {
        mGlvSet.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {

            @Override
            public void OnGestureFinish(boolean success, String inputPassword) {
                //第一次输入手势密码
                if (!hasInput) {
                    tempKey = inputPassword;
                    hasInput = true;
                    mGlvSet.setUpDiyColor(true);
                    mTvTip.setText(getResources().getString(R.string.comfirm_gesture_password));
                } else {
                    // Patterns are compared as exact strings. On a match the setting is saved
                    // before finish, so it is stored by the time the screen closes.
                    if (tempKey.equals(inputPassword)) {
                        mGlvSet.setUpDiyColor(true);
                        Toast.makeText(SetGesPwdActivity.this, getResources().getString(R.string.setting_gesture_password_success), Toast.LENGTH_SHORT).show();
                        UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
                        userLocalSetting.setGestureCipher(inputPassword);
                        MGSettingService mgSettingService = new MGSettingService();
                        mgSettingService.saveUserSetting(userLocalSetting);
                        finish();
                    } else {
                        mGlvSet.setUpDiyColor(false);
                        mTvTip.setText(getResources().getString(R.string.different_gesture_password));
                        tempKey = "";
                    }
                    // Reset after either outcome, so after a mismatch the next gesture counts as a
                    // new first entry rather than another confirmation attempt.
                    hasInput = false;

                }
            }
        });
    }

    /**
     * The back arrow closes the screen without saving anything, and any first pattern held in
     * tempKey is discarded.
     */
    @OnClick(R.id.iv_toggle)
    public void onViewClicked() {
        finish();
    }
}
