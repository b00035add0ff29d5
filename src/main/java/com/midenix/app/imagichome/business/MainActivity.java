/*
 * Main screen that keeps a sliding left menu beside a main container and shows one content
 * fragment at a time in that container. Menu taps arrive through the listener interface, from the
 * remembered last menu at startup, or from a notification intent. Each one starts a new
 * transaction, hides every fragment made so far, creates or refreshes the target, sets the title
 * bar and then adds or shows it. The shared transaction field ties these steps together, so a
 * click method must assign it before hideAll and switchContent run. Resume refreshes existing
 * pages and listens for music changes; pause drops that listener; destroy clears the SIP account,
 * session and listeners.
 */
package com.midenix.app.imagichome.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.wrapper.struct.LineStatusWrap;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.SlidingFragmentActivity;
import com.midenix.app.imagichome.business.allrooms.EditorUserNameActivity;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianDragFragment;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.PadFangjianDragFragment;
import com.midenix.app.imagichome.business.categoryservice.FenleifuwuFragment;
import com.midenix.app.imagichome.business.categoryservice.PadFenleifwuFragment;
import com.midenix.app.imagichome.business.listener.OnFragmentInteractionListener;
import com.midenix.app.imagichome.business.listener.OnMainLeftDrawerItemClickListener;
import com.midenix.app.imagichome.business.main.fragments.DoorBellFragment;
import com.midenix.app.imagichome.business.main.fragments.QuanjuqingjingFragment;
import com.midenix.app.imagichome.business.main.fragments.SettingFragment;
import com.midenix.app.imagichome.business.main.fragments.SquareFragment;
import com.midenix.app.imagichome.business.main.fragments.ToolsFragment;
import com.midenix.app.imagichome.business.main.fragments.XiaoxifuwuFragment;
import com.midenix.app.imagichome.business.systemsettings.lifeslidingmenu.LeftFragment;
import com.midenix.app.imagichome.utils.AKUSipHelper;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.imagichome.views.MainSuoyoufangjianLouchengPop;
import com.midenix.app.sdk.SDKService;
import com.midenix.app.sdk.bo.AllFloorBo;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGActiveService;
import com.midenix.app.sdk.business.MGAllRoomService;
import com.midenix.app.sdk.business.MGPlayingMusicService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.app.sdk.utils.UpdateManager;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.SPUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.muzhi.camerasdk.model.CameraSdkParameterInfo;
import com.slidingmenu.SlidingActivityBase;
import com.slidingmenu.SlidingMenu;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.List;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends SlidingFragmentActivity implements SlidingActivityBase,
        OnMainLeftDrawerItemClickListener, OnFragmentInteractionListener {
    /**
     * Set to the running activity in onCreate so other code can reach it without a reference.
     */
    public static MainActivity instance;
    //音乐服务
    MGPlayingMusicService mgPlayingMusicService = new MGPlayingMusicService();
    //菜单
    public SlidingMenu sm;
    //左侧菜单列表
    public LeftFragment leftFragment;
    //fragment管理器
    private FragmentManager manager;
    /**
     * Transaction for the current page switch. Every click method replaces it before hideAll fills
     * it with hides, and switchContent commits it once.
     */
    private FragmentTransaction transaction;

    //全屋场景
    QuanjuqingjingFragment quanjuqingjingFragment;

    //分类服务
    Fragment fenleifuwuFragment;

    //所有房间
    FangjianDragFragment fangjianDragFragment;

    //设置
    SettingFragment settingFragment;

    //广场
    SquareFragment squareFragment;

    //消息服务
    XiaoxifuwuFragment xiaoxifuwuFragment;

    //门铃
    DoorBellFragment doorBellFragment;

    //工具
    ToolsFragment toolsFragment;

    /**
     * Floor picker popup, built on the first tap of the rooms title and reused after that. It is
     * dismissed whenever the menu opens or the left icon is tapped.
     */
    private MainSuoyoufangjianLouchengPop fangjianPop;

    //楼层对话框标题
    private TextView suoyoufangjian_title;

    /**
     * Floors listed in the picker. getLouCengList rebuilds it on each visit to the rooms page,
     * putting a synthetic all-areas entry with floor id -1 at index 0.
     */
    List<AllFloorBo> allFloorBoList;


    //背景检测器
    private BackgroudChecker backgroundChecker = null;
    //当前楼层id
    private int floorNum = -1;
    //当前楼层名字
    private String floorName;
    //当前app登录类型
    private String platform;
    //后退按钮记录
    private long exitTime = 0;
    //当前手机宽度
    private int screenWidth;
    /**
     * Bound to this activity and used from the background checker thread to check for updates.
     */
    protected UpdateManager updateManager = new UpdateManager(this);
    //sip 账户操作对象
    private AKUSipHelper akuSipHelper = new AKUSipHelper();
    //通过mgallroomservice管理楼层及房间
    private MGAllRoomService allRoomService = new MGAllRoomService();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏显示的参数
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        setContentView(R.layout.activity_main);
        instance = this;
        // Screen width and platform must be read before initSlidingMenu, which uses them to size
        // the menu.
        screenWidth = ScreenUtils.getScreenWidth(this);
        platform = SDKEnvironment.getPlatform();
        // The title bar must be set up before its left icon is assigned.
        setUpTitlebar();
        setTitleLeftIcon(R.string.icon_caidan);
        initSlidingMenu(savedInstanceState);
        // The manager has to exist before any click method runs, including the delayed restore
        // below.
        manager = getSupportFragmentManager();
        UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
        // With no local setting nothing is restored, and the container stays empty until the user
        // picks a menu item.
        if (userLocalSetting != null) {
            //最近使用主界面记录
            final String lastMenu = userLocalSetting.getLvl1LastMenu();
            // The restore waits 500 ms on the main thread's handler, which gives leftFragment's
            // menu commit time to run before its select methods are called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The stored key picks the page and its menu highlight. For example "fenlei"
                    // opens the category page and marks it in the menu.
                    if ("fangjian".equals(lastMenu)) {
                        suoyoufangjianClick();
                        leftFragment.allRoomSelect();
                    } else if ("fenlei".equals(lastMenu)) {
                        fenleifuwuClick();
                        leftFragment.fenleiSelect();
                    } else if ("qingjing".equals(lastMenu)) {
                        quanjuqingjingClick();
                        leftFragment.qingjingSelect();
                    } else if ("xiaoxi".equals(lastMenu)) {
                        leftFragment.xiaoxiSelect();
                        xiaoxifuwuClick();
                    } else if ("doorbell".equals(lastMenu)) {
                        leftFragment.doorbellSelect();
                        bellClick();
                    } else if("tools".equals(lastMenu)){
                        leftFragment.toolsSelect();
                        toolsClick();
                    }
                    else {
                        // Any other key, including null, falls back to the rooms page.
                        leftFragment.allRoomSelect();
                        suoyoufangjianClick();
                    }

                }
            }, 500);
        }
        // Starts the delayed certificate and update check once per activity.
        initBackgroudChecker();
        //belvalix 注册云账号
        regSipAccount();
    }

    //接收akuvox sip注册结果
    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        // A message with what 5001 triggers SIP registration again; what 3 carries a line state in
        // arg2, which is only logged.
        if (message.what == 5001) {
            regSipAccount();
        } else if (message.what == 3) {
            Log.e("Bell","AkuvoxTest==SIP_LINE_STATUS====="+message.arg2);
            int state = message.arg2;
            // Any state outside the four checked constants is logged with the last label.
            Log.d("Bell",state == LineStatusWrap.LINE_STATE_DISABLE ? "不可用" :
                    (state == LineStatusWrap.LINE_STATE_REGISTERING ? "正在注册" :
                            (state == LineStatusWrap.LINE_STATE_REGISTER_FAIL ? "注册失败" :
                                    (state == LineStatusWrap.LINE_STATE_REGISTERED ? "通讯正常" : "未注册"))));
        }
    }

    //注册sip 云账号
    public void regSipAccount() {
        akuSipHelper.regSipAccount();
    }



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A notification that reopens this activity with PARAMS5 set to "alarm" jumps to the
        // message page; any other value is ignored.
        String params5 = intent.getStringExtra(AppConstant.PARAMS5);
        LogUtil.e("跳入系统通知" + params5);
        if ("alarm".equals(params5)) {
            leftFragment.xiaoxiSelect();
            xiaoxifuwuClick();
        }

    }

    @Override
    protected void titleLeftIconClick(View v) {
        //点击左侧icon
        if (fangjianPop != null && fangjianPop.pop != null && fangjianPop.pop.isShowing()) {
            fangjianPop.pop.dismiss();
        }
        sm.toggle();
    }

    /**
     * 初始化左侧菜单栏
     *
     * @param savedInstanceState
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        // The behind view supplies the menu_frame container that the replace below targets.
        setBehindContentView(R.layout.menu_frame_left);
        leftFragment = new LeftFragment();
        leftFragment.setItemClickListener(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, leftFragment).commit();
        sm = getSlidingMenu();
        // 菜单在左侧
        sm.setMode(0);
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(null);
        //平板和手机处理不一样
        if ("phone".equals(platform)) {
            sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        } else {
            sm.setBehindWidth(screenWidth / 3);
        }
        sm.setFadeDegree(0.3f);
        // 全屏滑动打开菜单
        sm.setTouchModeAbove(1);
        // A scale of 0 keeps the menu still while the content slides over it.
        sm.setBehindScrollScale(0.0f);
        // Opening the menu by swipe also dismisses the floor popup, the same as the icon tap.
        sm.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                if (fangjianPop != null && fangjianPop.pop != null && fangjianPop.pop.isShowing()) {
                    fangjianPop.pop.dismiss();
                }
            }
        });
    }

    /**
     * 切换fragment
     * @param fragment
     */
    private void switchContent(final Fragment fragment) {
        // Animations must be set before add or show so they apply to this transaction.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // First display adds the fragment to the container; later ones only show the same
        // instance, so its state is kept.
        if (!fragment.isAdded()) {
            transaction.add(R.id.id_main_contaner, fragment).commit();
        } else {
            transaction.show(fragment).commit();
        }
    }


    @Override
    public void suoyoufangjianClick() {
        // A committed transaction can't be reused, so each switch begins a new one.
        transaction = manager.beginTransaction();
        hideAll();
        if (fangjianDragFragment == null) {
            // Phones get the drag list fragment and other platforms the pad variant, both created
            // with floor -1.
            if ("phone".equals(platform)) {
                fangjianDragFragment = FangjianDragFragment.newInstance(-1);
            } else {
                fangjianDragFragment = PadFangjianDragFragment.newInstance(-1);
            }

        } else {
            // Returning to an existing rooms page reloads its data instead of creating it again.
            fangjianDragFragment.refresh();
        }
        // The plain title is cleared and hidden so the middle container can hold the floor
        // selector.
        setMyTitle("");
        titleView.setVisibility(View.INVISIBLE);
        titleMidContainer.setVisibility(View.VISIBLE);
        suoyoufangjianTitle();
        // Reloads the floor list on every visit so the picker matches current data.
        getLouCengList();
        // Only this switch is wrapped, so a failing commit here is logged rather than thrown.
        try {
            switchContent(fangjianDragFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLouCengList() {
        //添加所有房间楼层（真实楼层）
        allFloorBoList = allRoomService.getRoomByFloorId(-1);
        LogUtil.e("楼层数据==" + allFloorBoList.size());
        //添加一个假想楼层，即所有房间
        AllFloorBo allFloorBo = new AllFloorBo();
        AppFloor appFloor = new AppFloor();
        appFloor.setName(getString(R.string.all_area));
        appFloor.setFloorid(-1);
        allFloorBo.setAppFloor(appFloor);
        // Inserting at index 0 makes the first picker row mean all areas. With 3 real floors the
        // list holds 4 entries and row 0 yields floor id -1.
        allFloorBoList.add(0, allFloorBo);
    }

    //所有房间标题
    private void suoyoufangjianTitle() {
        // Old title views are removed first so views don't pile up. Because attachToRoot is true,
        // inflate returns titleMidContainer itself, so the listener below lands on the container.
        titleMidContainer.removeAllViews();
        View v = getLayoutInflater().inflate(R.layout.suoyoufangjian_fragment_title, titleMidContainer, true);
        suoyoufangjian_title = (TextView) v.findViewById(R.id.id_louceng);
        // Keeps the floor chosen on an earlier visit; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(floorName)) {
            suoyoufangjian_title.setText(floorName);
        }
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only builds the popup with the current list; later taps toggle it,
                // passing the freshly rebuilt list.
                if (fangjianPop == null) {
                    fangjianPop = new MainSuoyoufangjianLouchengPop(mContext, allFloorBoList, new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The position indexes the current allFloorBoList, so the popup rows
                            // must be in the same order as this field.
                            floorNum = allFloorBoList.get(position).getAppFloor().getFloorid();
                            floorName = allFloorBoList.get(position).getAppFloor().getUseingName();
                            suoyoufangjian_title.setText(floorName);
                            // Tells the rooms page which floor to show; -1 shows all areas.
                            fangjianDragFragment.updateFloor(floorNum);
                        }
                    });
                } else {
                    if (fangjianPop.pop.isShowing()) {
                        fangjianPop.pop.dismiss();
                    } else {
                        fangjianPop.show(allFloorBoList);
                    }
                }
            }
        });
    }


    /**
     * 隐藏所有fragment
     */
    private void hideAll() {
        // Only fragments already created are hidden, and this needs the transaction set by the
        // caller.
        if (fangjianDragFragment != null) {
            transaction.hide(fangjianDragFragment);
        }
        if (fenleifuwuFragment != null) {
            transaction.hide(fenleifuwuFragment);
        }
        if (quanjuqingjingFragment != null) {
            transaction.hide(quanjuqingjingFragment);
        }
        if (xiaoxifuwuFragment != null) {
            transaction.hide(xiaoxifuwuFragment);
        }

        if (squareFragment != null) {
            transaction.hide(squareFragment);
        }
        if (settingFragment != null) {
            transaction.hide(settingFragment);
        }
        if (doorBellFragment != null) {
            transaction.hide(doorBellFragment);
        }
        if (toolsFragment != null) {
            transaction.hide(toolsFragment);
        }

    }


    @Override
    public void fenleifuwuClick() {
        transaction = manager.beginTransaction();
        hideAll();
        // The category page is created once per platform variant and is not refreshed on later
        // visits.
        if (fenleifuwuFragment == null) {
            if ("phone".equals(platform)) {
                fenleifuwuFragment = FenleifuwuFragment.newInstance(null, null);
            } else {
                fenleifuwuFragment = PadFenleifwuFragment.newInstance();
            }
        }
        // Category, scene, square, setting, bell and tools pages all use a plain text title.
        showTitle(R.string.left_menu_category);
        switchContent(fenleifuwuFragment);
    }

    @Override
    public void quanjuqingjingClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (quanjuqingjingFragment == null) {
            quanjuqingjingFragment = QuanjuqingjingFragment.newInstance(null, null);
        } else {
            // Returning to the scene page reloads its data.
            quanjuqingjingFragment.refresh();
        }
        showTitle(R.string.left_menu_global_scene);
        switchContent(quanjuqingjingFragment);
    }

    /**
     * Shows a text title and hides the middle container used by the rooms and message titles.
     */
    private void showTitle(int resId) {
        setMyTitle(resId);
        titleView.setVisibility(View.VISIBLE);
        titleMidContainer.setVisibility(View.GONE);
    }

    @Override
    public void xiaoxifuwuClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (xiaoxifuwuFragment == null) {
            // Every visit starts on data set 1, matching the tab state that xiaoxifuwuTitle sets.
            xiaoxifuwuFragment = XiaoxifuwuFragment.newInstance(1);
        } else {
            xiaoxifuwuFragment.setData(1);
        }
        setMyTitle("");
        titleView.setVisibility(View.INVISIBLE);
        titleMidContainer.setVisibility(View.VISIBLE);
        // Rebuilds the two-tab title each visit, which also resets the tab state.
        xiaoxifuwuTitle();
        switchContent(xiaoxifuwuFragment);
    }

    @Override
    public void squareClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (squareFragment == null) {
            squareFragment = SquareFragment.newInstance(null, null);
        } else {
            // The square page is refreshed when revisited; setting, bell and tools pages are not.
            squareFragment.refresh();
        }
        showTitle(R.string.left_menu_square);
        switchContent(squareFragment);
    }

    @Override
    public void settingClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance(null, null);
        }
        showTitle(R.string.left_menu_setting);
        switchContent(settingFragment);
    }
    @Override
    public void bellClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (doorBellFragment == null) {
            doorBellFragment = DoorBellFragment.newInstance(null, null);
        }
        showTitle(R.string.left_menu_bell);
        switchContent(doorBellFragment);
    }
    @Override
    public void toolsClick() {
        transaction = manager.beginTransaction();
        hideAll();
        if (toolsFragment == null) {
            toolsFragment = ToolsFragment.newInstance(null, null);
        }
        showTitle(R.string.left_menu_tools);
        switchContent(toolsFragment);
    }



    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    /**
     * Builds the message page's two-tab title; the disabled tab marks the one in view.
     */
    private void xiaoxifuwuTitle() {
        titleMidContainer.removeAllViews();
        View v = getLayoutInflater().inflate(R.layout.xiaoxifuwu_title, titleMidContainer, true);
        final TextView message = (TextView) v.findViewById(R.id.id_notify_message);
        final TextView system = (TextView) v.findViewById(R.id.id_notify_system);
        // Starts with the message tab selected, matching setData(1).
        message.setEnabled(false);
        system.setEnabled(true);
        // Removes the floor picker listener that suoyoufangjianTitle left on the shared container.
        titleMidContainer.setOnClickListener(null);
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setEnabled(false);
                system.setEnabled(true);
                // Message tab loads data set 1; the system tab below loads data set 2.
                xiaoxifuwuFragment.setData(1);
            }
        });
        system.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message.setEnabled(true);
                system.setEnabled(false);
                xiaoxifuwuFragment.setData(2);
            }
        });
    }


    public void toCamera() {
        CameraSdkParameterInfo params = new CameraSdkParameterInfo();
        // Single image from the picker, no camera, with cropping and no filters.
        params.setSingle_mode(true);
        params.setShow_camera(false);
        params.setCroper_image(true);
        params.setFilter_image(false);
        Intent intent = new Intent();
        // The picker is started by class name string, so the name is not checked at compile time.
        intent.setClassName(getApplication(),
                "com.muzhi.camerasdk.PhotoPickActivity");
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_camerasdk_parameter", params);
        intent.putExtras(bundle);
        // Request code 200 is matched in onActivityResult to update the menu icon.
        startActivityForResult(intent, 200);
    }

    //修改用户名
    public void toEditorName(String alias) {
        Intent it = new Intent(mContext, EditorUserNameActivity.class);
        it.putExtra("alias", alias);
        // Request code 1 is matched in onActivityResult to update the menu alias.
        startActivityForResult(it, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新所有房间
        if (fangjianDragFragment != null) {
            // Pages already created reload their data when the activity comes back to the front.
            fangjianDragFragment.refresh();
        }

        //刷新广场
        if (squareFragment != null) {
            squareFragment.refresh();
        }

        //刷新全局场景
        if (quanjuqingjingFragment != null) {
            quanjuqingjingFragment.refresh();
        }

        //消息
        if (xiaoxifuwuFragment != null) {
            // The message page goes back to data set 1 on resume.
            xiaoxifuwuFragment.setData(1);
        }

        // When the PARAMS4 value is 1, the new-item dot is shown in both the title and the left
        // menu; any other value hides both.
        if (SPUtil.getInstance(MainActivity.this).getInteger(AppConstant.PARAMS4) == 1) {
            new_point.setVisibility(View.VISIBLE);
            leftFragment.left_new_point.setVisibility(View.VISIBLE);
        } else {
            new_point.setVisibility(View.GONE);
            leftFragment.left_new_point.setVisibility(View.GONE);
        }



        //获得当前播放的音频的列表，判断列表是否为空，实现是否显示播放条看
        getPlayList();
        //注册监听事件。当音乐播放列表发生变化的时候，重新判定音乐播放条
        mgPlayingMusicService.registerListener(new IMGStatusListener() {
            // The change callback may arrive off the main thread, so the bar check is posted to
            // the UI thread.
            @Override
            public void onDataChange() {
                //刷新，判定是否显示音乐播放条
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getPlayList();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice crmDevice, BufferType bufferType) {
                // Only device buffer updates whose getD5() is 3 pass the filter; all other updates
                // are ignored.
                if (bufferType == BufferType.DEVICEBUFFER && crmDevice.getD5() == 3) {
                    return true;
                }
                return false;
            }
        });
    }

    private void getPlayList() {
        // The music bar is shown only while the service reports playing music.
        showMusciBar(mgPlayingMusicService.isHavingPlayingMusics());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so no callbacks arrive while paused; each resume
        // registers again.
        mgPlayingMusicService.unregisterListener();
    }

    /**
     * 图片选择返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker result needs only non-null data, but the name editor also requires RESULT_OK.
        if (requestCode == 200 && data != null) {
            leftFragment.setIcon(data.getExtras());
        }
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            leftFragment.setAlias(data.getStringExtra("alias"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化后台检查器
     */
    protected void initBackgroudChecker() {
        // The null guard keeps this to one checker thread per activity.
        if (backgroundChecker == null) {
            backgroundChecker = new BackgroudChecker();
            backgroundChecker.start();
        }
    }


    /**
     * 后台任务检查
     */
    class BackgroudChecker extends Thread {
        @Override
        public void run() {
            try {
                // Waits 5 s after startup before checking. The update check is in its own try
                // block, so it runs even if the first step throws.
                sleep(5000);
                checkCertificate();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                updateManager.checkUpdate(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                    }

                    @Override
                    public void onFail(SDKError error) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 检查激活和认证
     */
    protected void checkCertificate() {
        MGActiveService service = new MGActiveService();
    }


    @Override
    protected void onDestroy() {
        // Each cleanup step has its own try block, so one failure does not skip the rest. The SIP
        // account and session are cleared before super.onDestroy.
        try {
            MediaManager.getInstance(this)
                    .cleanSIPAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SDKSession.getInstance().reset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
        try {
            SDKService.getInstance(SDKEnvironment.getPlatform())
                    .removeConnectListener();
            Crouton.cancelAllCroutons();
            Crouton.clearCroutonsForActivity(this);//清除CRoutons
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 再按一次推出程序
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows a toast and stores the time; a second within 2000 ms exits.
        // For example, presses at 0 and 1500 ms exit, but a press at 2500 ms shows the toast
        // again. Since exitTime starts at 0, the first press always shows the toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, R.string.tuichuchengxu, Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            // Returning true consumes the back key, so the default back handling does not run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
