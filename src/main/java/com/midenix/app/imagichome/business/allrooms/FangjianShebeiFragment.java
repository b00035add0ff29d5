/*
 * Shows one room's devices or scenes in a single draggable grid and, when the room has cameras, a
 * live video area above it with playback controls. onCreate reads the room from the arguments.
 * onCreateView then sizes the grid cells, clicks the device tab to fill the grid, and builds one
 * player per camera. onResume restarts players and registers SDK status listeners that refresh
 * whichever adapter exists; onPause undoes both. Taps send instructions through the SDK session or
 * open remote-control screens, with a confirmation or gesture-lock step for secured items.
 * EventBus messages reload the shown list or replay the pending secured action.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alertdialog.AlertView;
import com.alertdialog.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.imagichome.business.allrooms.mini.ChuangLianQudongMiniChuizhiFragment;
import com.midenix.app.imagichome.business.allrooms.mini.ChuangLianQudongMiniFragment;
import com.midenix.app.imagichome.business.allrooms.mini.ChuangLianQudongMiniShuipinFragment;
import com.midenix.app.imagichome.business.allrooms.mini.DMX512MiniFragment;
import com.midenix.app.imagichome.business.allrooms.mini.DoubleColorMiniFragment;
import com.midenix.app.imagichome.business.allrooms.mini.KetianshebeiMiniFragment;
import com.midenix.app.imagichome.business.allrooms.mini.TongyongyaokongqiMiniFragment;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.CheckGestureLockActivity;
import com.midenix.app.imagichome.business.systemsettings.remotecontrol.specialremotecontrol.SetGesPwdActivity;
import com.midenix.app.imagichome.business.systemsettings.setting.ShebeiBianjiActivity;
import com.midenix.app.imagichome.eventbusBean.ClickDeviceBus;
import com.midenix.app.imagichome.eventbusBean.ClickSceneBus;
import com.midenix.app.imagichome.eventbusBean.FangjianqingjingSuccessBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.imagichome.utils.RemoteIntentUtil;
import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.business.MGDeviceService;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.camera.CameraOperation;
import com.midenix.app.sdk.camera.EzvizLiveVideoPlayer;
import com.midenix.app.sdk.camera.HIKVISIONCamLiveVideoPlayer;
import com.midenix.app.sdk.camera.ICameraClickListener;
import com.midenix.app.sdk.camera.LiveVideoPlayer;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.smartlifelibrary.base.AppConstant;
import com.midenix.smartlifelibrary.utils.IconMapUtil;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.ItemShadowDecorator;
import com.h6ah4i.android.widget.advrecyclerview.decoration.SimpleListDividerDecorator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kareluo.ui.OptionMenu;
import me.kareluo.ui.OptionMenuView;
import me.kareluo.ui.PopupMenuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own click listener for the four camera cells and the camera control buttons,
 * all handled in onClick.
 */
