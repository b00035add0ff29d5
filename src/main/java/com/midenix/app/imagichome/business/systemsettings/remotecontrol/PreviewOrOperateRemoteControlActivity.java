/*
 * Shows one remote-control template for preview or live operation, with up to four tabs (gesture,
 * keyboard, favorites, help), each backed by a fragment placed in the add_content container.
 * onCreate loads the template by the code passed in the intent, decides from the template's
 * buttons and gestures which tabs are visible, and then clicks the first usable tab in code.
 * onViewClicked sends tab clicks through hideAll and then switchContent, which share the
 * transaction field and must run in that order within one click. When a device is passed, onResume
 * registers a status listener that keeps the open/close buttons in step with the device, and
 * onPause removes it.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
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

public class PreviewOrOperateRemoteControlActivity extends BaseActivity {

    /**
     * When null the screen only previews the template: the title comes from the template, and the
     * open/close actions and the status listener are all skipped.
     */
    AppDevice appDevice = null;
    @BindView(R.id.iv_toggle)
    IconfontLeftArrow ivToggle;
    @BindView(R.id.tv_fontright)
    IconfontRemoteNormal tv_fontright;
    @BindView(R.id.rctoggle_topbar_layout)
    View layout_topbutton_tab;
    @BindView(R.id.tv_right)
    public TextView tv_right;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.add_content)
    LinearLayout addContent;
    @BindView(R.id.ll_gesture)
    LinearLayout llGesture;
    @BindView(R.id.ll_keyboard)
    LinearLayout llKeyboard;
    @BindView(R.id.ll_favorites)
    LinearLayout llFavorites;
    @BindView(R.id.ll_help)
    LinearLayout llHelp;
    @BindView(R.id.tv_icon_gesture)
    IconfontNormal tvIconGesture;
    @BindView(R.id.tv_gesture)
    TextView tvGesture;
    @BindView(R.id.tv_icon_keyboard)
    IconfontNormal tvIconKeyboard;
    @BindView(R.id.tv_keyboard)
    TextView tvKeyboard;
    @BindView(R.id.tv_icon_favorites)
    IconfontNormal tvIconFavorites;
    @BindView(R.id.tv_favorites)
    TextView tvFavorites;
    @BindView(R.id.tv_icon_help)
    IconfontNormal tvIconHelp;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.rc_top_open)
    Button rc_top_open;
    @BindView(R.id.rc_top_close)
    Button rc_top_close;
    AppRCTemplate appRCTemplate;
    /**
     * Both fields serve the current tab click: a new transaction is begun per click, hideAll and
     * switchContent add to it, and switchContent commits it, so it is never reused after commit.
     */
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Each fragment is created on the first visit to its tab and then kept and reused; null means
     * the tab was never opened, which hideAll relies on to skip it.
     */
    private GestureFragment gestureFragment = null;
    private KeyboardFragment keyboardFragment = null;
    private FavoriteFragment favoriteFragment = null;
    private HelpFragment helpFragment = null;
    /**
     * Built from appDevice in onCreate; the same instance handles open, close and toggle, and its
     * listener is registered in onResume and removed in onPause.
     */
    MGRCService mgrcService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_or_operate_remote_control);
        ButterKnife.bind(this);
        //获得Fragment管理器
        manager = getSupportFragmentManager();
        // The right-hand icon is styled with the icon font and text but stays hidden.
        tv_right.setVisibility(View.GONE);
        Typeface iconFont = Typeface.createFromAsset(getAssets(), "fonts/iconfont-bak.ttf");
        tv_right.setTypeface(iconFont);
        tv_right.setText(getResources().getString(R.string.icon_luzhi));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.level_size));
        // The template is looked up through the service by the code from the intent; the rest of
        // onCreate dereferences it without a null check.
        String rcode = getIntent().getStringExtra(AppConstant.RCCODE);
        appDevice = (AppDevice) getIntent().getSerializableExtra(AppConstant.APPDEVICE);
        mgrcService = new MGRCService(appDevice);
        appRCTemplate = mgrcService.loadAppRCTemplate(rcode);
        // For these three template codes the top bar with the open and close buttons is hidden.
        if ("051".equals(appRCTemplate.getRccode()) || "053".equals(appRCTemplate.getRccode()) || "051-1".equals(appRCTemplate.getRccode())) {
            layout_topbutton_tab.setVisibility(View.GONE);
        }
        tv_fontright.setVisibility(View.GONE);
        // Without a device the template name is the title; with one, the device's own name is used
        // and the toggle action is wired to the service.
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
        // Gesture and help tabs share one rule: they appear when the template has any footer or
        // header button or any of the eight gestures set. For example a template with no buttons
        // but a non-null gesture-up action still shows both tabs.
        if (appRCTemplate.getFooterButtons().size() > 0 || appRCTemplate.getHeaderButtons().size() > 0 || appRCTemplate.getGestureOk() != null ||
                appRCTemplate.getGestureUp() != null || appRCTemplate.getGestureDown() != null || appRCTemplate.getGestureLeft() != null || appRCTemplate.getGestureRight() != null ||
                appRCTemplate.getGestureBack() != null || appRCTemplate.getGestureMenu() != null || appRCTemplate.getGestureHome() != null) {
            llGesture.setVisibility(View.VISIBLE);
            llHelp.setVisibility(View.VISIBLE);

        } else {
            llGesture.setVisibility(View.GONE);
            llHelp.setVisibility(View.GONE);
        }
        // Keyboard and favorites tabs both depend only on the key panel having at least one
        // button.
        if (appRCTemplate.getKeypanelButtons().size() > 0 ) {
            llKeyboard.setVisibility(View.VISIBLE);
            llFavorites.setVisibility(View.VISIBLE);
        } else {
            llKeyboard.setVisibility(View.GONE);
            llFavorites.setVisibility(View.GONE);
        }
        // Picks the starting tab: gesture if visible, otherwise keyboard; if neither is visible no
        // fragment is ever added. For example a template with only key panel buttons hides
        // gesture, so the keyboard tab is clicked. performClick goes through the bound click
        // listener into onViewClicked.
        if (llGesture.getVisibility() == View.VISIBLE) {
            llGesture.performClick();
        }
        if (llGesture.getVisibility() == View.GONE && llKeyboard.getVisibility() == View.VISIBLE) {
            llKeyboard.performClick();
        }

    }

    @OnClick({R.id.ll_gesture, R.id.ll_keyboard, R.id.ll_favorites, R.id.ll_help, R.id.iv_toggle, R.id.rc_top_open, R.id.rc_top_close})
    public void onViewClicked(View view) {
        // Each tab case follows the same steps: begin a transaction, reset colours and hide every
        // fragment, create the tab's fragment if needed, show or add it, then colour that tab
        // orange.
        switch (view.getId()) {
            case R.id.iv_toggle:
                finish();
                break;
            case R.id.ll_gesture:
                //开始事物
                transaction = manager.beginTransaction();
                // Must follow beginTransaction, because hideAll writes its hide operations into
                // the transaction field.
                hideAll();
                // Lazily created with the same template and device, so later visits keep the
                // fragment's state.
                if (gestureFragment == null) {
                    gestureFragment = new GestureFragment(appRCTemplate, appDevice);
                }
                //把fragment控件装入transaction中
                switchContent(gestureFragment);
                // Runs after hideAll reset every label to white, leaving exactly one tab
                // highlighted.
                tvIconGesture.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvGesture.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));

                break;
            case R.id.ll_keyboard:
                transaction = manager.beginTransaction();
                hideAll();
                if (keyboardFragment == null) {
                    keyboardFragment = new KeyboardFragment(appRCTemplate, appDevice);
                }
                //把fragment控件装入transaction中
                switchContent(keyboardFragment);
                tvIconKeyboard.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvKeyboard.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
            case R.id.ll_favorites:
                transaction = manager.beginTransaction();
                hideAll();
                if (favoriteFragment == null) {
                    favoriteFragment = new FavoriteFragment(appRCTemplate, appDevice);
                }
                //把fragment控件装入transaction中
                switchContent(favoriteFragment);
                tvIconFavorites.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvFavorites.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));

                break;
            case R.id.ll_help:
                transaction = manager.beginTransaction();
                hideAll();
                if (helpFragment == null) {
                    helpFragment = new HelpFragment(appRCTemplate, appDevice);
                }
                //把fragment控件装入transaction中
                switchContent(helpFragment);
                tvIconHelp.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                tvHelp.setTextColor(getResources().getColor(R.color.colorPrimaryOrange));
                break;
            // Open and close only act for a real device; in preview mode the clicks do nothing.
            case R.id.rc_top_open:
                if (mgrcService != null && appDevice != null) {
                    mgrcService.openDevice();
                }
                break;
            case R.id.rc_top_close:
                if (mgrcService != null && appDevice != null) {
                    mgrcService.closeDevice();
                }
                break;
        }
    }

    /**
     * Resets all eight tab labels to the unselected colour and adds a hide step for every fragment
     * created so far; it does not commit, leaving that to switchContent on the same transaction.
     */
    private void hideAll() {
        tvIconGesture.setTextColor(getResources().getColor(R.color.danwhite));
        tvGesture.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconKeyboard.setTextColor(getResources().getColor(R.color.danwhite));
        tvKeyboard.setTextColor(getResources().getColor(R.color.danwhite));
        tvIconFavorites.setTextColor(getResources().getColor(R.color.danwhite));
        tvFavorites.setTextColor(getResources().getColor(R.color.danwhite));

        tvIconHelp.setTextColor(getResources().getColor(R.color.danwhite));
        tvHelp.setTextColor(getResources().getColor(R.color.danwhite));
        if (gestureFragment != null) {
            transaction.hide(gestureFragment);
        }
        if (keyboardFragment != null) {
            transaction.hide(keyboardFragment);
        }
        if (favoriteFragment != null) {
            transaction.hide(favoriteFragment);
        }
        if (helpFragment != null) {
            transaction.hide(helpFragment);
        }
    }

    /**
     * 动态切换的
     *
     * @param fragment 当前显示的Fragment
     */
    private void switchContent(Fragment fragment) {
        //添加每个fragment的动画效果
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        //判断一下是否已添加
        if (!fragment.isAdded()) {
            //未添加，则add到Activity中
            transaction.add(R.id.add_content, fragment).commit();
        } else {
            //已添加，则直接显示
            transaction.show(fragment).commit();
        }
    }

    /**
     * Registers a fresh listener on every resume; onPause removes it, so updates arrive only while
     * the screen is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appDevice != null) {
            mgrcService.registerListener(new IMGStatusListener() {
                @Override
                public void onDataChange() {
                    // The button state changes are posted through runOnUiThread so they happen on
                    // the UI thread whichever thread delivers the change.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Exactly one of the two buttons is activated: open when the service
                            // reports the device on, close otherwise.
                            if (mgrcService.isOn()) {
                                rc_top_open.setActivated(true);
                                rc_top_close.setActivated(false);
                            } else {
                                rc_top_open.setActivated(false);
                                rc_top_close.setActivated(true);
                            }
                        }
                    });
                }

                @Override
                public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                    if (bufferType != BufferType.DEVICEBUFFER) {
                        return false;
                    }
                    if (crmDevice.getD3() != appDevice.getFloorid()) {
                        return false;
                    }
                    if (crmDevice.getD4() != appDevice.getRoomid()) {
                        return false;
                    }
                    if (crmDevice.getD5() != appDevice.getDevice()) {
                        return false;
                    }
                    return true;
                }
            });
        }
    }

    /**
     * Pairs with the registration in onResume; both are skipped when no device was passed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (appDevice != null) {
            mgrcService.unregisterListener();
        }
    }
}
