/*
 * Shows one remote-control template on a tablet, splitting it between a left and a right container
 * of fragments for gestures, keypad, favorites and help. onCreate reads the remote code and an
 * optional AppDevice from the intent, loads the template through MGRCService, and picks one of
 * three layouts from whether the template has gesture content and keypad buttons. Bottom-tab
 * clicks go to onViewClicked, which resets the tabs and hides every created fragment through
 * hideAll before showing the chosen ones. All fragment changes go through the shared transaction
 * field, which must hold a fresh transaction before each hide or switch call. While resumed with a
 * device, a status listener keeps the power icon's color in step with the device's on state.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseActivity;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.view.IconfontLeftArrow;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.midenix.smartlifelibrary.view.IconfontRemoteNormal;

/**
 * 平板手机端 操作或者预览狂狂    （手势 按键 收藏 帮助 等）
 */
public class PadPreviewOrOperateRemoteControlActivity extends BaseActivity {


    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;//返回
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;// 开关 等操作
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;// 标题


    /**
     * Loaded in onCreate; every fragment and both content checks read it, so it must be set before
     * isGesture or isHasKeyBoard run.
     */
    AppRCTemplate appRCTemplate;// 数据源


    /**
     * Stays null when the intent carries no device; then the title uses the template name, the
     * power icon gets no click handler, and onResume and onPause skip the status listener.
     */
    AppDevice appDevice = null;

    @BindView(R.id.ll_gesture)
    LinearLayout llGesture;// 手势布局

    @BindView(R.id.bottom_layout)
    /* 在底部的 手势 ，收藏，帮助  布局 */
            LinearLayout bottom_layout;
    @BindView(R.id.left_addlayout)
    FrameLayout left_addlayout;
    @BindView(R.id.right_addlayout)// 右侧布局 一直都有
            FrameLayout right_addlayout;
    // 根据是否存在手势和按键 分为3种类型
    // 1   存在手势和按键    ---》  底部 手势，收藏，帮助 都显示，默认选中手势
    // 2   存在手势 不存在按键 -----》 左侧 帮助  右侧 手势  底部不显示
    // 3   不存在手势 存在按键  -----》左侧 按键 右侧 收藏  底部不显示

    private FragmentTransaction transaction;
    /**
     * Each fragment is created lazily once and then reused, so later tab clicks show the same
     * instance instead of adding a new one.
     */
    private GestureFragment gestureFragment = null;
    private PadKeyboardFragment keyboardFragment = null;
    private FavoriteFragment favoriteFragment = null;
    private HelpFragment helpFragment = null;

    private FragmentManager manager;// 页面管理者
    @BindView(R.id.ll_favorites)
    LinearLayout llFavorites;// 收藏布局
    @BindView(R.id.ll_help)
    LinearLayout llHelp;// 帮助布局
    // 底部导航
    @BindView(R.id.tv_icon_gesture)
    IconfontNormal tvIconGesture;
    @BindView(R.id.tv_gesture)
    TextView tvGesture;
    @BindView(R.id.tv_icon_favorites)
    IconfontNormal tvIconFavorites;

    @BindView(R.id.tv_favorites)
    TextView tvFavorites;
    @BindView(R.id.tv_icon_help)
    IconfontNormal tvIconHelp;

    @BindView(R.id.tv_help)
    TextView tvHelp;

