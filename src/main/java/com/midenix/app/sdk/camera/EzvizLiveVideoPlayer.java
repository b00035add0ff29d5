/*
 * Embeds a live Ezviz camera view in a host container and runs it through the Ezviz open SDK
 * player. The constructor inflates the layout and loads the camera's serial, access token and
 * verify code. playVideo creates the player on first use, binds the handler and surface, and
 * starts the stream. The player reports back through Handler messages: success starts a one-second
 * timer that refreshes the flow rate and the recording clock, and failure shows error UI, asks for
 * a verify code or refreshes the token and replays. PTZ moves, capture and quality changes run on
 * short-lived threads. mStatus and the recording flags are shared across all of these paths.
 */
package com.midenix.app.sdk.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midenix.app.sdk.R;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.business.MGCameraService;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.utils.SDKTool;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.ui.util.DataManager;
import com.videogo.ui.util.EZUtils;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LogUtil;
import com.videogo.util.MediaScanner;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 萤石播放内容
 *
 */
public class EzvizLiveVideoPlayer extends LiveVideoPlayer implements SurfaceHolder.Callback, Handler.Callback {

    /**
     * Log tag passed to every LogUtil call in this class.
     */
    private static final String TAG = "EzvizLiveVideoPlayer";
    /**
     * Source of the camera record and account info, and the place where an entered verify code is
     * saved and an expired access token is refreshed.
     */
    protected MGCameraService cameraService = new MGCameraService();
    //播放状态
    private int mStatus = 0;
    /**
     * 最终播放状态 开始播放
     */
    private static final int STATUS_START = 1;
    /**
     * 最终播放状态 停止播放
     */
    private static final int STATUS_STOP = 2;
    /**
     * 最终播放状态 播放成功
     */
    private static final int STATUS_PLAY_SUCCESS = 3;
    /**
     * Handled in handleMessage by resetting mStatus and calling stopVideo, which puts the play
     * button back.
     */
    public static final int MSG_PREVIEW_START_PLAY = 207;
    /**
     * Sent by the update timer once per tick, so that updateRealPlayUI runs on the handler's
     * thread rather than the timer thread.
     */
    public static final int MSG_PLAY_UI_UPDATE = 200;
    private SurfaceView mRealPlaySv = null;
    /**
     * Kept current by surfaceCreated and cleared by surfaceDestroyed, so playVideo always hands
     * the player the live holder.
     */
    private SurfaceHolder mRealPlaySh = null;
    /**
     * Created lazily in playVideo and then reused for every later play, record, capture and talk
     * call; most callers null-check it.
     */
    private EZPlayer mEZPlayer = null;
    /**
     * Written from the setQualityMode thread; set to the requested level on success and to FLUNET
     * on failure.
     */
    private EZConstants.EZVideoLevel mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    private EZCameraInfo mCameraInfo = null;
    /**
     * Built in initViews with this class as callback, so player events and timer ticks both arrive
     * in handleMessage.
     */
    private Handler mHandler = null;
    private AudioPlayUtil mAudioPlayUtil = null;



    protected ProgressBar camera_loading_bar;
    protected TextView camera_play_tv;
    /**
     * Filled by initCameraInfo for encrypted cameras; playVideo reads the code from DataManager
     * again instead of using this field.
     */
    protected String mVerifyCode;
    private AppCameraEZVIZ appCameraEZVIZ;
    /**
     * Set true only by handleRecordSuccess and false only by stopRealPlayRecord; the timer and
     * stopVideo both check it.
     */
    private boolean isRecording = false;
    /**
     * Guards openSound and closeSound, so repeated calls with the same state are ignored.
     */
    private boolean isPlaySound = false;
    private boolean isSpeaking = false;
    TextView mRealPlayFlowTv;
    TextView mRealPlayRecordTv;
    TextView cameraOpenfailTv;
    ImageView realplayRecordIv;
    LinearLayout realplayRecordLy;