public class FangjianShebeiFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_mid_container)
    RelativeLayout toolbarMidContainer;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.camera_layout)
    LinearLayout camera_layout;
    /**
     * Bundle key under which newInstance stores the FangjianBean and onCreate reads it back.
     */
    static final String ARG_PARAM1 = "param1";
    private FangjianBean fangjian;
    private IconfontNormal mCaptureBtn;
    private IconfontNormal mToggleCameraBtn;
    private IconfontNormal mCameraMuteBtn;
    private IconfontNormal mCameraMicBtn;
    private IconfontNormal mCameraLevelBtn;
    private IconfontNormal mCameraRecordBtn;

    private RelativeLayout mCameraContainer1;
    private RelativeLayout mCameraContainer2;
    private RelativeLayout mCameraContainer3;
    private RelativeLayout mCameraContainer4;

    private IconfontNormal mQuanpingButton;
    private int deviceColumn;// 每行显示条目个数
    private int sceneColumn;// 每行显示条目个数

    /**
     * Screen width in pixels, captured in onCreateView and used for grid cell heights and the
     * 10/16 height of the video area.
     */
    int screenWith;
    /**
     * Scene and device lists each keep a drag manager, a plain adapter and the wrapped adapter
     * that recycleView actually holds. All three are replaced every time that list is rebuilt.
     */
    RecyclerViewDragDropManager mQingjingRecyclerViewDragDropManager;
    RecyclerView.Adapter mQingjingAdapter;
    RecyclerView.Adapter mQingjingWrappedAdapter;
    RecyclerViewDragDropManager mShebeiRecyclerViewDragDropManager;
    RecyclerView.Adapter mShebeiAdapter;
    RecyclerView.Adapter mShebeiWrappedAdapter;
    /**
     * Room taken from the argument bean. Its floor and room ids drive the camera lookup, the
     * device and scene queries, and the status-listener filters.
     */
    AppRoom room;
    private GridLayoutManager deviceGridLayoutManager;
    private GridLayoutManager sceneGridLayoutManager;
    View currentView;
    /**
     * Last device list loaded from deviceService. The device adapter's click handler reads from
     * this list by position.
     */
    private List<AppDevice> devices;
    private List<AppScene> appSceneList;
    /**
     * Player that the control buttons act on. It stays null until a camera is selected, and every
     * control button checks for null first.
     */
    private LiveVideoPlayer currLiveVideoPlayer;
    protected String[] levelArrays;//清晰度设置集合
    /**
     * One OptionMenu per levelArrays entry, in the same order, so the menu position handed to
     * setVideoLevel is the levelArrays index.
     */
    List<OptionMenu> allOptions = new ArrayList<>();
    protected List<AppDevice> cameras = new ArrayList<AppDevice>();// 摄像头集合
    protected List<RelativeLayout> cameraContainers = new ArrayList<RelativeLayout>();// 视频容器集合
    protected List<LiveVideoPlayer> cameraplayers = new ArrayList<LiveVideoPlayer>();// 视频播放器容器集合
    /**
     * Used only to ask whether the room has any camera.
     */
    SensorWorker worker = new SensorWorker();
    /**
     * Full-area params for one enlarged grid cell and for camera_layout, plus the saved original
     * params of the enlarged cell that are restored when it shrinks.
     */
    RelativeLayout.LayoutParams relativeScreenParams;
    LinearLayout.LayoutParams linearScreenParams;
    RelativeLayout.LayoutParams zoomOutLayoutParmas;
    private EzvizLiveVideoPlayer ezvizLiveVideoPlayer = null;
    private HIKVISIONCamLiveVideoPlayer hikvisionCamLiveVideoPlayer = null;
    private RelativeLayout bottom_parent_layout;
    private RelativeLayout top_parent_layout;
    /**
     * Selected grid cell. Its Boolean tag is true while it is enlarged, and the neighbour cell and
     * other row are hidden during that time.
     */
    private RelativeLayout currentVideoLayout;
    private RelativeLayout toDismissParentLayout;
    private RelativeLayout toDismissSonLayout;
    PopupMenuView menuView;
    /**
     * Also decides in touchOnDevice whether mini remote-control fragments are used instead of the
     * normal remote screens.
     */
    private boolean isHavingCameraInRoom = false;
    /**
     * Index of the selected cell. toScreenSize pauses or resumes every player except this one.
     */
    int currentVideoPosition;
    private MGDeviceService deviceService = new MGDeviceService();
    private MGCameraService cameraService = new MGCameraService();
    private MGSceneService sceneService = new MGSceneService();
    /**
     * 0 while the device tab is shown and 1 for the scene tab. The EventBus refresh reloads only
     * the list for the current mode.
     */
    private int modeIndex = 0;
    /**
     * True when a single camera fills camera_layout. toScreenSize then does nothing.
     */
    boolean singleCameraSize = true;
    int deviceItemHeight;
    int sceneItemHeight;
    /**
     * Maps a camera uid to its position in the camera list; written for every camera in
     * setCamerasLayout.
     */
    HashMap<String, Integer> playerPostionMap = new HashMap<String, Integer>();
    /**
     * Positions whose player reported onClickPlay. When the auto-play setting is off,
     * resumeCameras replays only these positions.
     */
    private Map<Integer, Boolean> temMemoryPlayedMap = new HashMap<Integer, Boolean>();
    MGRCService mgrcService = new MGRCService();
    /**
     * Secured device or scene waiting for user confirmation. onClickDeviceBus and onClickSceneBus
     * act on whichever was stored last.
     */
    AppDevice clickAppDevice;
    AppScene clickAppScene;

    /**
     * The room bean goes into the arguments rather than a field so that it is restored if the
     * system recreates the fragment.
     */
    public static FangjianShebeiFragment newInstance(FangjianBean room) {
        FangjianShebeiFragment fragment = new FangjianShebeiFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, room);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, fangjian and room stay null, and onCreateView dereferences both, so
        // instances must come from newInstance.
        if (getArguments() != null) {
            fangjian = (FangjianBean) getArguments().getSerializable(ARG_PARAM1);
            room = fangjian.getRoom().getAppRoom();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        currentView = inflater.inflate(R.layout.fragment_fangjian_shebei, container, false);
        mUnbinder = ButterKnife.bind(this, currentView);
        screenWith = ScreenUtils.getScreenWidth(getActivity());
        initColumn();
        // Cell height subtracts four 6dp gaps from the width and divides by the column count. A
        // one-column setting still divides by 3, so rows stay short. Example: width 1080px with
        // 6dp = 18px gives (1080 - 72) / 4 = 252px for four columns, and (1080 - 72) / 3 = 336px
        // for one.
        if (deviceColumn == 1) {
            deviceItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / 3;
        } else {
            deviceItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / deviceColumn;
        }
        if (sceneColumn == 1) {
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / 3;
        } else {
            sceneItemHeight = (screenWith - ScreenUtils.dp2px(getActivity(), 6) * 4) / sceneColumn;
        }
        // initToolbar reads fangjian, so it relies on onCreate having run with arguments.
        initToolbar(currentView);
        // Two managers are kept so a tab switch only swaps the span count and does not rebuild the
        // layout.
        deviceGridLayoutManager = new GridLayoutManager(getActivity(), deviceColumn);
        sceneGridLayoutManager = new GridLayoutManager(getActivity(), sceneColumn);
        recycleView.setLayoutManager(deviceGridLayoutManager);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        // initSwitch must attach the tab listeners first, because performClick then runs the
        // device-tab handler, which loads the device list into the grid.
        initSwitch(currentView);
        currentView.findViewById(R.id.id_notify_message).performClick();
        // Only FangjianActivity tracks playing music; other hosts (the pad room screen) show no bar.
        showMusciBar(getActivity() instanceof FangjianActivity && ((FangjianActivity) getActivity()).havingPlayingMusics, currentView);
        levelArrays = new String[]{getActivity().getResources().getString(R.string.smooth),
                getActivity().getResources().getString(R.string.balance),
                getActivity().getResources().getString(R.string.hd),
                getActivity().getResources().getString(R.string.supper_hd)};
        menuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        allOptions.clear();
        for (String level : levelArrays) {
            OptionMenu menu = new OptionMenu(level);
            allOptions.add(menu);
        }
        // Runs last because it needs screenWith and currentView, and it hides the toolbar set up
        // above when cameras exist.
        initCameraDevices();
        return currentView;
    }

    /**
     * 初始化列数
     */
    private void initColumn() {
        // Column counts are read once per view creation, so a changed setting applies the next
        // time the view is built.
        UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
        deviceColumn = userLocalSetting.getRoomDevColumn();
        sceneColumn = userLocalSetting.getRoomSceneColumn();
    }

    /**
     * 初始化摄像头设备
     */
    protected void initCameraDevices() {
        // Players of an earlier build (a camera was deleted) stop their streams before the rebuild.
        for (LiveVideoPlayer player : cameraplayers) {
            player.releaseResource();
        }
        cameraplayers.clear();
        temMemoryPlayedMap.clear();
        // When the room has a camera, the toolbar is hidden and the video area shown. Otherwise
        // the video area is hidden and no players are created.
        isHavingCameraInRoom = worker.isHavingCamera(room.getFloorid(), room.getRoomid());
        if (isHavingCameraInRoom) {
            currentView.findViewById(R.id.toolbar).setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            // Video height is 10/16 of the width with integer division first. For example, 1080 /
            // 16 = 67, and 67 × 10 = 670px.
            relativeScreenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWith / 16) * 10);
            linearScreenParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (screenWith / 16) * 10);
            camera_layout.setLayoutParams(linearScreenParams);
            // Control buttons must be bound before the players are built, because
            // initCamerasLayout calls changeOperationButtonStatus, which uses them.
            initView(currentView);
            cameras = deviceService.getAllCameraInRoom(room);
            LogUtil.e("摄像头设备==" + cameras.size());
            // Both lists are cleared so that a rebuild after a camera is deleted starts from empty
            // player and container lists (the players were released above).
            cameraplayers.clear();
            cameraContainers.clear();
            initCamerasLayout();
        } else {
            currentView.findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.video_container)
    LinearLayout videoContainer;

    /**
     * No camera, or more than four, shows nothing. One camera plays straight in camera_layout and
     * is selected at once. Two to four cameras go into grid cells in list order, and the first
     * cell is then clicked to select it.
     */
    protected void initCamerasLayout() {
        int size = cameras.size();

        // 没有摄像头或者摄像头大于4不显示摄像头
        if (size != 0 && size <= 4) {
            if (size == 1) {// 只有一个设备让视频扩大到全屏
                singleCameraSize = true;
                setCamerasLayout(0, cameras.get(0), camera_layout);
                // get(0) is the player that setCamerasLayout added for this camera.
                currLiveVideoPlayer = cameraplayers.get(0);
                changeOperationButtonStatus();
            } else {
                singleCameraSize = false;
                initMutilGridCameraView();
                for (int i = 0; i < size; i++) {
                    setCamerasLayout(i, cameras.get(i), (ViewGroup) cameraContainers.get(i));
                }
                mCameraContainer1.performClick();
            }
        }
    }

    /**
     * A camera-cell case selects that cell only while the current cell is not enlarged, so the
     * selection is frozen during zoom. Each cell records its neighbour and a row for toScreenSize
     * to hide: cells 1 and 2 name bottom_parent_layout, and cells 3 and 4 name top_parent_layout.
     * The control-button cases toast and return when no player is selected.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.camera_container_1:
                if (currentVideoLayout == null || !(boolean) currentVideoLayout.getTag()) {
                    currentVideoPosition = 0;
                    currLiveVideoPlayer = cameraplayers.get(0);
                    currentVideoLayout = mCameraContainer1;
                    toDismissParentLayout = bottom_parent_layout;//这一组的摄像头布局
                    toDismissSonLayout = mCameraContainer2;
                    resetLayoutBackColor();
                    currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                    changeOperationButtonStatus();
                }
                break;

            case R.id.camera_container_2:
                if (currentVideoLayout == null || !(boolean) currentVideoLayout.getTag()) {
                    currentVideoPosition = 1;
                    currLiveVideoPlayer = cameraplayers.get(1);
                    currentVideoLayout = mCameraContainer2;
                    toDismissParentLayout = bottom_parent_layout;
                    toDismissSonLayout = mCameraContainer1;
                    resetLayoutBackColor();
                    currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                    changeOperationButtonStatus();
                }
                break;

            case R.id.camera_container_3:
                if (currentVideoLayout == null || !(boolean) currentVideoLayout.getTag()) {
                    currentVideoPosition = 2;
                    currLiveVideoPlayer = cameraplayers.get(2);
                    currentVideoLayout = mCameraContainer3;
                    toDismissParentLayout = top_parent_layout;//上面一组摄像头布局
                    toDismissSonLayout = mCameraContainer4;
                    resetLayoutBackColor();
                    currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                    changeOperationButtonStatus();
                }
                break;

            case R.id.camera_container_4:
                if (currentVideoLayout == null || !(boolean) currentVideoLayout.getTag()) {
                    currentVideoPosition = 3;
                    currLiveVideoPlayer = cameraplayers.get(3);
                    currentVideoLayout = mCameraContainer4;
                    toDismissParentLayout = top_parent_layout;
                    toDismissSonLayout = mCameraContainer3;
                    resetLayoutBackColor();
                    currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                    changeOperationButtonStatus();
                }
                break;

            // The menu is refilled and its listener replaced on every open. The tapped position
            // goes straight to setVideoLevel.
            case R.id.camera_level_btn:
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                menuView.setMenuItems(allOptions);
                menuView.setOrientation(LinearLayout.VERTICAL);
                menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, OptionMenu menu) {

                        if (currLiveVideoPlayer != null) {
                            currLiveVideoPlayer.setVideoLevel(position);
                        }

                        return true;
                    }
                });
                menuView.show(mCameraLevelBtn);
                break;

            // The button text swaps between two icon strings to show the mic state;
            // changeOperationButtonStatus uses the same pair.
            case R.id.camera_mic_btn:
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                if (currLiveVideoPlayer != null) {
                    if (currLiveVideoPlayer.isSpeaking()) {
                        currLiveVideoPlayer.stopSpeak();
                        mCameraMicBtn.setText(getResources().getString(R.string.luyin));
                    } else {
                        currLiveVideoPlayer.startSpeak();
                        mCameraMicBtn.setText(getResources().getString(R.string.icon_jinyan));
                    }
                }

                break;

            // Sound toggles the same way, with the label showing the opposite action to the
            // current state.
            case R.id.camera_mute_btn:
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                if (currLiveVideoPlayer != null) {
                    if (currLiveVideoPlayer.isPlayingSound()) {
                        currLiveVideoPlayer.stopSound();
                        mCameraMuteBtn.setText(getResources().getString(R.string.icon_shengyin));
                    } else {
                        currLiveVideoPlayer.playSound();
                        mCameraMuteBtn.setText(getResources().getString(R.string.jingyin));
                    }
                }
                break;

            // Recording toggles without changing the button text.
            case R.id.camera_record_btn:
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }

                if (currLiveVideoPlayer != null) {
                    if (currLiveVideoPlayer.isRecording()) {
                        currLiveVideoPlayer.stopRecord();
                    } else {
                        currLiveVideoPlayer.startRecord();
                    }
                }
                break;

            case R.id.capture_btn://拍照
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                if (currLiveVideoPlayer != null) {
                    currLiveVideoPlayer.capture();
                }
                break;

            case R.id.quanping_button:
                toScreenSize();
                break;

            case R.id.toggle_camera_btn://播放或暂停
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }

                if (currLiveVideoPlayer != null) {
                    if (currLiveVideoPlayer.getPlayStatus() == 1) {//此时为正在播放状态，点击后暂停
                        currLiveVideoPlayer.stopVideo();
                    } else {//其他状态，点击播放
                        currLiveVideoPlayer.playVideo();
                    }
                }
                break;
        }
    }

    /**
     * 设置所有摄像头容器背景色统一
     */
    private void resetLayoutBackColor() {
        // Touches all four grid cells, so it is only valid after initMutilGridCameraView has run,
        // which happens in the multi-camera case.
        mCameraContainer1.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer2.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer3.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer4.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Toggles the selected cell between its grid size and the full video area, flipping its tag on
     * each call. While a cell is enlarged, its neighbour and the other row are hidden and every
     * other player is paused. Shrinking restores the saved params and resumes the others. It is
     * also reached from a player's double-click callback.
     */
    private void toScreenSize() {

        if (singleCameraSize) {
            return;
        } else {
            if (currentVideoLayout == null) {
                return;
            }
            if ((boolean) currentVideoLayout.getTag()) {//如果当前放大显示的，则缩小显示
                currentVideoLayout.setLayoutParams(zoomOutLayoutParmas);//界面重回最初的布局
                toDismissParentLayout.setVisibility(View.VISIBLE);
                toDismissSonLayout.setVisibility(View.VISIBLE);
                currentVideoLayout.setTag(!(boolean) currentVideoLayout.getTag());//将放大显示的标记更改为缩小显示的标记
                for (int i = 0; i < cameraplayers.size(); i++) {
                    if (i != currentVideoPosition) {
                        cameraplayers.get(i).resumeVideo();
                    }
                }
                currentVideoLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryOrange));//设置当前选中的摄像头背景色
            } else {//将当前布局放大显示
                zoomOutLayoutParmas = (RelativeLayout.LayoutParams) currentVideoLayout.getLayoutParams();//保留CurrentVideoLayout最初的布局参数
                currentVideoLayout.setLayoutParams(relativeScreenParams);
                currentVideoLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));//设置当前选中的摄像头背景色
                toDismissParentLayout.setVisibility(View.GONE);
                toDismissSonLayout.setVisibility(View.GONE);
                currentVideoLayout.setTag(!(boolean) currentVideoLayout.getTag());//修改当前位放大显示的标记为真
                for (int i = 0; i < cameraplayers.size(); i++) {//当前播放摄像头之外的全部暂停播放
                    if (i != currentVideoPosition) {
                        cameraplayers.get(i).pauseVideo();
                    }
                }
            }
        }
    }


    /***
     * 设置监控布局及监控数据请求
     *
     * @param position
     * @param camera
     * @param cameraView
     */
    private void setCamerasLayout(final int position, AppDevice camera, ViewGroup cameraView) {
        if (camera.getDevtype() == 2) {
            // The field keeps only the most recently built player of this type; the cameraplayers
            // list holds all of them.
            ezvizLiveVideoPlayer = new EzvizLiveVideoPlayer(getActivity(), cameraView, camera);
            ezvizLiveVideoPlayer.setCameralickListener(new ICameraClickListener() {

                @Override
                public void onDoubleClick(MotionEvent event) {
                    toScreenSize();
                }

                @Override
                public void onClickPlay() {
                    temMemoryPlayedMap.put(position, true);
                }
            });
            cameraplayers.add(ezvizLiveVideoPlayer);
        } else if (camera.getDevtype() == 1) {
            hikvisionCamLiveVideoPlayer = new HIKVISIONCamLiveVideoPlayer(getActivity(), cameraView, camera);
            hikvisionCamLiveVideoPlayer.setCameralickListener(new ICameraClickListener() {

                @Override
                public void onDoubleClick(MotionEvent event) {
                    toScreenSize();
                }

                @Override
                public void onClickPlay() {
                    temMemoryPlayedMap.put(position, true);
                }
            });
            cameraplayers.add(hikvisionCamLiveVideoPlayer);
        } else {
            // No player for this vendor (MJPEG 6 and 7): a plain one keeps positions aligned.
            cameraplayers.add(new LiveVideoPlayer(getActivity(), cameraView, camera));
        }
        playerPostionMap.put(camera.getUid(), position);
        // For a single camera this view is camera_layout, whose id has no case in onClick, so
        // clicking it does nothing there.
        cameraView.setOnClickListener(this);
    }

    /**
     * Used as a reset before changeOperationButtonStatus enables only what the current player
     * supports.
     */
    public void disableButtons() {
        mToggleCameraBtn.setEnabled(false);
        mCameraMuteBtn.setEnabled(false);
        mCameraMicBtn.setEnabled(false);
        mCameraLevelBtn.setEnabled(false);
        mCameraRecordBtn.setEnabled(false);
        mCaptureBtn.setEnabled(false);
    }

    /***
     * 根据当前播放播放器按钮状态
     */
    public void changeOperationButtonStatus() {
        if (currLiveVideoPlayer != null) {
            disableButtons();
            List<CameraOperation> cameraOperations = currLiveVideoPlayer.getCameraSupport();
            for (CameraOperation operation : cameraOperations) {
                LogUtil.e("摄像头操作状态=="+operation.toString());
                switch (operation) {
                    case PLAYANDSTOP:
                        mToggleCameraBtn.setEnabled(true);
                        break;
                    case PLAYSOUND:
                        mCameraMuteBtn.setEnabled(true);
                        if (currLiveVideoPlayer != null) {
                            if (currLiveVideoPlayer.isPlayingSound()) {
                                mCameraMuteBtn.setText(getResources().getString(R.string.jingyin));
                            } else {
                                mCameraMuteBtn.setText(getResources().getString(R.string.icon_shengyin));
                            }
                        }
                        break;
                    case OPENMIC:
                        mCameraMicBtn.setEnabled(true);

                        if (currLiveVideoPlayer != null) {
                            if (currLiveVideoPlayer.isSpeaking()) {
                                mCameraMicBtn.setText(getResources().getString(R.string.icon_jinyan));
                            } else {
                                mCameraMicBtn.setText(getResources().getString(R.string.luyin));
                            }
                        }
                        break;
                    case VIDEOLEVEL:
                        mCameraLevelBtn.setEnabled(true);
                        break;
                    case CAPTURE:
                        mCaptureBtn.setEnabled(true);
                        break;
                    case RECORD:
                        mCameraRecordBtn.setEnabled(true);
                        break;
                }
            }
        }
    }

    /**
     * The toolbar used as action bar is looked up on the activity, not the fragment view, and its
     * up arrow is hidden. The left icon finishes the activity, and the title is the room's display
     * name from the argument bean.
     */
    public void initToolbar(View view) {
        AppCompatActivity activity = ((AppCompatActivity) getActivity());

        activity.setSupportActionBar((Toolbar) activity.findViewById(R.id.toolbar));
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        IconfontNormal toolbar_left_icon = (IconfontNormal) view.findViewById(R.id.toolbar_left_icon);
        toolbar_left_icon.setVisibility(View.VISIBLE);
        toolbar_left_icon.setText(R.string.icon_setting);
        toolbar_left_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView toolbar_title = (TextView) view.findViewById(R.id.toolbar_title);
        toolbar_title.setText(fangjian.getRoom().getAppRoom().getUseingName());
    }

    /**
     * The disabled label marks the active tab. Each tab click sets modeIndex, swaps the layout
     * manager, reloads the list from its service and builds a fresh adapter.
     */
    private void initSwitch(View view) {
        final TextView shebei = (TextView) view.findViewById(R.id.id_notify_message);
        final TextView qingjing = (TextView) view.findViewById(R.id.id_notify_system);

        shebei.setText(getString(R.string.tab_room_device));
        qingjing.setText(getString(R.string.tab_room_scence));

        shebei.setEnabled(false);
        qingjing.setEnabled(true);
        shebei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 0;
                shebei.setEnabled(false);
                qingjing.setEnabled(true);
                recycleView.setLayoutManager(deviceGridLayoutManager);
                devices = deviceService.getAllDevicesInRoom(room);
                initShebeiRecycleView(devices);
            }
        });
        qingjing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 1;
                shebei.setEnabled(true);
                qingjing.setEnabled(false);
                recycleView.setLayoutManager(sceneGridLayoutManager);
                appSceneList = sceneService.getScenesInRoom(room);
                initQingjingRecycleView(appSceneList);
            }
        });
    }

    /**
     * Both branches of each mode reload the same way, so any message reloads the list for the tab
     * currently shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void FangjianqingjingSuccessBus(FangjianqingjingSuccessBus bus) {
        if (modeIndex == 1) {// 显示情景列表
            if ("qingjingshuaxin".equals(bus.msg)) {
                appSceneList = sceneService.getScenesInRoom(room);
                initQingjingRecycleView(appSceneList);
            } else {
                appSceneList = sceneService.getScenesInRoom(room);
                initQingjingRecycleView(appSceneList);
            }
        } else {
            if ("shuaxin".equals(bus.msg)) {
                devices = deviceService.getAllDevicesInRoom(room);
                initShebeiRecycleView(devices);
            } else {
                devices = deviceService.getAllDevicesInRoom(room);
                initShebeiRecycleView(devices);
            }
        }
    }

    /**
     * The drag managers and decorations of the list shown before (either tab) leave recycleView,
     * so a reload does not stack touch listeners and dividers.
     */
    private void releaseGrid() {
        if (mShebeiRecyclerViewDragDropManager != null) {
            mShebeiRecyclerViewDragDropManager.release();
            mShebeiRecyclerViewDragDropManager = null;
        }
        if (mQingjingRecyclerViewDragDropManager != null) {
            mQingjingRecyclerViewDragDropManager.release();
            mQingjingRecyclerViewDragDropManager = null;
        }
        while (recycleView.getItemDecorationCount() > 0) {
            recycleView.removeItemDecorationAt(0);
        }
    }

    /**
     * Each call builds a new drag manager and wrapped adapter. Dragging starts only on long press,
     * never on a plain move.
     */
    private void initShebeiRecycleView(final List<AppDevice> datas) {
        releaseGrid();
        mShebeiRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3);
        mShebeiRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
        mShebeiRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mShebeiRecyclerViewDragDropManager.setInitiateOnMove(false);

        mShebeiAdapter = new DragShebeiOnLongPressExampleAdapter(datas, getActivity());
        mShebeiWrappedAdapter = mShebeiRecyclerViewDragDropManager.createWrappedAdapter(mShebeiAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        recycleView.setAdapter(mShebeiWrappedAdapter);
        recycleView.setItemAnimator(animator);

        // Before Lollipop there is no view elevation, so a nine-patch shadow decoration is drawn
        // instead.
        if (!supportsViewElevation()) {
            recycleView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        recycleView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        // Attaching happens after the wrapped adapter is set on the view.
        mShebeiRecyclerViewDragDropManager.attachRecyclerView(recycleView);
    }

    /**
     * Releases players, the drag manager and the adapter wrappers before the view goes. unbind
     * throws IllegalStateException when the bindings were already cleared, as the binding classes
     * below show. The catch lets teardown continue so EventBus is still unregistered.
     */
    @Override
    public void onDestroyView() {
        for (LiveVideoPlayer liveVideoPlayer : cameraplayers) {
            liveVideoPlayer.releaseResource();
        }
        if (mShebeiRecyclerViewDragDropManager != null) {
            mShebeiRecyclerViewDragDropManager.release();
            mShebeiRecyclerViewDragDropManager = null;
        }
        if (mQingjingRecyclerViewDragDropManager != null) {
            mQingjingRecyclerViewDragDropManager.release();
            mQingjingRecyclerViewDragDropManager = null;
        }

        if (recycleView != null) {
            recycleView.setItemAnimator(null);
            recycleView.setAdapter(null);
            recycleView = null;
        }

        if (mShebeiWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mShebeiWrappedAdapter);
            mShebeiWrappedAdapter = null;
        }
        mShebeiAdapter = null;
        if (mQingjingWrappedAdapter != null) {
            WrapperAdapterUtils.releaseAll(mQingjingWrappedAdapter);
            mQingjingWrappedAdapter = null;
        }
        mQingjingAdapter = null;
        super.onDestroyView();
        try {
            mUnbinder.unbind();
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * View elevation exists from API 21 (Lollipop).
     */
    private boolean supportsViewElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Category 0 with an rccode opens a remote control. For rccode 901 or 902 with the auto-open
     * setting at 1, an on instruction is sent first. Mini remote fragments are used only when that
     * setting is 1 and the room has cameras; otherwise the normal remote screen opens. Category 0
     * without an rccode toggles the device, category 2 toggles its camera player, and other
     * categories do nothing.
     */
    public void touchOnDevice(AppDevice appDevice) {
        if (appDevice.getCategory() == 0) {//设备
            if (appDevice.getRccode() != null) {//可控遥控器设备
                UserLocalSetting userLocalSetting = SDKSession.getInstance().getUserLocalSetting();
                if ("901".equals(appDevice.getRccode()) || "902".equals(appDevice.getRccode())) {
                    if (userLocalSetting.getAutoOpenWhenOpenRC() == 1) {//开启遥控器时同时打开设备开关
                       openDevice(appDevice);
                    }
                }

                if (userLocalSetting.getIsUsedMiniRC() == 1) {//迷你遥控器
                    if (isHavingCameraInRoom) {
                        chooseMiniRC(appDevice);
                    } else {
                        RemoteIntentUtil.chooseNoramRC(getActivity(), appDevice);
                    }
                } else {//普通遥控器
                    RemoteIntentUtil.chooseNoramRC(getActivity(), appDevice);
                }
            } else {//非遥控设备
                toggleDevice(appDevice);
            }
        } else if (appDevice.getCategory() == 2) {
            toggleCamera(appDevice);
        }
    }

    /**
     * Builds the scene list the same way as the device list, with its own drag manager and
     * adapters.
     */
    private void initQingjingRecycleView(final List<AppScene> datas) {
        releaseGrid();
        mQingjingRecyclerViewDragDropManager = new RecyclerViewDragDropManager();
        NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z3);
        mQingjingRecyclerViewDragDropManager.setDraggingItemShadowDrawable(drawable);
        mQingjingRecyclerViewDragDropManager.setInitiateOnLongPress(true);
        mQingjingRecyclerViewDragDropManager.setInitiateOnMove(false);
        mQingjingAdapter = new DragQingjingOnLongPressExampleAdapter(datas, getActivity());
        mQingjingWrappedAdapter = mQingjingRecyclerViewDragDropManager.createWrappedAdapter(mQingjingAdapter);
        final DraggableItemAnimator animator = new DraggableItemAnimator();
        recycleView.setAdapter(mQingjingWrappedAdapter);
        recycleView.setItemAnimator(animator);

        if (!supportsViewElevation()) {
            recycleView.addItemDecoration(new ItemShadowDecorator((NinePatchDrawable) ContextCompat.getDrawable(getContext(), R.drawable.material_shadow_z1)));
        }
        recycleView.addItemDecoration(new SimpleListDividerDecorator(ContextCompat.getDrawable(getContext(), R.drawable.list_divider_h), true));
        mQingjingRecyclerViewDragDropManager.attachRecyclerView(recycleView);
    }

    /**
     * Only re-binds the cells without reloading the list. onBindViewHolder reads on/off state from
     * the SDK device buffer, so a status change shows up without a query.
     */
    protected void refreshDevicesData() {
        if (mShebeiAdapter != null) {
            mShebeiAdapter.notifyDataSetChanged();
        }
    }

    protected void refreshScenesData() {
        if (mQingjingAdapter != null) {
            mQingjingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds an icon and a name.
     */
    class MyShebeiViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item_icon)
        IconfontNormal icon;

        @BindView(R.id.id_item_name)
        TextView itemName;

        public MyShebeiViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shows the devices plus one trailing add-device cell. longClick, longClickIndex and
     * longClickEnd together decide which cell shows the edit bar: drag start records the index,
     * drag finish sets the end flag, and onMoveItem or any bar button clears longClick. A moved
     * item is saved in its new order through deviceService at once.
     */
    class DragShebeiOnLongPressExampleAdapter extends RecyclerView.Adapter<DragShebeiOnLongPressExampleAdapter.MyViewHolder>
            implements DraggableItemAdapter<DragShebeiOnLongPressExampleAdapter.MyViewHolder> {
        boolean longClick = false;
        int longClickIndex = -1;
        boolean longClickEnd = false;
        private List<AppDevice> data;
        private Context context;

        public DragShebeiOnLongPressExampleAdapter(List<AppDevice> data, Context con) {
            this.data = data;
            context = con;

            // The drag-drop manager relies on stable ids to follow the dragged item.
            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            // A device's id is its hashCode. The add cell, past the end of data, always gets 0.
            return position >= data.size() ? 0 : data.get(position).hashCode();
        }

        @Override
        public int getItemViewType(int position) {
            // One view type for all cells; the add cell is told apart by position alone.
            return 1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.suoyoufenlei_item_layout, parent, false);
            final MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // The height is set on every bind, so each cell is deviceItemHeight tall whatever the
            // layout file says.
            ViewGroup.LayoutParams layoutParams = holder.root_layout.getLayoutParams();
            layoutParams.height = deviceItemHeight;
            holder.root_layout.setLayoutParams(layoutParams);
            if (position < data.size()) {
                final AppDevice appDevice = data.get(position);
                holder.icon.setText(IconMapUtil.getIconMap().get(appDevice.getIconName()));

                holder.itemName.setText(appDevice.getUseingName());
                // State comes from the SDK device buffer by uid, not from the AppDevice. A picture
                // replaces the icon font only when both the on and off image URLs are non-empty.
                int onState = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(appDevice.getUid()));
                if (1 == onState) {// 开灯
                    holder.icon.setTextColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                    if (TextUtils.isEmpty(appDevice.getImageOn()) || TextUtils.isEmpty(appDevice.getImageOff())) {
                        holder.on_off.setVisibility(View.GONE);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.GONE);
                        holder.on_off.setVisibility(View.VISIBLE);
                        TApplication.getInstance().getAvatarUrl(context, holder.on_off, appDevice.getImageOn(), appDevice.getImageOn());
                    }
                } else {
                    holder.itemName.setTextColor(getActivity().getResources().getColor(R.color.white));
                    holder.icon.setTextColor(getActivity().getResources().getColor(R.color.white));
                    if (TextUtils.isEmpty(appDevice.getImageOn()) || TextUtils.isEmpty(appDevice.getImageOff())) {
                        holder.on_off.setVisibility(View.GONE);
                        holder.icon.setVisibility(View.VISIBLE);
                    } else {
                        holder.icon.setVisibility(View.GONE);
                        holder.on_off.setVisibility(View.VISIBLE);
                        TApplication.getInstance().getAvatarUrl(context, holder.on_off, appDevice.getImageOff(), appDevice.getImageOff());
                    }

                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppDevice appDevice = devices.get(position);
                        // A device with isSecurity 1 is stored in clickAppDevice and needs
                        // confirmation in a dialog before touchOnDevice runs; other devices act at
                        // once.
                        if (appDevice.getIsSecurity() == 1) {
                            clickAppDevice = appDevice;
                            AlertDialog alertDialog1 = new AlertDialog.Builder(getContext())
                                    .setTitle("提示")//标题
                                    .setMessage("是否远程开锁？")//内容
                                    .setPositiveButton("开锁", new DialogInterface.OnClickListener() {//设置确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //点击完确定后，触发的事件
                                            dialog.dismiss();
                                            touchOnDevice(appDevice);
                                            Toast.makeText(context, "发送开锁指令", Toast.LENGTH_SHORT).show();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //点击完取消后，触发的事件
                                            dialog.dismiss();
                                        }
                                    }).create();
                            alertDialog1.show();
                        } else {
                            touchOnDevice(appDevice);
                        }

                    }
                });
                // The edit bar appears only on the long-pressed cell, and only after its drag has
                // finished.
                if (longClick && longClickIndex == position && longClickEnd) {
                    holder.edit_layout.setVisibility(View.VISIBLE);
                    IconfontNormal delete = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_delete);
                    IconfontNormal edit = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_edit);
                    IconfontNormal editfinish = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_editfinish);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertView alertView = new AlertView(context.getResources().getString(R.string.alert_alarm), context.getResources().getString(R.string.cant_resume_delete_scene), context.getResources().getString(R.string.alert_cancel), null, new String[]{context.getResources().getString(R.string.alert_delete)}, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position != -1) {
                                        //删除房间里的设备
                                        holder.edit_layout.setVisibility(View.GONE);
                                        longClick = false;
                                        // Only cameras (category 2) can be deleted here. Deleting
                                        // one rebuilds both the camera area and the device list;
                                        // any other category just shows a toast.
                                        if (appDevice.getCategory() == 2) {//摄像头
                                            cameraService.deleteCamera(appDevice);
                                            initCameraDevices();
                                            devices = deviceService.getAllDevicesInRoom(room);
                                            initShebeiRecycleView(devices);
                                        } else {
                                            ToastUtil.showShort(getString(R.string.buxushanchu));
                                        }
                                    }
                                }
                            });
                            alertView.show();

                        }
                    });
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the device editor with the device and hides the bar.
                            startActivity(new Intent(getActivity(), ShebeiBianjiActivity.class).putExtra(AppConstant.PARAMS1, appDevice));
                            holder.edit_layout.setVisibility(View.GONE);
                            longClick = false;
                        }
                    });
                    editfinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.edit_layout.setVisibility(View.GONE);
                            longClick = false;
                        }
                    });
                } else {
                    holder.edit_layout.setVisibility(View.GONE);
                }
            } else {
                // Add cell: it starts TianjiashebeiActivity through the host activity with request
                // code 1, so the result goes to the host (FangjianActivity or PadFangJianActivity).
                holder.icon.setText(getString(R.string.icon_jiahao));
                holder.itemName.setText(getString(R.string.add_new_device_cell));
                holder.itemName.setTextColor(context.getResources().getColor(R.color.white));
                holder.icon.setTextColor(context.getResources().getColor(R.color.white));
                holder.on_off.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().startActivityForResult(new Intent(getActivity(), TianjiashebeiActivity.class).putExtra("room", room), 1);
                    }
                });
                holder.itemView.setBackgroundResource(R.drawable.tianjiashebei_add_item_bg);
            }
        }

        @Override
        public int getItemCount() {
            // One extra for the add cell, so an empty room still shows a single cell.
            return data.size() + 1;
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            longClick = false;
            final AppDevice item = data.remove(fromPosition);
            data.add(toPosition, item);
            deviceService.orderDevicesInRoom(data);
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            // x, y --- relative from the itemView's top-left
            if (position == data.size()) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // Items may only land in 0 to size−1, so the add cell stays last. Three devices give
            // range 0 to 2, with the add cell at 3 outside it.
            int i = data.size() - 1;
            return new ItemDraggableRange(0, i);
        }

        @Override
        public void onItemDragStarted(int position) {
            // With longClickEnd false, no bar shows during the drag; the rebind hides any bar left
            // over from an earlier drag.
            longClick = true;
            longClickIndex = position;
            longClickEnd = false;

            notifyDataSetChanged();
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            // Setting the end flag and rebinding shows the bar on longClickIndex if longClick is
            // still true.
            longClickEnd = true;
            notifyDataSetChanged();
            LogUtil.e("longClick==" + longClick + "==longClickIndex==" + longClickIndex + "==longClickEnd==" + longClickEnd);
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            // Any slot inside the draggable range accepts a drop.
            return true;
        }

        /**
         * Holds the device cell views bound by ButterKnife.
         */
        public class MyViewHolder extends AbstractDraggableItemViewHolder {
            @BindView(R.id.id_item_icon)
            IconfontNormal icon;
            @BindView(R.id.id_item_name)
            TextView itemName;
            @BindView(R.id.edit_layout)
            RelativeLayout edit_layout;
            @BindView(R.id.root_layout)
            RelativeLayout root_layout;
            @BindView(R.id.on_off)
            ImageView on_off;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Matches a player by device uid. A playing one (status 1) stops and any other status plays.
     * Cameras that got no player are ignored.
     */
    public void toggleCamera(AppDevice camera) {
        for (LiveVideoPlayer liveVideoPlayer : cameraplayers) {
            if (!liveVideoPlayer.getAppDevice().getUid().equals(camera.getUid())) {
                continue;
            }
            if (liveVideoPlayer.getPlayStatus() == 1) {//此时为正在播放状态，点击后暂停
                liveVideoPlayer.stopVideo();
            } else {//其他状态，点击播放
                liveVideoPlayer.playVideo();
            }
            break;
        }
    }

    /**
     * Binds an image, a name and a switch label.
     */
    class MyQingjingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.id_item_img)
        AppCompatImageView img;

        @BindView(R.id.id_item_name)
        TextView itemName;
        @BindView(R.id.id_item_switch)
        TextView itemSwitch;

        public MyQingjingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Same structure and edit-bar rules as the device adapter, for scenes, with a trailing
     * add-scene cell. Clicks go to id_item_img11 rather than the whole item, and reordering is
     * saved through sceneService.
     */
    class DragQingjingOnLongPressExampleAdapter extends RecyclerView.Adapter<DragQingjingOnLongPressExampleAdapter.MyViewHolder>
            implements DraggableItemAdapter<DragQingjingOnLongPressExampleAdapter.MyViewHolder> {
        boolean longClick = false;
        int longClickIndex = -1;
        boolean longClickEnd = false;
        private List<AppScene> data;
        private Context context;

        public DragQingjingOnLongPressExampleAdapter(List<AppScene> data, Context con) {
            this.data = data;
            context = con;

            setHasStableIds(true);
        }

        @Override
        public long getItemId(int position) {
            return position >= data.size() ? 0 : data.get(position).hashCode();
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.quanjuqingjing_item_layout_shebei, parent, false);
            final MyViewHolder vh = new MyViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            ViewGroup.LayoutParams layoutParams = holder.relativeLayout2.getLayoutParams();
            layoutParams.height = sceneItemHeight;
            holder.relativeLayout2.setLayoutParams(layoutParams);
            // The last position is always the add-scene cell, which receives the current scene
            // count.
            if (position == getItemCount() - 1) {// 创建情景
                chuangjianqingjing(holder, data.size());
            } else {
                final AppScene appScene = data.get(position);
                TApplication.getInstance().getAvatarUrl(context, holder.img, appScene.getImageUrl(), appScene.getPlaceholderImage());
                holder.itemName.setText(appScene.getUseingName());
                holder.itemSwitch.setVisibility(View.VISIBLE);
                // State comes from the SDK scene buffer by sid: 1 shows the on label, 0 the off
                // label, and any other value a blank label.
                int onState = SDKTool.getDeviceState(SDKSession.getInstance().getKlwCom().getScenebuffer().getDeviceById(appScene.getSid()));
                if (1 == onState) {
                    holder.itemSwitch.setText(context.getResources().getString(R.string.scene_on));
                    holder.itemSwitch.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryOrange));
                } else {
                    if (onState == 0) {
                        holder.itemSwitch.setText(context.getResources().getString(R.string.scene_off));
                        holder.itemSwitch.setTextColor(Color.WHITE);
                    } else {
                        holder.itemSwitch.setText("");
                        holder.itemSwitch.setTextColor(Color.WHITE);
                    }
                }

                holder.id_item_img11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A scene with isSecurity 1 is stored in clickAppScene and goes to the
                        // gesture-lock screens with fromType 3. A later ClickSceneBus event makes
                        // onClickSceneBus run the stored scene.
                        if (appScene.getIsSecurity() == 1) {
                            clickAppScene = appScene;
                            getGestureLock(3);
                        } else {
                            clickAppScene(appScene);
                        }
                    }
                });
                if (longClick && longClickIndex == position && longClickEnd) {
                    holder.edit_layout.setVisibility(View.VISIBLE);
                    IconfontNormal delete = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_delete);
                    IconfontNormal edit = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_edit);
                    IconfontNormal editfinish = (IconfontNormal) holder.edit_layout.findViewById(R.id.rc_editfinish);
                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertView alertView = new AlertView(context.getResources().getString(R.string.alert_alarm), context.getResources().getString(R.string.cant_resume_delete_scene), context.getResources().getString(R.string.alert_cancel), null, new String[]{context.getResources().getString(R.string.alert_delete)}, context, AlertView.Style.Alert, new OnItemClickListener() {
                                @Override
                                public void onItemClick(Object o, int position) {
                                    if (position != -1) {
                                        holder.edit_layout.setVisibility(View.GONE);
                                        longClick = false;

                                        // Only category 1 scenes can be deleted; after a delete
                                        // the scene list is reloaded and rebuilt.
                                        if (appScene.getCategory() == 1) {//删除自定义情景
                                            sceneService.deleteCustomScene(appScene);
                                            appSceneList = sceneService.getScenesInRoom(room);
                                            initQingjingRecycleView(appSceneList);
                                        } else {//系统默认场景
                                            Toast.makeText(context, R.string.qingjingbukeshanchu, Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            });
                            alertView.show();
                        }
                    });
                    edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.edit_layout.setVisibility(View.GONE);
                            longClick = false;

                            // Category 1 scenes open in the creation screen with the scene, the room
                            // and the current count; other scenes open in BianjiqingjingActivity with
                            // PARAMS4 set to 1.
                            if (appScene.getCategory() == 1) {//编辑自定义情景
                                context.startActivity(new Intent(context, ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS1, appScene).putExtra(AppConstant.PARAMS2, room).putExtra(AppConstant.PARAMS3, data.size()));
                            } else {//系统默认情景
                                context.startActivity(new Intent(context, BianjiqingjingActivity.class).putExtra(AppConstant.PARAMS1, appScene).putExtra(AppConstant.PARAMS4, 1));
                            }

                        }
                    });
                    editfinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.edit_layout.setVisibility(View.GONE);
                            longClick = false;
                        }
                    });
                } else {
                    holder.edit_layout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return data.size() + 1;
        }

        @Override
        public void onMoveItem(int fromPosition, int toPosition) {
            longClick = false;
            // Same remove-then-insert reorder as the device adapter, saved through sceneService.
            final AppScene item = data.remove(fromPosition);
            data.add(toPosition, item);
            sceneService.orderScenesInRoom(data);
        }

        @Override
        public boolean onCheckCanStartDrag(MyViewHolder holder, int position, int x, int y) {
            // x, y --- relative from the itemView's top-left
            if (position == data.size()) {// 最后一个创建情景
                return false;
            }
            return true;
        }

        @Override
        public ItemDraggableRange onGetItemDraggableRange(MyViewHolder holder, int position) {
            // Keeps the add-scene cell out of the drop range.
            int i = data.size() - 1;
            return new ItemDraggableRange(0, i);
        }

        @Override
        public void onItemDragStarted(int position) {
            longClick = true;
            longClickIndex = position;
            longClickEnd = false;

            notifyDataSetChanged();
        }

        @Override
        public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
            longClickEnd = true;
            notifyDataSetChanged();
        }

        @Override
        public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
            return true;
        }

        /**
         * Holds the scene cell views; relativeLayout2 receives sceneItemHeight on every bind.
         */
        public class MyViewHolder extends AbstractDraggableItemViewHolder {
            @BindView(R.id.id_item_img)
            AppCompatImageView img;
            @BindView(R.id.id_item_img11)
            AppCompatImageView id_item_img11;
            @BindView(R.id.id_item_name)
            TextView itemName;
            @BindView(R.id.id_item_switch)
            TextView itemSwitch;
            @BindView(R.id.relativeLayout2)
            RelativeLayout relativeLayout2;
            @BindView(R.id.edit_layout)
            RelativeLayout edit_layout;

            public MyViewHolder(View v) {
                super(v);
                ButterKnife.bind(this, v);
            }
        }

    }

    /**
     * 添加情景
     *
     * @param holder
     */
    private void chuangjianqingjing(DragQingjingOnLongPressExampleAdapter.MyViewHolder holder, final int dataSize) {
        holder.itemSwitch.setVisibility(View.INVISIBLE);
        Glide.with(getActivity()).load(R.mipmap.addscene).centerCrop().into(holder.img);
        holder.itemName.setText(getActivity().getResources().getString(R.string.add_new_scene_cell));
        holder.itemName.setTextColor(getActivity().getResources().getColor(R.color.white));
        holder.id_item_img11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(), ChuangjianQingjinActivity.class).putExtra(AppConstant.PARAMS2, room).putExtra(AppConstant.PARAMS3, dataSize));
            }
        });
        holder.relativeLayout2.setBackgroundResource(0);
        holder.id_item_img11.setBackgroundResource(0);
    }

    /**
     * Called only when the room has cameras, so the control buttons stay unbound in rooms without
     * one.
     */
    private void initView(View view) {
        mQuanpingButton = (IconfontNormal) view.findViewById(R.id.quanping_button);
        mQuanpingButton.setOnClickListener(this);

        mToggleCameraBtn = (IconfontNormal) view.findViewById(R.id.toggle_camera_btn);
        mToggleCameraBtn.setOnClickListener(this);
        mCameraMuteBtn = (IconfontNormal) view.findViewById(R.id.camera_mute_btn);
        mCameraMuteBtn.setOnClickListener(this);
        mCameraMicBtn = (IconfontNormal) view.findViewById(R.id.camera_mic_btn);
        mCameraMicBtn.setOnClickListener(this);
        mCameraLevelBtn = (IconfontNormal) view.findViewById(R.id.camera_level_btn);
        mCameraLevelBtn.setOnClickListener(this);
        mCaptureBtn = (IconfontNormal) view.findViewById(R.id.capture_btn);
        mCaptureBtn.setOnClickListener(this);
        mCameraRecordBtn = (IconfontNormal) view.findViewById(R.id.camera_record_btn);
        mCameraRecordBtn.setOnClickListener(this);
    }

    /**
     * Each cell's tag starts false (not enlarged). The containers are added in order 1 to 4 so
     * that camera position i plays in container i+1.
     */
    private void initMutilGridCameraView() {
        mCameraContainer1 = (RelativeLayout) currentView.findViewById(R.id.camera_container_1);
        mCameraContainer2 = (RelativeLayout) currentView.findViewById(R.id.camera_container_2);
        mCameraContainer3 = (RelativeLayout) currentView.findViewById(R.id.camera_container_3);
        mCameraContainer4 = (RelativeLayout) currentView.findViewById(R.id.camera_container_4);
        top_parent_layout = (RelativeLayout) currentView.findViewById(R.id.top_parent_layout);
        bottom_parent_layout = (RelativeLayout) currentView.findViewById(R.id.bottom_parent_layout);
        mCameraContainer1.setTag(false);
        mCameraContainer2.setTag(false);
        mCameraContainer3.setTag(false);
        mCameraContainer4.setTag(false);

        cameraContainers.add(mCameraContainer1);
        cameraContainers.add(mCameraContainer2);
        cameraContainers.add(mCameraContainer3);
        cameraContainers.add(mCameraContainer4);

    }

    /**
     * Players are stopped here as well as in onPause.
     */
    @Override
    public void onStop() {
        super.onStop();
        for (LiveVideoPlayer liveVideoPlayer : cameraplayers) {
            liveVideoPlayer.stopVideo();
        }
    }

    /**
     * Only sends the toggle instruction asynchronously. The cell updates when the device status
     * listener reports the change.
     */
    public void toggleDevice(AppDevice appDevice) {
        Instruction instruction = InstructionFactory.getToggleDevice(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice());
        SDKSession.getInstance().getKlwCom().asynSend(instruction);
    }

    /**
     * Sends an on instruction rather than a toggle, so a device that is already on stays on.
     */
    public void openDevice(AppDevice appDevice) {
        Instruction instruction = InstructionFactory.getDeviceOn(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice());
        SDKSession.getInstance().getKlwCom().asynSend(instruction);
    }

    /**
     * Unregisters the listeners that onResume registers, so they are not registered twice after a
     * resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        deviceService.unregisterListener();
        sceneService.unregisterListener();
        for (LiveVideoPlayer player : cameraplayers) {
            player.stopVideo();
        }
    }

    /**
     * 重新播放播放器
     */
    protected void resumeCameras() {
        if (SDKSession.getInstance().getUserLocalSetting().getIsAutoPlayCamera() == 1) {//进入界面播放
            for (LiveVideoPlayer player : cameraplayers) {
                player.playVideo();
            }
        } else {//进入界面只播放之前点过播放的摄像头
            for (Map.Entry<Integer, Boolean> entry : temMemoryPlayedMap.entrySet()) {
                int key = entry.getKey();
                cameraplayers.get(key).playVideo();
            }
        }
    }

    /**
     * Listeners may report from another thread, so adapter refreshes are posted to the UI thread.
     * The final refreshes show any changes made while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumeCameras();
        deviceService.registerListener(new IMGStatusListener() {
            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshDevicesData();
                    }
                });

            }

            @Override
            public boolean passFilter(CRMDevice appDevice, BufferType bufferType) {
                // Only device-buffer entries whose D3 and D4 equal this room's floor and room ids
                // trigger a refresh.
                if (bufferType == BufferType.DEVICEBUFFER) {
                    if (appDevice.getD3() == room.getFloorid() && appDevice.getD4() == room.getRoomid()) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });

        sceneService.registerListener(new IMGStatusListener() {

            @Override
            public void onDataChange() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.e("情景列表刷新==");
                        refreshScenesData();
                    }
                });
            }

            @Override
            public boolean passFilter(CRMDevice appDevice, BufferType bufferType) {

                // Same filter for the scene buffer.
                if (bufferType == BufferType.SCENEBUFFER) {
                    if (appDevice.getD3() == room.getFloorid() && appDevice.getD4() == room.getRoomid()) {
                        return true;
                    }
                }
                return false;
            }
        });

        refreshDevicesData();
        refreshScenesData();

    }

    /**
     * With no gesture pattern saved, the user is sent to set one; otherwise to the check screen
     * with fromType.
     */
    private void getGestureLock(int fromType) {
        String gestureCipher = SDKSession.getInstance().getUserLocalSetting().getGestureCipher();
        if (TextUtils.isEmpty(gestureCipher)) {
            startActivity(new Intent(getActivity(), SetGesPwdActivity.class));
        } else {
            startActivity(new Intent(getActivity(), CheckGestureLockActivity.class).putExtra(AppConstant.PARAMS1, fromType));
        }
    }

    /**
     * Runs the scene stored in clickAppScene.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickSceneBus(ClickSceneBus bus) {
        clickAppScene(clickAppScene);
    }

    /**
     * Runs the device action for the device stored in clickAppDevice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickDeviceBus(ClickDeviceBus bus) {
        touchOnDevice(clickAppDevice);
    }

    /**
     * Category 1 scenes go through sceneService.triggerScene; other scenes get a toggle
     * instruction built from their floor, room and scene ids.
     */
    private void clickAppScene(AppScene appScene) {
        if (appScene.getCategory() == 1) {
            sceneService.triggerScene(appScene);
        } else {
            Instruction instuction = InstructionFactory.getToggleScene(appScene.getFloorid(), appScene.getRoomid(), appScene.getScene());
            SDKSession.getInstance().getKlwCom().asynSend(instuction);
        }
    }

    /**
     * Maps an rccode to a mini remote fragment placed into R.id.fragment_container; codes 052 and
     * 052-1 share one fragment, and 908 opens nothing. Any other code loads its RC template: a
     * template with at least one gesture key gets the generic mini remote, and one without any
     * gets the normal remote screen.
     */
    public void chooseMiniRC(AppDevice appDevice) {
        String ircode = appDevice.getRccode();
        if ("051-2".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, ChuangLianQudongMiniShuipinFragment.newInstance(appDevice, "")).commit();
        } else if ("051-3".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, ChuangLianQudongMiniChuizhiFragment.newInstance(appDevice, "")).commit();
        } else if ("052".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, ChuangLianQudongMiniFragment.newInstance(appDevice, "")).commit();
        } else if ("052-1".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, ChuangLianQudongMiniFragment.newInstance(appDevice, "")).commit();
        } else if ("901".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, KetianshebeiMiniFragment.newInstance(appDevice, "")).commit();
        } else if ("902".equals(ircode)) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, DMX512MiniFragment.newInstance(appDevice, "")).commit();
        } else if ("908".equals(appDevice.getRccode())) {
            // 908 不打开迷你遥控器
        } else if ("907".equals(appDevice.getRccode())) {
            getFragmentManager().beginTransaction().replace(R.id.fragment_container, DoubleColorMiniFragment.newInstance(appDevice, "")).commit();
        } else {
            AppRCTemplate appRCTemplate = mgrcService.loadAppRCTemplate(ircode);
            if (appRCTemplate.getGestureOk() != null || appRCTemplate.getGestureUp() != null || appRCTemplate.getGestureDown() != null || appRCTemplate.getGestureLeft() != null || appRCTemplate.getGestureRight() != null || appRCTemplate.getGestureBack() != null || appRCTemplate.getGestureMenu() != null || appRCTemplate.getGestureHome() != null) {
                getFragmentManager().beginTransaction().replace(R.id.fragment_container, TongyongyaokongqiMiniFragment.newInstance(appDevice, "")).commit();
            } else {
                RemoteIntentUtil.chooseNoramRC(getActivity(), appDevice);
            }
        }
    }
}
