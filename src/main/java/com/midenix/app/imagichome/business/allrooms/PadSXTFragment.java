/*
 * Shows the live video of a room's cameras in one pane or in a grid of up to four panes, and
 * routes the shared control buttons to whichever camera is selected. onViewCreated loads the
 * room's cameras and calls initCamerasLayout, which has setCamerasLayout build one player per
 * camera and register this fragment as the click listener of each pane. Tapping a pane (or the
 * first pane's simulated click) makes it current and calls changeOperationButtonStatus, which
 * enables only the buttons that player supports. Later button taps, full-screen toggles, lifecycle
 * pause/resume and EventBus toggle events all act on the shared cameraplayers list.
 */
package com.midenix.app.imagichome.business.allrooms;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.BaseFragment;
import com.midenix.app.imagichome.eventbusBean.FragmentToggleBus;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGDeviceService;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.camera.CameraOperation;
import com.midenix.app.sdk.camera.EzvizLiveVideoPlayer;
import com.midenix.app.sdk.camera.HIKVISIONCamLiveVideoPlayer;
import com.midenix.app.sdk.camera.ICameraClickListener;
import com.midenix.app.sdk.camera.LiveVideoPlayer;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.smartlifelibrary.utils.ScreenUtils;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.view.IconfontNormal;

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
 * A simple {@link BaseFragment} subclass.
 * Use the {@link PadSXTFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class PadSXTFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle key under which newInstance stores the room and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Sibling pane in the same row that is hidden while the current pane is full screen; onClick
     * sets it together with toDismissParentLayout.
     */
    private RelativeLayout toDismissSonLayout;
    /**
     * Row layout holding the other two panes, hidden while the current pane is full screen.
     */
    private RelativeLayout toDismissParentLayout;
    private RelativeLayout top_parent_layout;
    private RelativeLayout bottom_parent_layout;
    private RelativeLayout mCameraContainer1;
    private RelativeLayout mCameraContainer2;
    private RelativeLayout mCameraContainer3;
    private RelativeLayout mCameraContainer4;
    private IconfontNormal mCameraMuteBtn;
    private IconfontNormal mCameraMicBtn;
    private IconfontNormal mCameraRecordBtn;
    private IconfontNormal mQuanpingButton;
    private IconfontNormal mCameraLevelBtn;
    private IconfontNormal mToggleCameraBtn;
    private IconfontNormal mCaptureBtn;

    /**
     * Pane currently selected in grid mode; its view tag is a Boolean telling whether it is full
     * screen.
     */
    private RelativeLayout currentVideoLayout;
    /**
     * Player that every control button acts on; stays null until a camera is selected, and the
     * buttons then only show a toast.
     */
    private LiveVideoPlayer currLiveVideoPlayer;
    LinearLayout camera_layout;
    SensorWorker worker = new SensorWorker();
    /**
     * cameras, cameraContainers and cameraplayers are read by the same index, so onClick and
     * toScreenSize expect player i to belong to pane i.
     */
    protected List<AppDevice> cameras = new ArrayList<>();
    protected List<RelativeLayout> cameraContainers = new ArrayList<>();
    protected List<LiveVideoPlayer> cameraplayers = new ArrayList<>();
    protected String[] levelArrays;
    List<OptionMenu> allOptions = new ArrayList<>();
    private MGDeviceService deviceService = new MGDeviceService();
    /**
     * True when exactly one camera is shown; toScreenSize does nothing while it is true.
     */
    boolean singleCameraSize = true;
    View currentView;
    /**
     * Maps a camera uid to its grid position; filled by setCamerasLayout for every camera.
     */
    HashMap<String, Integer> playerPostionMap = new HashMap<>();

    /**
     * Grid layout params of the current pane, saved on entering full screen and put back on
     * leaving it.
     */
    RelativeLayout.LayoutParams zoomOutLayoutParmas;
    RelativeLayout.LayoutParams relativeScreenParams;  /*全屏布局*/


    /**
     * Positions whose player reported onClickPlay; only the keys matter, since every value put
     * here is true. resumeCameras restarts these positions when auto play is off.
     */
    private Map<Integer, Boolean> temMemoryPlayedMap = new HashMap<>();

    /**
     * Each holds the last player created of its type; every setCamerasLayout call of that type
     * overwrites it.
     */
    private EzvizLiveVideoPlayer ezvizLiveVideoPlayer = null;
    private HIKVISIONCamLiveVideoPlayer hikvisionCamLiveVideoPlayer = null;
    AppRoom room;
    int screenHeight;


    /**
     * Packs the room into the arguments so onCreate can restore it when the fragment is
     * re-created.
     */
    public static PadSXTFragment newInstance(AppRoom room) {
        PadSXTFragment fragment = new PadSXTFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, room);
        fragment.setArguments(args);
        return fragment;
    }

    public PadSXTFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            room = (AppRoom) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    /**
     * Index of the selected player; toScreenSize skips this index when it pauses or resumes the
     * others.
     */
    int currentVideoPosition = 0;

    PopupMenuView menuView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // is registered only once.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.pad_sxt, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.currentView = view;

        initView(view);
        screenHeight = ScreenUtils.getScreenHeight(getActivity());
        // The order of these strings sets the index that the level menu passes to setVideoLevel:
        // the first entry is 0 and the last is 3.
        levelArrays = new String[]{
                getActivity().getResources().getString(R.string.smooth),
                getActivity().getResources().getString(R.string.balance),
                getActivity().getResources().getString(R.string.hd),
                getActivity().getResources().getString(R.string.supper_hd)};

        menuView = new PopupMenuView(getActivity(), R.layout.fangjian_pop_item);
        allOptions.clear();

        for (String levelPerArray : levelArrays) {
            OptionMenu menu = new OptionMenu(levelPerArray);
            allOptions.add(menu);
        }


        // MATCH_PARENT in both directions, applied to a pane so that it fills its parent in
        // full-screen mode.
        relativeScreenParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏参数 
        cameras = deviceService.getAllCameraInRoom(room);
        LogUtil.e("摄像头设备==" + cameras.size());
        // Both lists are emptied before initCamerasLayout appends a fresh player and container for
        // each camera.
        cameraplayers.clear();
        cameraContainers.clear();
        initCamerasLayout();
    }

    /**
     * Chooses the layout from the camera count. With 0 or more than 4 cameras, every control
     * including the full-screen button is disabled. With 1 camera, the player goes straight into
     * camera_layout and is selected at once. With 2 to 4 cameras, panes are filled in order; for 3
     * cameras, panes 1 to 3 get players and pane 4 stays empty.
     */
    protected void initCamerasLayout() {
        int cameraCount = cameras.size();
        if (cameraCount == 0 || cameraCount > 4) {
            disableButtons();
            mQuanpingButton.setEnabled(false);
            return;
        }
        if (cameraCount == 1) {
            singleCameraSize = true;
            setCamerasLayout(0, cameras.get(0), camera_layout);
            // Expects setCamerasLayout to have appended a player for camera 0.
            currLiveVideoPlayer = cameraplayers.get(0);
            //打开当前选中的播放器操作同步
            changeOperationButtonStatus();
        } else {
            singleCameraSize = false;
            initMutilGridCameraView();
            for (int i = 0; i < cameraCount; i++) {
                setCamerasLayout(i, cameras.get(i), cameraContainers.get(i));
            }
            //默认点击1号摄像头
            mCameraContainer1.performClick();
        }
    }

    /**
     * Builds the player that matches the device type inside the given view. The listener makes a
     * double-tap toggle full screen and records the captured position when the user starts
     * playback. A device type other than 1 or 2 gets no player, but its uid is still mapped.
     */
    private void setCamerasLayout(final int position, AppDevice camera, ViewGroup cameraView) {

        if (camera.getDevtype() == 2) {    //萤石设备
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
        } else if (camera.getDevtype() == 1) { //海康威视
            hikvisionCamLiveVideoPlayer = new HIKVISIONCamLiveVideoPlayer(getActivity(), cameraView, camera);
            hikvisionCamLiveVideoPlayer.setCameralickListener(new ICameraClickListener() {
                @Override
                public void onDoubleClick(MotionEvent event) {
                    toScreenSize();   //全屏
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
        // Routes taps on the pane to onClick, where the view id picks the selection branch.
        cameraView.setOnClickListener(this);

    }

    /**
     * Toggles the current grid pane using its Boolean tag. Entering full screen saves the grid
     * params, stretches the pane, hides its sibling and the other row, and pauses every other
     * player. For example, with pane 3 selected (position 2), top_parent_layout and pane 4 are
     * hidden, and players 0, 1 and 3 are paused. Leaving does the reverse and restores the orange
     * highlight.
     */
    private void toScreenSize() {
        if (!singleCameraSize) {
            if (this.currentVideoLayout == null) {
                return;
            }
            // The tag was set to false in initMutilGridCameraView, so the unboxing works for every
            // grid pane.
            Boolean isFullScreen = (Boolean) this.currentVideoLayout.getTag();
            if (isFullScreen) {
                this.currentVideoLayout.setLayoutParams(zoomOutLayoutParmas);
                toDismissParentLayout.setVisibility(View.VISIBLE);
                toDismissSonLayout.setVisibility(View.VISIBLE);
                // Flips the flag so that the next call takes the other branch.
                this.currentVideoLayout.setTag(!isFullScreen);
                for (int i = 0; i < cameraplayers.size(); i++) {
                    if (i != currentVideoPosition) { //不等于当前点中的不停播放
                        cameraplayers.get(i).resumeVideo();
                    }
                }
                currentVideoLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryOrange));
            } else {
                // Must be read before the params are replaced, or leaving full screen could not
                // restore the pane's place in the grid.
                zoomOutLayoutParmas = (RelativeLayout.LayoutParams) currentVideoLayout.getLayoutParams();
                currentVideoLayout.setLayoutParams(relativeScreenParams);
                // The selected pane loses its highlight while it fills the screen.
                currentVideoLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
                toDismissParentLayout.setVisibility(View.GONE);
                toDismissSonLayout.setVisibility(View.GONE);
                this.currentVideoLayout.setTag(!isFullScreen);
                for (int i = 0; i < cameraplayers.size(); i++) {
                    if (i != currentVideoPosition) { //不等于当前点中的停止播放
                        cameraplayers.get(i).pauseVideo();
                    }
                }
            }
        }
    }


    /**
     * Must run before initCamerasLayout, because disableButtons and changeOperationButtonStatus
     * touch these buttons.
     */
    private void initView(View view) {
        mQuanpingButton = view.findViewById(R.id.quanping_button);
        mQuanpingButton.setOnClickListener(this);
        mToggleCameraBtn = view.findViewById(R.id.toggle_camera_btn);
        mToggleCameraBtn.setOnClickListener(this);
        mCameraMuteBtn = view.findViewById(R.id.camera_mute_btn);
        mCameraMuteBtn.setOnClickListener(this);
        mCameraMicBtn = view.findViewById(R.id.camera_mic_btn);
        mCameraMicBtn.setOnClickListener(this);
        mCameraLevelBtn = view.findViewById(R.id.camera_level_btn);
        mCameraLevelBtn.setOnClickListener(this);
        mCaptureBtn = view.findViewById(R.id.capture_btn);
        mCaptureBtn.setOnClickListener(this);
        mCameraRecordBtn = view.findViewById(R.id.camera_record_btn);
        mCameraRecordBtn.setOnClickListener(this);
        camera_layout = view.findViewById(R.id.camera_layout);
    }


    /**
     * Only used in grid mode. The order in which panes are added to cameraContainers sets their
     * position index, and each tag starts as false (not full screen).
     */
    private void initMutilGridCameraView() {
        this.mCameraContainer1 = (RelativeLayout) currentView.findViewById(R.id.camera_container_1);
        this.mCameraContainer2 = (RelativeLayout) currentView.findViewById(R.id.camera_container_2);
        this.mCameraContainer3 = (RelativeLayout) currentView.findViewById(R.id.camera_container_3);
        this.mCameraContainer4 = (RelativeLayout) currentView.findViewById(R.id.camera_container_4);
        top_parent_layout = (RelativeLayout) currentView.findViewById(R.id.top_parent_layout);
        bottom_parent_layout = (RelativeLayout) currentView.findViewById(R.id.bottom_parent_layout);
        mCameraContainer1.setTag(false); //是否全屏
        mCameraContainer2.setTag(false);
        mCameraContainer3.setTag(false);
        mCameraContainer4.setTag(false);
        cameraContainers.add(mCameraContainer1);
        cameraContainers.add(mCameraContainer2);
        cameraContainers.add(mCameraContainer3);
        cameraContainers.add(mCameraContainer4);


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * The four pane branches share one pattern: they are ignored while the current pane is full
     * screen, so the selection cannot change then. Panes 1 and 2 pair with each other and hide
     * bottom_parent_layout; panes 3 and 4 pair with each other and hide top_parent_layout. Every
     * other branch acts on currLiveVideoPlayer, or shows a toast when it is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_container_1:   //第一个摄像头被点击
                if (this.currentVideoLayout != null) {
                    Boolean isFullScreen = (Boolean) this.currentVideoLayout.getTag();
                    if (isFullScreen) return;
                }
                currentVideoPosition = 0;
                currLiveVideoPlayer = cameraplayers.get(0);
                this.currentVideoLayout = mCameraContainer1;
                toDismissParentLayout = bottom_parent_layout;
                toDismissSonLayout = mCameraContainer2;

                // Clears the highlight on all four panes before marking the new one, so that only
                // one pane is orange.
                resetLayoutBackColor();
                currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                changeOperationButtonStatus();//同步操作执行
                break;
            case R.id.camera_container_2:  //第二个摄像头被点击
                if (this.currentVideoLayout != null) {
                    Boolean isFullScreen = (Boolean) currentVideoLayout.getTag();
                    if (isFullScreen) return;
                }
                currentVideoPosition = 1;
                currLiveVideoPlayer = cameraplayers.get(1);
                this.currentVideoLayout = mCameraContainer2;
                toDismissParentLayout = bottom_parent_layout;
                toDismissSonLayout = mCameraContainer1;
                resetLayoutBackColor();
                currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                changeOperationButtonStatus();//同步操作执行
                break;
            case R.id.camera_container_3:
                if (this.currentVideoLayout != null) {
                    Boolean isFullScreen = (Boolean) currentVideoLayout.getTag();
                    if (isFullScreen) return;
                }
                currentVideoPosition = 2;
                currLiveVideoPlayer = cameraplayers.get(2);
                this.currentVideoLayout = mCameraContainer3;
                toDismissParentLayout = top_parent_layout;
                toDismissSonLayout = mCameraContainer4;
                resetLayoutBackColor();
                currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                changeOperationButtonStatus();//同步操作执行
                break;
            case R.id.camera_container_4:
                if (this.currentVideoLayout != null) {
                    Boolean isFullScreen = (Boolean) currentVideoLayout.getTag();
                    if (isFullScreen) return;
                }
                currentVideoPosition = 3;
                currLiveVideoPlayer = cameraplayers.get(3);
                this.currentVideoLayout = mCameraContainer4;
                toDismissParentLayout = top_parent_layout;
                toDismissSonLayout = mCameraContainer3;
                resetLayoutBackColor();
                currentVideoLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.colorPrimaryOrange));
                changeOperationButtonStatus();//同步操作执行
                break;
            case R.id.camera_level_btn:
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                // The menu position passed to the listener is the index into levelArrays.
                menuView.setMenuItems(allOptions);
                menuView.setOrientation(LinearLayout.VERTICAL);
                menuView.setOnMenuClickListener(new OptionMenuView.OnOptionMenuClickListener() {
                    @Override
                    public boolean onOptionMenuClick(int position, OptionMenu menu) {
                        // Checked again because the choice arrives later, when the user picks an
                        // option.
                        if (currLiveVideoPlayer != null) {
                            currLiveVideoPlayer.setVideoLevel(position);
                        }
                        return true;
                    }
                });
                menuView.show(mCameraLevelBtn);


                break;
            case R.id.camera_mic_btn:   // 监听
                if (currLiveVideoPlayer != null) {
                    // Toggles talking on the player and swaps the button text;
                    // changeOperationButtonStatus uses the same text per state, so the label stays
                    // right when the selection changes.
                    if (currLiveVideoPlayer.isSpeaking()) {
                        currLiveVideoPlayer.stopSpeak();
                        mCameraMicBtn.setText(getResources().getString(R.string.luyin));
                    } else {
                        currLiveVideoPlayer.startSpeak();
                        mCameraMicBtn.setText(getResources().getString(R.string.icon_jinyan));
                    }
                } else {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                }

                break;
            case R.id.camera_mute_btn:  //扬声器
                if (currLiveVideoPlayer != null) {
                    // Same toggle pattern for sound, driven by isPlayingSound.
                    if (currLiveVideoPlayer.isPlayingSound()) {
                        currLiveVideoPlayer.stopSound();
                        mCameraMuteBtn.setText(getResources().getString(R.string.icon_shengyin));
                    } else {
                        currLiveVideoPlayer.playSound();
                        mCameraMuteBtn.setText(getResources().getString(R.string.jingyin));
                    }
                } else {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                }
                break;
            case R.id.camera_record_btn: //录制
                if (currLiveVideoPlayer != null) {
                    // Toggles by the player's own recording state; the button text is not changed.
                    if (currLiveVideoPlayer.isRecording()) {
                        currLiveVideoPlayer.stopRecord();
                    } else {
                        currLiveVideoPlayer.startRecord();
                    }
                } else {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                }


                break;
            case R.id.capture_btn: //拍摄
                if (currLiveVideoPlayer != null) {
                    currLiveVideoPlayer.capture();
                } else {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                }
                break;

            case R.id.quanping_button: //全屏
                toScreenSize();
                break;
            case R.id.toggle_camera_btn:  //摄像头开关
                if (currLiveVideoPlayer == null) {
                    ToastUtil.showShort(getString(R.string.xuanzhongsxt));
                    return;
                }
                // Play status 1 is treated as playing and is stopped; any other status starts
                // playback. toggleCamera uses the same rule.
                if (currLiveVideoPlayer.getPlayStatus() == 1) {
                    currLiveVideoPlayer.stopVideo();
                } else {
                    currLiveVideoPlayer.playVideo();
                }
                break;
        }
    }


    /**
     * Disables every control first and then enables only the operations the player lists, so
     * switching to a less capable camera leaves no button enabled from before. The sound and mic
     * texts are also set to match the player's current state.
     */
    public void changeOperationButtonStatus() {
        if (currLiveVideoPlayer != null) {
            disableButtons();
            for (CameraOperation operation : currLiveVideoPlayer.getCameraSupport()) {
                LogUtil.e("摄像头操作状态==" + operation.toString());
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
     * Leaves mQuanpingButton untouched; initCamerasLayout disables that one separately.
     */
    public void disableButtons() {
        mToggleCameraBtn.setEnabled(false);
        mCameraMuteBtn.setEnabled(false);
        mCameraMicBtn.setEnabled(false);
        mCameraLevelBtn.setEnabled(false);
        mCameraRecordBtn.setEnabled(false);
        mCaptureBtn.setEnabled(false);
    }

    /**
     * Sets all four grid panes back to the plain background; it is reached only from the grid
     * branches of onClick, after initMutilGridCameraView has found the panes.
     */
    private void resetLayoutBackColor() {
        mCameraContainer1.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer2.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer3.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mCameraContainer4.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    /**
     * Unregisters from EventBus before the players release their resources, so a late toggle event
     * does not reach this fragment after that.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        for (LiveVideoPlayer videoPlayer : cameraplayers) {
            videoPlayer.releaseResource();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every player is stopped when the fragment pauses; resumeCameras decides which of them
        // start again.
        for (LiveVideoPlayer videoPlayer : cameraplayers) {
            videoPlayer.stopVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCameras();
    }

    /**
     * With the auto-play setting equal to 1, every player restarts. Otherwise only positions found
     * in temMemoryPlayedMap restart. For example, if the user had started positions 0 and 2, only
     * those two play again after a pause.
     */
    protected void resumeCameras() {
        int IsAutoPlayCamera = SDKSession.getInstance().getUserLocalSetting().getIsAutoPlayCamera();
        if (IsAutoPlayCamera == 1) {  //自动播放
            for (LiveVideoPlayer videoPlayer : cameraplayers) {
                videoPlayer.playVideo();
            }
        } else {//手动播放
            for (Map.Entry<Integer, Boolean> entry : temMemoryPlayedMap.entrySet()) {
                int pos = entry.getKey();
                cameraplayers.get(pos).playVideo();
            }
        }
    }

    /**
     * Delivered on the main thread, so the player calls in toggleCamera run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFragmentToggleBus(FragmentToggleBus bus) {
        toggleCamera(bus.device);
    }

    /**
     * Finds the first player whose device uid equals the event device's uid, flips its play state
     * by the status-1 rule, and stops looking. When no uid matches, nothing happens.
     */
    public void toggleCamera(AppDevice device) {
        for (LiveVideoPlayer videoPlayer : cameraplayers) {
            if (videoPlayer.getAppDevice().getUid().equals(device.getUid())) {
                if (videoPlayer.getPlayStatus() == 1) {
                    videoPlayer.stopVideo();
                } else {
                    videoPlayer.playVideo();
                }
                break;
            }
        }
    }
}
