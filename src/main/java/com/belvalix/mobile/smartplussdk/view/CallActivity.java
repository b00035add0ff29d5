/*
 * Runs a door call screen. The launching Intent supplies the call id, video mode, direction and
 * remote SIP. The saved device list supplies the door relays for that SIP. EventBus messages move
 * the screen between ringing, connected and ended. Buttons answer, hang up, mute, toggle the
 * camera or send a relay's DTMF code over the call through MediaManager. The camera on/off state
 * is kept in MediaManager as the inverse of its fake-camera flag.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.smartplussdk.PermissionsChecker;
import com.belvalix.mobile.smartplussdk.bean.DeviceBean;
import com.belvalix.mobile.smartplussdk.bean.RelayBean;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.midenix.app.imagichome.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class CallActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mRemoteView;
    private RelativeLayout mLocalView;
    private Button mBtnAccept;
    private Button mBtnReject;
    private Button mBtnUnlock;
    private LinearLayout mLlAccept;
    private LinearLayout mLlReject;
    private LinearLayout mLlUnlock;
    private TextView mTvRemoteName;
    private ImageButton mIBtnMute;
    /**
     * Read from the Intent; it is -1 when the extra is absent, and in that case setCameraTurn does
     * nothing.
     */
    int mCallId;
    int mVideoMode;
    /**
     * One row per relay of the matching device that has a DTMF code: index 0 holds the DTMF code sent to open that door
     * and index 1 the door name shown in the picker. It is null when no device or relay list
     * matches.
     */
    private String[][] mDtmfItems = null;
    private boolean mIsMute = false;
    private ArrayList<DeviceBean> mDeviceList = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker = null;
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * These are requested at start-up; this class only checks the camera set and never requests
     * it.
     */
    private static final String[] PERMISSIONS = {"android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] PERMISSIONS_CAMERA = {"android.permission.CAMERA"};
    private boolean mCameraTurn = false;
    private TextView mTvCameraTurn;
    private String mSip;
    private String mUserName;
    /**
     * Kept in a field so that the picker's item listener can dismiss the dialog it belongs to.
     */
    private AlertDialog alertDialog;
    private RelativeLayout ll_call_voice_action_bar;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first Back press returns false without reaching the superclass, so the key is not
        // tracked and the default back handling that would close the call screen does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // These flags let the call screen wake the device, appear over the lock screen and stay
        // lit while the call lasts.
        winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        window.setAttributes(winParams);

        setContentView(R.layout.activity_bell_call);
        initView();
        // Order matters here: mSip comes from the Intent and mDeviceList from preferences, and the
        // DTMF lookup on the next line needs both.
        getReceivedData();
        getDeviceData();
        mDtmfItems = getmDtmfItemsFromDevice();
        checkPermisson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            // call established
            case 1:
                handleEstablishMessage(msg);
                break;
            // call hung up
            case 2:
                handleHungupMessage(msg);
                break;
            // open door request
            case 8:
                showOpenDoorDialog();
                break;
        }
    }

    private void handleEstablishMessage(Message msg) {
        if (msg == null) {
            return;
        }
        changeViewStatus(true, false);
        // For message 1, msg.obj must be a CallDataBean; its surface views are the ones the media
        // layer renders into.
        SurfaceViewsParams svp = ((CallDataBean) msg.obj).surfaceViewsParams;
        if (svp != null) {
            // Both surfaces are raised above the window, and the remote one is also marked as a
            // media overlay.
            svp.localVideo.setZOrderOnTop(true);
            svp.remoteVideo.setZOrderOnTop(true);
            svp.remoteVideo.setZOrderMediaOverlay(true);
            // An empty local container has not been sized yet, so it first gets the
            // one-fifth-screen size before setCameraTurn may shrink it.
            if (mLocalView.getChildCount() == 0) {
                loadLocalVideo();
            }
            // With isFirst true, only the layout, icon and stored flag are updated; the local
            // stream is not started or stopped, because svp already carries it.
            setCameraTurn(true, getCameraTurnSP());
            mLocalView.removeAllViews();
            mLocalView.addView(svp.localVideo);
            mRemoteView.removeAllViews();
            mRemoteView.addView(svp.remoteVideo);
        }
        // The unlock row appears only when the connected device has relays.
        if (mDtmfItems != null && mDtmfItems.length > 0) {
            mLlUnlock.setVisibility(View.VISIBLE);
        } else {
            mLlUnlock.setVisibility(View.GONE);
        }
        ll_call_voice_action_bar.setVisibility(View.VISIBLE);
    }


    private void handleHungupMessage(Message msg) {
        // For message 2, msg.obj is the text to show, and the screen closes right after.
        Toast.makeText(this, (String) msg.obj, Toast.LENGTH_LONG).show();
        finish();
    }

    private void handleAccept() {
        // Used for incoming calls, where the Accept row is shown. The screen switches to the
        // connected layout only when message 1 arrives.
        MediaManager.getInstance(this).answerCall(mCallId, mVideoMode);
    }

    private void handleReject() {
        // Hangs up and closes at once, without waiting for the hang-up message.
        MediaManager.getInstance(this).hungupCall(mCallId);
        finish();
    }

    public void showOpenDoorDialog() {
        // With no relay rows the method does nothing, so both the unlock button and message 8 stay
        // silent for devices without relays.
        if (mDtmfItems != null && mDtmfItems.length != 0) {
            String[] names = new String[mDtmfItems.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = mDtmfItems[i][1];
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.open_door);
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Toast.makeText(CallActivity.this, mDtmfItems[which][1], Toast.LENGTH_SHORT).show();
                    // The tapped index maps back to the same row, so the code that is sent matches
                    // the name that was shown.
                    openDoor(mDtmfItems[which][0]);
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void openDoor(String dtmf) {
        if (!TextUtils.isEmpty(dtmf)) {
            // A return value of 0 from sendDtmf counts as success; any other value is reported as
            // a failure.
            if (MediaManager.getInstance(this).sendDtmf(mCallId, dtmf) == 0) {
                Log.e("Door opened successfully");
                Toast.makeText(this, "开锁成功", Toast.LENGTH_LONG).show();
            } else {
                Log.e("Failed to open the door");
                Toast.makeText(this, "开锁失败", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void handleMute() {
        // The current mute state lives in the button's tag. It is flipped here, and the icon, the
        // tag and the media layer are then all set to the new state.
        boolean isMute = (boolean) mIBtnMute.getTag(R.id.tag_first);
        if (isMute) {
            mIBtnMute.setBackgroundResource(R.drawable.call_btn_mic);
        } else {
            mIBtnMute.setBackgroundResource(R.drawable.call_btn_mic_mute);
        }
        Log.e("change mute " + (!isMute));
        mIBtnMute.setTag(R.id.tag_first, !isMute);
        MediaManager.getInstance(this).setMute(!isMute);
    }

    private void initView() {
        mRemoteView = (RelativeLayout) findViewById(R.id.rl_remote_video_view);
        mLocalView = (RelativeLayout) findViewById(R.id.rl_local_video_view);
        mBtnAccept = (Button) findViewById(R.id.btn_accept_call);
        mBtnReject = (Button) findViewById(R.id.btn_reject_call);
        mBtnUnlock = (Button) findViewById(R.id.btn_unlock);
        mLlAccept = (LinearLayout) findViewById(R.id.ll_accept_call);
        mLlReject = (LinearLayout) findViewById(R.id.ll_reject_call);
        mLlUnlock = (LinearLayout) findViewById(R.id.ll_unlock);
        mTvRemoteName = (TextView) findViewById(R.id.tv_top_name);
        mIBtnMute = (ImageButton) findViewById(R.id.ib_call_speaker);
        mTvCameraTurn = (TextView) findViewById(R.id.tv_camera_turn);

        mBtnAccept.setOnClickListener(this);
        mBtnReject.setOnClickListener(this);
        mBtnUnlock.setOnClickListener(this);
        mIBtnMute.setOnClickListener(this);
        mTvCameraTurn.setOnClickListener(this);

        // Seeds the tag that handleMute reads, so it must be set before the first tap.
        mIBtnMute.setTag(R.id.tag_first, false);
        ll_call_voice_action_bar = (RelativeLayout) findViewById(R.id.ll_call_voice_action_bar);
    }

    /**
     * config button display
     *
     * @param isRejectVisible whether the reject button is displayed
     * @param isAcceptVisible whether the accept button is displayed
     */
    private void changeViewStatus(boolean isRejectVisible, boolean isAcceptVisible) {
        // Hiding Accept also reveals the voice action bar, which both outgoing calls and the
        // connected state rely on.
        mLlReject.setVisibility(isRejectVisible ? View.VISIBLE : View.GONE);
        mLlAccept.setVisibility(isAcceptVisible ? View.VISIBLE : View.GONE);
        if (!isAcceptVisible) {
            ll_call_voice_action_bar.setVisibility(View.VISIBLE);
        }
    }

    private void changeRemoteName(String name) {
        if (mTvRemoteName == null) {
            return;
        }
        mTvRemoteName.setText(name);
    }

    private void getReceivedData() {
        Intent recvData = getIntent();
        if (recvData == null) {
            finish();
            return;
        }
        // Defaults when an extra is missing: callId -1, callOut 0 (treated as incoming) and
        // videoMode 0.
        mCallId = recvData.getIntExtra("callId", -1);
        int callOut = recvData.getIntExtra("callOut", 0);
        mVideoMode = recvData.getIntExtra("videoMode", 0);
        String displayName = recvData.getStringExtra("remoteName");
        mSip = recvData.getStringExtra("remoteSIP");
        // An outgoing call (callOut 1) shows only Reject; any other value shows both Accept and
        // Reject.
        if (callOut == 1) {
            changeViewStatus(true, false);
        } else {
            changeViewStatus(true, true);
        }
        if (!TextUtils.isEmpty(displayName)) {
            changeRemoteName(displayName);
        }
    }

    private void getDeviceData() {
        // The last logged-in user id selects a per-user preference file, and the device list JSON
        // is read from it under the key "devies".
        String login_user_id = SharedPreferencesTools.getString(this, "last_login_user_id", "last_login_user_id", "");
        String devices = SharedPreferencesTools.getString(this, "app_conf_" + login_user_id, "devies", "");
        if (TextUtils.isEmpty(devices)) {
            return;
        }
        // Gson needs the TypeToken subclass to keep the ArrayList<DeviceBean> element type at
        // runtime. When the stored string is empty, the earlier empty list is kept.
        mDeviceList = new Gson().fromJson(devices, new TypeToken<ArrayList<DeviceBean>>() {
        }.getType());
    }

    public String[][] getmDtmfItemsFromDevice() {
        // Only the first device whose SIP equals the remote SIP is used. A device with a null
        // relay list yields null, the same as no match.
        if (!TextUtils.isEmpty(mSip) && mDeviceList != null) {
            for (DeviceBean deviceBean : mDeviceList) {
                if (mSip.equals(deviceBean.getSip())) {
                    if (deviceBean.getRelay() == null) {
                        return null;
                    }
                    int count = deviceBean.getRelay().size();
                    // Only relays that have a DTMF code get a row.
                    ArrayList<String[]> dtmfItems = new ArrayList<>();
                    for (int i = 0; i < count; i++) {
                        RelayBean relayBean = deviceBean.getRelay().get(i);
                        if (!TextUtils.isEmpty(relayBean.getDtmf())) {
                            dtmfItems.add(new String[]{relayBean.getDtmf(), relayBean.getDoor_name()});
                        }
                    }
                    return dtmfItems.toArray(new String[0][]);
                }
            }
        }
        return null;
    }

    private void checkPermisson() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        boolean lack = mPermissionsChecker.lacksPermissions(PERMISSIONS);
        if (lack) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    private int loadLocalVideo() {
        // Sizes the local preview to one fifth of a portrait-shaped screen, taking the width from
        // the shorter side and the height from the longer. A 1080 x 2340 display gives 216 x 468
        // pixels. Returns -1 only when the container is missing.
        if (mLocalView == null) {
            return -1;
        }
        DisplayMetrics display = getResources().getDisplayMetrics();
        ViewGroup.LayoutParams paramVideo = mLocalView.getLayoutParams();
        int mRotation = getWindowManager().getDefaultDisplay().getRotation();
        if (mRotation == Surface.ROTATION_90 || mRotation == Surface.ROTATION_270) {
            paramVideo.width = display.widthPixels > display.heightPixels ? display.heightPixels : display.widthPixels;
            paramVideo.height = display.widthPixels > display.heightPixels ? display.widthPixels : display.heightPixels;
        } else {
            paramVideo.width = display.widthPixels > display.heightPixels ? display.heightPixels : display.widthPixels;
            paramVideo.height = display.widthPixels > display.heightPixels ? display.widthPixels : display.heightPixels;
        }
        paramVideo.width /= 5;
        paramVideo.height /= 5;
        mLocalView.setLayoutParams(paramVideo);
        return 0;
    }

    private boolean getCameraTurnSP() {
        // The camera counts as on when MediaManager is not using its fake camera for the call.
        return !MediaManager.getInstance(this).isUsingFakeCameraForCall();
    }

    private void setCameraTurnSP(boolean isTurn) {
        MediaManager.getInstance(this).setIsUsingFakeCameraForCall(!isTurn);
    }

    private boolean cameraPermission() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(this);
        }
        return !mPermissionsChecker.lacksPermissions(PERMISSIONS_CAMERA);
    }

    private void turnCamera() {
        // Without camera permission the camera is forced off; otherwise the stored state is
        // flipped.
        if (!cameraPermission()) {
            Toast.makeText(this, R.string.the_camera_not_enabled, Toast.LENGTH_SHORT).show();
            setCameraTurn(false, false);
            Log.e("BelvalixTest" ,("The camera permission is false, so camera close"));
        } else {
            boolean cameraturn = getCameraTurnSP();
            setCameraTurn(false, !cameraturn);
        }
    }

    private void setLocalViewGone() {
        if (mLocalView == null) {
            return;
        }
        ViewGroup.LayoutParams param = mLocalView.getLayoutParams();
        // Shrinking the view to 1 x 1 hides the preview but leaves the container and its children
        // in the layout; loadLocalVideo later restores the size.
        param.width = 1;
        param.height = 1;
        mLocalView.setLayoutParams(param);
        Log.e("BelvalixTest" ,("Local view gone"));
    }

    private void setCameraTurn(boolean isFirst, boolean isUse) {
        // Does nothing until a valid call id exists.
        if (mLocalView == null || mCallId < 0) {
            return;
        }
        // The camera counts as on only when permission is granted and isUse is true, so the icon
        // and layout never show it on without permission.
        mCameraTurn = cameraPermission() && isUse;
        Log.e("BelvalixTest" ,("cameraPermission is " + cameraPermission() + ",cameraTurn is " + isUse));
        Log.e("BelvalixTest" ,("isFirst is " + isFirst + ",mCameraTurn is " + mCameraTurn));
        setCameraIcon(mCameraTurn);
        if (mCameraTurn) {
            loadLocalVideo();
        } else {
            setLocalViewGone();
        }
        // Outside the first call, the local stream itself is started or stopped. A fresh surface
        // from startLocalVideo replaces any old one, and a null result leaves the container empty.
        if (!isFirst) {
            if (mCameraTurn) {
                SurfaceViewsParams svp = MediaManager.getInstance(this).startLocalVideo(mCallId);
                mLocalView.removeAllViews();
                if (svp != null) {
                    mLocalView.addView(svp.localVideo);
                }
                Log.e("BelvalixTest" ,("Turn camera, show local view"));
            } else {
                MediaManager.getInstance(this).stopLocalVideo(mCallId);
                Log.e("BelvalixTest" ,"Turn camera, hide local view");
            }
            Log.e("BelvalixTest" ,("Turn camera, update view "));
        }
        // Stores isUse as given, so the next toggle flips from this requested state.
        setCameraTurnSP(isUse);
    }

    private void setCameraIcon(boolean isUse) {
        if (mTvCameraTurn == null) {
            return;
        }
        mTvCameraTurn.setText(isUse ? R.string.turn_off_camera : R.string.turn_on_camera);
        Drawable icon = getResources().getDrawable(isUse ? R.drawable.ic_camera_on : R.drawable.ic_camera_off);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first;
        // without them the icon would not appear.
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mTvCameraTurn.setCompoundDrawables(null, icon, null, null);
    }



    @Override
    public void onClick(View view) {
        // The ids come from the views wired to this listener in initView.
        int id = view.getId();
        if (id == R.id.btn_accept_call) {
            handleAccept();
        } else if (id == R.id.btn_reject_call) {
            handleReject();
        } else if (id == R.id.btn_unlock) {
            showOpenDoorDialog();
        } else if (id == R.id.ib_call_speaker) {
            handleMute();
        } else if (id == R.id.tv_camera_turn) {
            turnCamera();
        }
    }
}