    /**
     * Counted by the timer task, which adds one each time the player's OSD time string changes
     * during recording, not each wall-clock second.
     */
    private int mRecordSecond = 0;
    /**
     * Last OSD time string seen, compared on every tick to detect a new second.
     */
    private String mRecordTime = null;
    /**
     * Created by startUpdateTimer and cancelled and nulled by stopUpdateTimer.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    /**
     * Previous cumulative stream-flow reading; the next tick subtracts it to get bytes per tick.
     */
    private long mStreamFlow = 0;

    /**
     * initViews runs first so the surface, the handler and the views exist before any camera info
     * or play call uses them.
     */
    public EzvizLiveVideoPlayer(Activity context, ViewGroup cameraContainer , AppDevice appDevice) {
        super(context, cameraContainer, appDevice);
        initViews();
        initCameraInfo();
    }

    @Override
    public List<CameraOperation> getCameraSupport() {
        // A new list on every call; callers may change it freely.
        List<CameraOperation> cameraOperations = new ArrayList<CameraOperation>();
        cameraOperations.add(CameraOperation.PLAYANDSTOP);
        cameraOperations.add(CameraOperation.PLAYSOUND);
        cameraOperations.add(CameraOperation.OPENMIC);
        cameraOperations.add(CameraOperation.VIDEOLEVEL);
        cameraOperations.add(CameraOperation.CAPTURE);
        cameraOperations.add(CameraOperation.RECORD);
        return cameraOperations;
    }