    /**
     * Built from appDevice, which may be null; toggleDevice, isOn and the listener calls are only
     * reached when appDevice is non-null.
     */
    MGRCService mgrcService;// 遥控服务


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_preview_or_operate_remote_control);
        ButterKnife.bind(this);
        manager = getSupportFragmentManager();
        // The right title view gets the icon font and text but is kept hidden on this screen.
        tv_right.setVisibility(View.GONE);
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/iconfont-bak.ttf");
        tv_right.setTypeface(face);
        tv_right.setText(getResources().getString(R.string.icon_luzhi));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_one_five));

        // The device extra must be read before the service is built, since the template lookup by
        // rccode goes through a service created from that device.
        String rccode = getIntent().getStringExtra(AppConstant.RCCODE);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        mgrcService = new MGRCService(appDevice);
        //获取要显示的遥控
        appRCTemplate = mgrcService.loadAppRCTemplate(rccode);
        tv_fontright.setVisibility(View.VISIBLE);
        if (appDevice == null) {
            tvTitle.setText(appRCTemplate.getRcname());
        } else {
            tvTitle.setText(appDevice.getUseingName());
            mgrcService = new MGRCService(appDevice);
            tv_fontright.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mgrcService.toggleDevice();
                }
            });
        }
        // Example: three keypad buttons plus a gestureOk action select the bottom-tab layout; no
        // keypad buttons with only header buttons select gesture plus help; if neither check
        // holds, no branch runs and no fragment is added.
        if (isGesture() && isHasKeyBoard()) {
            bottom_layout.setVisibility(View.VISIBLE);
            // performClick reaches onViewClicked's ll_gesture case, so this layout starts with
            // gesture on the right, keypad on the left and the gesture tab highlighted.
            llGesture.performClick();//1
        } else if (isGesture() && !isHasKeyBoard()) {
            // 只有手势和帮助
            bottom_layout.setVisibility(View.GONE);// 底部不显示
            left_addlayout.setVisibility(View.VISIBLE);// 左侧 显示
            right_addlayout.setVisibility(View.VISIBLE);// 右侧显示
            // On a fresh activity no fragment exists yet, so hideGestureType queues nothing; the
            // transaction is then committed by switchContent.
            transaction = manager.beginTransaction();
            hideGestureType();
            if (gestureFragment == null) {
                gestureFragment = new GestureFragment(appRCTemplate, appDevice);
            }
            switchContent(gestureFragment);

            // 左侧显示 帮助

            transaction = manager.beginTransaction();
            if (helpFragment == null) {
                helpFragment = new HelpFragment(appRCTemplate, appDevice);
            }
            switchLeftContent(helpFragment);

        } else if (!isGesture() && isHasKeyBoard()) {
            bottom_layout.setVisibility(View.GONE);
            left_addlayout.setVisibility(View.VISIBLE);
            right_addlayout.setVisibility(View.VISIBLE);
            transaction = manager.beginTransaction();
            hideKeyBoardType();
            if (favoriteFragment == null) {
                favoriteFragment = new FavoriteFragment(appRCTemplate, appDevice);
            }
            switchContent(favoriteFragment);// 右侧显示

            // Fresh transaction again, for the same reason as in the gesture-only branch.
            transaction = manager.beginTransaction();
            if (keyboardFragment == null) {
                keyboardFragment = new PadKeyboardFragment(appRCTemplate, appDevice);
            }

            switchLeftContent(keyboardFragment);// 左侧显示
        }

    }


    //全隐藏 键盘类型
    private void hideKeyBoardType() {
        // Only queues hide operations on the current transaction; the caller must have begun it,
        // and a later switch call commits it.
        if (keyboardFragment != null) {
            transaction.hide(keyboardFragment);
        }

        if (favoriteFragment != null) {
            transaction.hide(favoriteFragment);
        }

    }

    //全隐藏 手势帮助类型
    private void hideGestureType() {
        if (gestureFragment != null) {
            transaction.hide(gestureFragment);
        }

        if (helpFragment != null) {
            transaction.hide(helpFragment);
        }

    }


    //是否有键盘按键
    private boolean isHasKeyBoard() {
        // An empty keypad list returns false, so the template counts as having no keys.
        return appRCTemplate.getKeypanelButtons().size() > 0;
    }



    //是否有手势
    private boolean isGesture() {
        // Any header or footer button, or any one of the eight gesture actions, counts as gesture
        // content; all empty and null gives false.
        if (appRCTemplate.getFooterButtons().size() > 0 || appRCTemplate.getHeaderButtons().size() > 0 || appRCTemplate.getGestureOk() != null
                || appRCTemplate.getGestureUp() != null || appRCTemplate.getGestureDown() != null || appRCTemplate.getGestureLeft() != null
                || appRCTemplate.getGestureRight() != null || appRCTemplate.getGestureBack() != null || appRCTemplate.getGestureMenu() != null || appRCTemplate.getGestureHome() != null) {
            return true;
        }
        return false;
    }


    @OnClick({R.id.iv_toggle, R.id.ll_gesture, R.id.ll_help, R.id.ll_favorites})
    public void onViewClicked(View view) {
        // Each tab case begins a transaction, calls hideAll so only the chosen fragments end up
        // visible, then colors its own tab orange.
        switch (view.getId()) {
            case R.id.iv_toggle:// 返回
                finish();
                break;
            case R.id.ll_gesture:// 手势
                left_addlayout.setVisibility(View.VISIBLE);// 左侧 显示
                // The gesture tab uses two transactions: the first hides everything and shows
                // gesture on the right, the second shows the keypad on the left.
                transaction = manager.beginTransaction();
                hideAll();
                if (gestureFragment == null) {
                    gestureFragment = new GestureFragment(appRCTemplate, appDevice);
                }
                switchContent(gestureFragment);
                transaction = manager.beginTransaction();
                if (keyboardFragment == null) {
                    keyboardFragment = new PadKeyboardFragment(appRCTemplate, appDevice);
                }
                switchLeftContent(keyboardFragment);
                tvIconGesture.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvGesture.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));


                break;

            case R.id.ll_favorites:// 收藏
                // Favorites and help fill only the right container, so the left one is hidden.
                left_addlayout.setVisibility(View.GONE);
                transaction = manager.beginTransaction();
                hideAll();
                if (favoriteFragment == null) {
                    favoriteFragment = new FavoriteFragment(appRCTemplate, appDevice);
                }
                switchContent(favoriteFragment);
                tvIconFavorites.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvFavorites.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case R.id.ll_help:// 帮助
                left_addlayout.setVisibility(View.GONE);
                transaction = manager.beginTransaction();
                hideAll();
                if (helpFragment == null) {
                    helpFragment = new HelpFragment(appRCTemplate, appDevice);
                }
                switchContent(helpFragment);
                tvIconHelp.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvHelp.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
        }
    }


    //全隐藏 底部
    private void hideAll() {
        // All six tab labels go back to the unselected color so the caller can highlight one
        // afterwards; the two hide calls also queue hiding of all four fragments.
        tvIconGesture.setTextColor(getResources().getColor(R.color.danwhite));
        tvGesture.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconFavorites.setTextColor(getResources().getColor(R.color.danwhite));
        tvFavorites.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconHelp.setTextColor(getResources().getColor(R.color.danwhite));
        tvHelp.setTextColor(getResources().getColor(R.color.danwhite));
        hideGestureType();
        hideKeyBoardType();
    }

    //fragment切换 右侧
    private void switchContent(Fragment currentFragment) {
        // Sets the fade animations and commits the transaction, so the caller must begin a new one
        // before the next switch or hide.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The first call for a fragment adds it to right_addlayout; later calls only unhide the
        // instance that hideAll hid.
        if (!currentFragment.isAdded()) {//第一次启动
            transaction.add(R.id.right_addlayout, currentFragment).commit();
        } else {
            transaction.show(currentFragment).commit();
        }

    }

    //fragment切换 左侧
    private void switchLeftContent(Fragment currentFragment) {
        // Same as switchContent but adds into left_addlayout, so a fragment first added here
        // always lives in the left container.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        if (!currentFragment.isAdded()) {//第一次启动
            transaction.add(R.id.left_addlayout, currentFragment).commit();
        } else {
            transaction.show(currentFragment).commit();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and removed in onPause, so status updates only reach the icon
        // while the screen is in front.
        if (appDevice != null) {
            mgrcService.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // runOnUiThread makes the color change run on the UI thread whichever thread
                    // delivers onDataChange.
                    PadPreviewOrOperateRemoteControlActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mgrcService.isOn()) {
                                tv_fontright.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryOrange));
                            } else {
                                tv_fontright.setTextColor(mContext.getResources().getColor(R.color.white));
                            }
                        }
                    });

                }

                @Override
                public boolean passFilter(CRMDevice device, BufferType bufferType) {
                    // Only device-buffer updates whose d3, d4 and d5 equal this device's floor,
                    // room and device id pass; for floor 1, room 2, device 5, an update for room 3
                    // is ignored.
                    return bufferType == BufferType.DEVICEBUFFER && device.getD3() == appDevice.getFloorid() && device.getD4() == appDevice.getRoomid() && device.getD5() == appDevice.getDevice();

                }
            });
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (appDevice != null) {
            // Matches the registration in onResume, which is also skipped when appDevice is null.
            mgrcService.unregisterListener();
        }

    }
}