    @Override
    public void playSound() {
        // Any exception from the player, including one raised when the player has not yet been
        // created, is printed and swallowed.
        if(isPlaySound == false){
            try {
                mEZPlayer.openSound();
                isPlaySound  = true;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stopSound() {
        if(isPlaySound == true){
            isPlaySound  = false;
            try {
                mEZPlayer.closeSound();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void pauseVideo() {
        // Stops only the stream; mStatus and the play/loading views are left as they are, and
        // resumeVideo restarts on the same player and surface.
        if(mEZPlayer != null){
            try {
                mEZPlayer.stopRealPlay();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resumeVideo() {
        if(mEZPlayer != null){
            try {
                mEZPlayer.startRealPlay();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void startSpeak() {
       // The talk-active flag on the player is set later by handleVoiceTalkSucceed, when the start
       // message arrives.
       try {
           if(mEZPlayer != null){
               //如果在播放声音，先停掉
               mEZPlayer.closeSound();
               isPlaySound = false;
           }
           isSpeaking = true;
           mEZPlayer.startVoiceTalk();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public void stopSpeak() {
       try {
           // The player's talk status is cleared before stopVoiceTalk is called; any exception,
           // such as one from a missing player, is swallowed.
           isSpeaking = false;
           mEZPlayer.setVoiceTalkStatus(false);
           mEZPlayer.stopVoiceTalk();
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    @Override
    public boolean isSpeaking() {
        return isSpeaking;
    }

    @Override
    public boolean isPlayingSound() {
        return isPlaySound;
    }


    /**
     * 得到播放摄像头的基本信息
     */
    protected void initCameraInfo() {
        // If no EZVIZ record exists for the device, mCameraInfo stays null, and playVideo then
        // never creates a player.
        appCameraEZVIZ = cameraService.getAppCameraEZVIZ(appDevice);
        if(appCameraEZVIZ != null) {
            mCameraInfo = new EZCameraInfo();
            mCameraInfo.setCameraNo(appCameraEZVIZ.getCameraNo());
            mCameraInfo.setDeviceSerial(appCameraEZVIZ.getDeviceSerial());
            AppEZVIZInfo appEZVIZInfo = cameraService.getAppEZVIZInfo();
            if(appEZVIZInfo != null){
                // The token goes onto the shared SDK instance before playVideo creates a player
                // from it.
                CameraSDK.getEZVIZOpenSDK().setAccessToken(appEZVIZInfo.getAccessToken());
            }
            //设置验证码
            if(appCameraEZVIZ.isEncrypt()){
                // The code is looked up in DataManager by device serial; the same key is written
                // when the user types a code after error 400035/400036.
                mVerifyCode = DataManager.getInstance(context).getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial());
            }
        }
    }

    protected void initViews() {
        // Inflated without a parent and added with a 1 px margin on every side; removeAllViews
        // first means any earlier camera view is replaced.
        View surfaceView = LayoutInflater.from(SDKApplication.getContext()).inflate(R.layout.ezviz_realplay_layout, null);

        cameraContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.setMargins(1, 1, 1, 1);
        cameraContainer.addView(surfaceView, lp);

        mRealPlayFlowTv = (TextView) surfaceView.findViewById(R.id.camera_flow_speed_tv);
        mRealPlayRecordTv = (TextView) surfaceView.findViewById(R.id.recording_iv);
        realplayRecordIv = (ImageView) surfaceView.findViewById(R.id.realplay_record_iv);
        realplayRecordLy = (LinearLayout) surfaceView.findViewById(R.id.realplay_record_ly);

        camera_play_tv = (TextView) surfaceView.findViewById(R.id.camera_play_tv);
        camera_loading_bar = (ProgressBar) surfaceView.findViewById(R.id.camera_loading_bar);
        cameraOpenfailTv = (TextView) surfaceView.findViewById(R.id.camera_openfail_tv);
        mRealPlaySv = (SurfaceView) surfaceView.findViewById(R.id.ezviz_surfaceView);
        mRealPlaySh = mRealPlaySv.getHolder();
        // Registering this class makes surfaceCreated and surfaceDestroyed keep mRealPlaySh and
        // the player's surface current.
        mRealPlaySh.addCallback(this);

        // Built on the thread that runs the constructor, which is where every message is handled.
        mHandler = new Handler(this);
        mAudioPlayUtil = AudioPlayUtil.getInstance(SDKApplication.getApplication());

        //从assets 目录下面读取字体资源
        Typeface typeFace =Typeface.createFromAsset(context.getAssets(),"font/iconfontsdk.ttf");
        camera_play_tv.setTypeface(typeFace);
        // A tap both starts play and notifies the outside listener, whatever the current status
        // is.
        camera_play_tv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                playVideo();
                if(cameralickListener != null){
                    cameralickListener.onClickPlay();
                }
            }
        });

    }



    @Override
    public int getPlayStatus() {
        // Returns 1 only after play success; starting, stopped and the initial 0 all map to 0.
        int play_status = 0;
        if(mStatus == STATUS_PLAY_SUCCESS){
            play_status =1;
        }
        return play_status;
    }

    @Override
    public void playVideo() {
        LogUtil.d(TAG,"startRealPlay");

        // The views switch to loading before the status check, so a tap while play is starting or
        // running still shows the spinner.
        camera_play_tv.setVisibility(View.GONE);
        camera_loading_bar.setVisibility(View.VISIBLE);

        // Blocks a second startRealPlay while a request is pending or a stream is running.
        if (mStatus == STATUS_START || mStatus == STATUS_PLAY_SUCCESS) {
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(SDKApplication.getApplication())) {
            camera_play_tv.setVisibility(View.GONE);
            camera_loading_bar.setVisibility(View.GONE);
            cameraOpenfailTv.setVisibility(View.VISIBLE);
            LogUtil.d(TAG,"网络不可用");
            return;
        }
        // handlePlaySuccess later moves this to PLAY_SUCCESS, and handlePlayFail moves it to STOP
        // through stopVideo.
        mStatus = STATUS_START;
        if (mCameraInfo != null) {

            if (mEZPlayer == null) {
                // Created once for this serial and camera number, then kept across stop and play.
                mEZPlayer = CameraSDK.getEZVIZOpenSDK().createPlayer(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo());
            }
            if (mEZPlayer == null || appCameraEZVIZ == null) {
                stopVideo();
                return;
            }
            //设置验证码
            if(appCameraEZVIZ.isEncrypt()){
                // Read fresh from DataManager on every play, so a code entered in the dialog takes
                // effect on the replay.
                mEZPlayer.setPlayVerifyCode(DataManager.getInstance(context).getDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial()));
            }
            // The handler and surface are set before startRealPlay, so the success or failure
            // message reaches handleMessage and frames have a target.
            mEZPlayer.setHandler(mHandler);
            mEZPlayer.setSurfaceHold(mRealPlaySh);
            mEZPlayer.startRealPlay();
        } else {
            stopVideo();
        }
    }

    @Override
    public void stopVideo() {
        LogUtil.d(TAG,"stopRealPlay");
        // The timer is stopped first so no UI tick runs after stop, and recording is ended before
        // the stream is stopped.
        mStatus = STATUS_STOP;
        camera_play_tv.setVisibility(View.VISIBLE);
        camera_loading_bar.setVisibility(View.GONE);
        cameraOpenfailTv.setVisibility(View.GONE);
        stopUpdateTimer();
        if(mEZPlayer != null) {
            stopRealPlayRecord();
            mEZPlayer.stopRealPlay();
        }
    }

    @Override
    public void setVideoLevel(int level) {
        // 0 maps to fluent, 1 to balanced, 2 to HD and 3 to super-clear; any other value is
        // ignored.
        switch (level){
            case 0:
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
                break;
            case 1:
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
                break;
            case 2:
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
                break;
            case 3:
                setQualityMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
                break;
        }
    }

    @Override
    public void capture() {
        try {
            // Exceptions from capture are printed and swallowed, so the caller gets no signal on
            // failure.
            onCapturePicBtnClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void startRecord() {
        try {
            onRecordBtnClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void stopRecord() {
        try {
            stopRealPlayRecord();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRecording() {
        return isRecording;
    }


    /**
     * Acts as a toggle: if a recording is running it is stopped; otherwise the storage checks
     * below must pass before recording starts.
     */
    private void onRecordBtnClick() {
        if (isRecording) {
            stopRealPlayRecord();
            return;
        }

        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(context, ezviz.ezopensdk.R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        // Requires at least 10*1024*1024 = 10,485,760 bytes free on external storage.
        if (SDCardUtil.getSDCardRemainSize() < 10*1024*1024) {
            Utils.showToast(context, ezviz.ezopensdk.R.string.remoteplayback_record_fail_for_memory);
            return;
        }
        if (mEZPlayer != null) {
            realplayRecordLy.setVisibility(View.VISIBLE);
            mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);

            Date timeNow = new Date();
            // Builds a path like camera/ezviz/video/<yyyyMMdd>/<HH-mm-ss-SSS>.mp4, so each day's
            // files share one folder and the millisecond part keeps names apart.
            String recordFilePath = Environment.getExternalStorageDirectory().getPath() + "/camera/ezviz/video/" + String.format("%tY", timeNow) + String.format("%tm", timeNow)
                    + String.format("%td", timeNow) +"/" + String.format("%tH", timeNow) + "-" + String.format("%tM", timeNow) + "-"
                    + String.format("%tS", timeNow) + "-" +String.format("%tL", timeNow) + ".mp4";

            // On success isRecording becomes true; on failure the record overlay shown above is
            // hidden again and a toast is shown.
            boolean startRet = mEZPlayer.startLocalRecordWithFile(recordFilePath);
            if (startRet) {
                handleRecordSuccess(recordFilePath);
            } else {
                realplayRecordLy.setVisibility(View.GONE);
                handleRecordFail();
            }
        }
    }

    private void handleRecordSuccess(String recordFilePath) {
        // isRecording is what stopRealPlayRecord and the timer check, so the flag is set only when
        // camera info exists.
        if (mCameraInfo == null) {
            return;
        }
        mRecordSecond = 0;
        mRecordTime = null;
        isRecording = true;
    }

    private void handleRecordFail() {
        Utils.showToast(context, ezviz.ezopensdk.R.string.remoteplayback_record_fail);
        if (isRecording) {
            stopRealPlayRecord();
        }
    }

    private void stopRealPlayRecord() {
        // Does nothing unless a recording is running, which lets stopVideo call it every time.
        if (mEZPlayer == null || !isRecording) {
            return;
        }
        Toast.makeText(context,context.getResources().getString(ezviz.ezopensdk.R.string.already_saved_to_volume), Toast.LENGTH_SHORT).show();
        mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
        mEZPlayer.stopLocalRecord();
        realplayRecordLy.setVisibility(View.GONE);
        isRecording = false;
    }

    private void onCapturePicBtnClick() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(SDKApplication.getContext(), ezviz.ezopensdk.R.string.remoteplayback_SDCard_disable_use);
            return;
        }

        // Same 10 MB minimum free space as recording.
        if (SDCardUtil.getSDCardRemainSize() < 10*1024*1024) {
            Utils.showToast(context, ezviz.ezopensdk.R.string.remoteplayback_capture_fail_for_memory);
            return;
        }

        if (mEZPlayer != null) {
            // Capture and file write run on a new thread; the toast is posted back with
            // runOnUiThread because it must be shown from the UI thread.
            new Thread() {
                @Override
                public void run() {
                    Bitmap bmp = mEZPlayer.capturePicture();
                    if (bmp != null) {
                        try {
                            mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                            Date timeNow = new Date();
                            // Uses the same date-folder and time-name scheme as recordings, under
                            // capture/ with a .jpg extension.
                            final String path = Environment.getExternalStorageDirectory().getPath() + "/camera/ezviz/capture/" + String.format("%tY", timeNow) + String.format("%tm", timeNow)
                                    + String.format("%td", timeNow) +"/" + String.format("%tH", timeNow) + "-" + String.format("%tM", timeNow) + "-"
                                    + String.format("%tS", timeNow) + "-" +String.format("%tL", timeNow) + ".jpg";
                            if (TextUtils.isEmpty(path)) {
                                return;
                            }
                            EZUtils.saveCapturePictrue(path, bmp);
                            MediaScanner mMediaScanner = new MediaScanner(SDKApplication.getContext());
                            // Scanning the saved file makes it visible to the media store and
                            // gallery apps.
                            mMediaScanner.scanFile(path, "jpg");
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,context.getResources().getString(ezviz.ezopensdk.R.string.already_saved_to_volume)+path , Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (InnerException e) {
                            e.printStackTrace();
                        }finally {
                            // The bitmap is recycled in finally, whether the save succeeds or
                            // throws InnerException.
                            bmp.recycle();
                        }
                        return;
                    }

                    super.run();
                };
            }.start();
        }
    }
    @Override
    public void ptzUp(){
        // Each PTZ call sends START and schedules STOP, so one call moves the camera for about 500
        // ms.
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandUp, EZConstants.EZPTZAction.EZPTZActionSTART);
        delayStop(EZConstants.EZPTZCommand.EZPTZCommandUp);
    }
    @Override
    public void ptzDown(){
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandDown, EZConstants.EZPTZAction.EZPTZActionSTART);
        delayStop(EZConstants.EZPTZCommand.EZPTZCommandDown);
    }
    @Override
    public void ptzLeft(){
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandLeft, EZConstants.EZPTZAction.EZPTZActionSTART);
        delayStop(EZConstants.EZPTZCommand.EZPTZCommandLeft);
    }
    @Override
    public void ptzRight(){
        ptzOption(EZConstants.EZPTZCommand.EZPTZCommandRight, EZConstants.EZPTZAction.EZPTZActionSTART);
        delayStop(EZConstants.EZPTZCommand.EZPTZCommandRight);
    }


    /**
     * Sleeps 500 ms on its own thread, then sends STOP through ptzOption, which starts a further
     * thread.
     */
    protected void delayStop(final  EZConstants.EZPTZCommand command){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    ptzOption(command, EZConstants.EZPTZAction.EZPTZActionSTOP);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Runs on every MSG_PLAY_UI_UPDATE, that is once a second after play success.
     */
    private void updateRealPlayUI() {
        checkRealPlayFlow();
        // 录像时间轴更新
        if (isRecording) {
            updateRecordTime();
        }
    }

    private void checkRealPlayFlow() {
        // The SDK is read only when the flow text is visible.
        if (mEZPlayer != null && mRealPlayFlowTv.getVisibility() == View.VISIBLE) {
            updateRealPlayFlowTv(mEZPlayer.getStreamFlow());
        }
    }

    private void updateRealPlayFlowTv(long flow) {
        // The counter is cumulative: from 1,000,000 to 1,051,200 bytes gives 51,200 bytes, and
        // 51,200/1024 = 50.00, shown as "50.00 k/s" for the one-second tick. A counter that goes
        // backwards is clamped to 0.
        long mCameraFlow = flow - mStreamFlow;
        float speed;

        if (mCameraFlow < 0) {
            mCameraFlow = 0;
        }

        speed = (float) mCameraFlow / (float) 1024;

        String flowSpeed = String.format("%.2f k/s ", speed);

        mRealPlayFlowTv.setText(flowSpeed);
        // Saves the new reading as the baseline for the next tick.
        mStreamFlow = flow;
    }

    private void updateRecordTime() {
        // Switching visibility on each tick makes the record dot blink once a second.
        if(realplayRecordIv.getVisibility()==View.VISIBLE){
            realplayRecordIv.setVisibility(View.INVISIBLE);
        }else{
            realplayRecordIv.setVisibility(View.VISIBLE);
        }

        // Example: 3725 gives 3725 % 3600 = 125, then 125 / 60 = 2 and 125 % 60 = 5, shown as
        // "02:05"; the hour part is dropped.
        int hour = mRecordSecond % 3600;
        int minute = hour / 60;
        int second = hour % 60;

        String timeString = String.format("%02d:%02d", minute, second);
        mRealPlayRecordTv.setText(timeString);
    }

    private void startUpdateTimer() {

        // Any earlier timer is stopped first, so only one timer ever feeds ticks.
        stopUpdateTimer();

        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; it only updates counters here and leaves every view
                // change to the handler message below.
                if (mEZPlayer != null && isRecording) {
                    Calendar c = mEZPlayer.getOSDTime();
                    if (c != null) {
                        String timeString = Utils.OSD2Time(c);
                        if (!TextUtils.equals(timeString, mRecordTime)) {
                            mRecordSecond++;
                            mRecordTime = timeString;
                        }
                    }
                }

                if (mHandler != null) {
                    mHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        // First run is immediate (delay 0), then repeats every 1000 ms.
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1 * 1000);
    }

    private void stopUpdateTimer() {
        // Pending ticks are dropped so no UI update runs after stop; mHandler is always set by
        // initViews.
        mHandler.removeMessages(MSG_PLAY_UI_UPDATE);
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }


    /**
     * Sends one PTZ command on a new thread with speed 1; if BaseException is thrown the result
     * stays false, and the result is only logged.
     */
    private void ptzOption(final EZConstants.EZPTZCommand command, final EZConstants.EZPTZAction action){

        new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isPtrl = false;
                try {
                    // mCameraInfo is read inside the thread; it is the value set by
                    // initCameraInfo.
                    isPtrl = CameraSDK.getEZVIZOpenSDK().controlPTZ(
                            mCameraInfo.getDeviceSerial(),
                            mCameraInfo.getCameraNo(),
                            command,
                            action,
                            1);


                } catch (BaseException e) {
                    e.printStackTrace();
                }

                LogUtil.i(TAG, "controlPTZ ptzCtrl result: " + isPtrl);
            }
        }).start();

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player created before the surface is attached to the new holder; one created later
        // gets mRealPlaySh in playVideo.
        if (mEZPlayer != null) {
            mEZPlayer.setSurfaceHold(holder);
        }
        this.mRealPlaySh = holder;
        // A transparent pixel format lets the layout under the surface show until frames arrive.
        holder.setFormat(PixelFormat.TRANSPARENT);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mEZPlayer != null) {
            // Detaching the holder from the player before it is dropped keeps the player from
            // drawing to a destroyed surface.
            mEZPlayer.setSurfaceHold(null);
        }
        mRealPlaySh = null;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false lets the Handler's own handleMessage run as well.
        switch (message.what) {
            // 播放成功
            case 102:
                handlePlaySuccess(message);
                break;
            // 播放失败
            case 103:
                handlePlayFail(message.obj);
                break;

            case MSG_PLAY_UI_UPDATE:
                updateRealPlayUI();
                break;
            case MSG_PREVIEW_START_PLAY:
                // stopVideo, called next, sets mStatus to STOP anyway, so the next playVideo is
                // not blocked.
                this.mStatus = 0;
                stopVideo();
                break;
            // 云台控制失败
            case 124:
                handlePtzControlFail(message);
                break;
            // 对讲开启成功
            case 113:
                handleVoiceTalkSucceed();
                break;
            // 对讲开启失败
            case 114:
                ErrorInfo openFailedError = (ErrorInfo) message.obj;
                isSpeaking = false;
                break;
            // 对讲停止
            case 115:
                handleVoiceTalkStoped();
                break;
            default:
                break;
        }
        return false;
    }

    private void handleVoiceTalkSucceed() {
       // Called when the talk-start message arrives; marks voice talk as active on the player.
       mEZPlayer.setVoiceTalkStatus(true);
    }

    private void handleVoiceTalkStoped() {
        mEZPlayer.setVoiceTalkStatus(false);
    }


    /**
     * 播放摄像头成功
     */
    private void handlePlaySuccess(Message msg) {
        LogUtil.d(TAG,"播放摄像头成功");

        // With status at PLAY_SUCCESS, playVideo ignores further taps until a stop or failure.
        mStatus = STATUS_PLAY_SUCCESS;
        camera_play_tv.setVisibility(View.GONE);
        camera_loading_bar.setVisibility(View.GONE);
        cameraOpenfailTv.setVisibility(View.GONE);

        if (null != mEZPlayer) {
            // Sets the flow baseline so the first tick's rate covers only data received since play
            // began.
            mStreamFlow = mEZPlayer.getStreamFlow();
        }
        startUpdateTimer();
    }

    private void setQualityMode(final EZConstants.EZVideoLevel mode) {
        // The network check runs on the calling thread before any thread is started; without a
        // network only a toast is shown.
        if (!ConnectionDetector.isNetworkAvailable(SDKApplication.getContext())) {
            Utils.showToast(SDKApplication.getContext(), ezviz.ezopensdk.R.string.realplay_set_fail_network);
            return;
        }

        if (mEZPlayer != null) {
            Thread setStreamModeThread = new Thread() {
                public void run() {
                    try {
                        // The SDK call runs off the UI thread, and its result is posted to
                        // mHandler as message 105 or 106.
                        CameraSDK.getEZVIZOpenSDK().setVideoLevel(mCameraInfo.getDeviceSerial(), mCameraInfo.getCameraNo(), mode.getVideoLevel());
                        mCurrentQulityMode = mode;

                        final Message msg = Message.obtain();
                        // 清晰度设置成功
                        msg.what = 105;
                        mHandler.sendMessage(msg);

                        LogUtil.i(TAG, "setQualityMode success");
                    } catch (BaseException e) {
                        // On failure the stored mode falls back to FLUNET, whatever level was
                        // asked for.
                        mCurrentQulityMode = EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
                        e.printStackTrace();
                        final Message msg = Message.obtain();
                        // 清晰度设置失败
                        msg.what = 106;
                        mHandler.sendMessage(msg);

                        LogUtil.i(TAG, "setQualityMode fail");
                    }
                }
            };
            setStreamModeThread.start();
        }
    }

    /**
     * 播放摄像头失败
     */
    private void handlePlayFail(Object msg) {
        // A null message object leaves errorCode at 0, which reaches the default "Fail" branch.
        int errorCode = 0;
        if (msg != null) {
            ErrorInfo errorInfo = (ErrorInfo) msg;
            errorCode = errorInfo.errorCode;
            LogUtil.d(TAG,"handlePlayFail:" + errorInfo.errorCode);
        }
        // stopVideo runs first, which resets status, timer and recording and shows the play
        // button; the branch below then changes the views by error code.
        stopVideo();
        updateRealPlayFailUI(errorCode);

    }

    /**
     * 显示播放失败UI
     */
    protected void updateRealPlayFailUI(int errorCode) {
        LogUtil.i(TAG,"updateRealPlayFailUI: errorCode:" + errorCode);

        switch (errorCode) {
            // 设备离线
            case 400901:
                if (mCameraInfo != null) {
                    mCameraInfo.setIsShared(0);
                }
                camera_loading_bar.setVisibility(View.GONE);
                cameraOpenfailTv.setVisibility(View.VISIBLE);
                cameraOpenfailTv.setText(SDKTool.i18nValue("设备离线","Offline"));
                break;

            case 400034:
                camera_loading_bar.setVisibility(View.GONE);
                cameraOpenfailTv.setVisibility(View.VISIBLE);
                cameraOpenfailTv.setText(SDKTool.i18nValue("播放异常","Fail"));
                break;
            // 验证码错误或需要验证码
            case 400035:
            case 400036:{
                String title   = SDKTool.i18nValue("请输入设备["+appDevice.getUseingName()+"]验证码","Input Security Code");
                String message   = SDKTool.i18nValue("您的视频["+appCameraEZVIZ.getDeviceSerial()+"]已加密，请输入密码进行查看，初始密码为机身标签上的验证码，如果没有验证码，请输入ABCDEF（密码区分大小写）","If no security code on the camera.Please input ABCDEF instead of code.");
                // The stored code for this serial is cleared before the dialog opens, so a
                // rejected code is not sent again.
                DataManager.getInstance(context).setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), null);
                VerifyCodeInput.VerifyCodeInputDialog(context,title,
                        message,
                        new VerifyCodeInput.VerifyCodeInputListener() {
                            @Override
                            public void onInputVerifyCode(String verifyCode) {
                                //保存到本地
                                appCameraEZVIZ.setDeviceVerifyCode(verifyCode);
                                // The entered code is saved to the camera record through
                                // cameraService and to DataManager, and playVideo reads it from
                                // DataManager when it replays.
                                cameraService.updateAppCameraEZVIZ(appCameraEZVIZ);
                                //设置密码
                                DataManager.getInstance(context).setDeviceSerialVerifyCode(mCameraInfo.getDeviceSerial(), verifyCode);
                                if(mEZPlayer != null){
                                    playVideo();
                                }
                            }
                        }).show();

                break;
            }
            case 400902:
                //token过期 重新获取token
            {
                // The replay after a token refresh is posted to the UI thread, because playVideo
                // changes views; on failure only the error message is shown.
                cameraService.initEZVIZAccessToken(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playVideo();
                            }
                        });
                    }

                    @Override
                    public void onFail(SDKError error) {
                        Toast.makeText(context,error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                },true);
                camera_loading_bar.setVisibility(View.GONE);
                cameraOpenfailTv.setVisibility(View.VISIBLE);
                cameraOpenfailTv.setText(SDKTool.i18nValue("播放异常","Fail"));
                // Returns straight away, with the same effect as the break in the other branches.
                return;
            }
            default:
                camera_play_tv.setVisibility(View.GONE);
                camera_loading_bar.setVisibility(View.GONE);
                cameraOpenfailTv.setVisibility(View.VISIBLE);
                cameraOpenfailTv.setText(SDKTool.i18nValue("播放异常","Fail"));
                break;
        }

    }

    private void handleHidePtzDirection(Message msg) {

        if (mHandler == null){
            return;
        }
    }

    private void handlePtzControlFail(Message msg) {
        // Only logs the failure's arg1; no view changes.
        LogUtil.d(TAG, "handlePtzControlFail:" + msg.arg1);
    }

    @Override
    public void releaseResource() {
        // Releases the player's resources; exceptions are printed and swallowed, and the field
        // still refers to the released player.
        if(mEZPlayer != null){
            try {
                mEZPlayer.release();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
