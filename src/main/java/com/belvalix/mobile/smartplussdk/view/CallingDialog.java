/*
 * Shows a full-screen dialog for one incoming or outgoing intercom call and drives it through the
 * call's life. The constructor reads call details from a JSON object and looks up the calling
 * device's relays in the saved device list to build a table of door-opening DTMF codes. It then
 * listens on the EventBus for established, hung-up and show-doors messages until onStop. The
 * accept, reject, mute and unlock buttons pass mCallId to the shared MediaManager, which carries
 * out the call actions.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import butterknife.ButterKnife;

import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.smartplussdk.PermissionsChecker;
import com.belvalix.mobile.smartplussdk.bean.DeviceBean;
import com.belvalix.mobile.smartplussdk.bean.RelayBean;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Dialog Dedicated to Receiving Calls
 */
public class CallingDialog extends Dialog implements View.OnClickListener {
    protected Activity context;
    private View mLayout;

    private RelativeLayout mRemoteView, mLocalView;
    private Button mBtnAccept, mBtnReject, mBtnUnlock;
    private LinearLayout mLlAccept, mLlReject, mLlUnlock;
    private TextView mTvRemoteName;
    int mVideoMode;
    /**
     * Holds -1 until getReceivedData reads a callId. setCameraTurn does nothing while it is
     * negative.
     */
    int mCallId = -1;
    /**
     * Each row is {dtmf code, door name}, built from the relays of the device whose SIP matches
     * mSip. Null when no device or relay list matches.
     */
    private String[][] mDtmfItems = null;
    private AlertDialog alertDialog;
    private ImageButton mIBtnMute;
    private boolean mIsMute = false;
    private RelativeLayout ll_call_voice_action_bar;
    private String mUserName;
    private String mSip;
    private String remoteName;
    /**
     * Starts empty so getmDtmfItemsFromDevice can loop safely when no device JSON is saved.
     */
    private ArrayList<DeviceBean> mDeviceList = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker = null;
    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA
    };
    private TextView mTvCameraTurn;
    private boolean mCameraTurn = false;

    public CallingDialog(Activity activity, JSONObject jsonObject) {
        super(activity);

        context = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated by hand and kept in mLayout so ButterKnife can bind against the
        // same view tree below.
        mLayout = inflater.inflate(R.layout.activity_bell_incomecall, null);
        setContentView(mLayout);
        setCancelable(true);
        setCanceledOnTouchOutside(false);// Set full screen
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setBackground(null);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        ButterKnife.bind(this, mLayout);


        // Must run before getReceivedData, because changeViewStatus and changeRemoteName use the
        // views found here.
        initView();// initialize View

        // Sets mSip, which getmDtmfItemsFromDevice needs, so this call has to come before the DTMF
        // lookup.
        getReceivedData(jsonObject);

        getDeviceData();// Using mSip to display a list of opening doors from the device list

        mDtmfItems = getmDtmfItemsFromDevice();

        // check Permission
        checkPermisson();

        // Registration is paired with the unregister call in onStop.
        EventBus.getDefault().register(this);
    }

    //Listen for back buttons
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press returns false without reaching Dialog's own key handling. Held or
        // repeated presses, and all other keys, go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1: // call established
                handleEstablishMessage(msg);
                break;
            case 2: // call hung up
                handleHungupMessage(msg);
                break;
            case 8: // show the door list
                showOpenDoorDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs once the call connects. It hides accept, keeps reject, and puts the remote video
     * surface into mRemoteView when the media layer supplied one.
     */
    private void handleEstablishMessage(Message msg) {
        if (msg == null)
            return;
        changeViewStatus(true, false);
        // The publisher of message 1 must put a CallDataBean in obj.
        CallDataBean callbean = (CallDataBean) msg.obj;
        SurfaceViewsParams surfaceViewsParams = callbean.surfaceViewsParams;
        if (surfaceViewsParams != null) {
            // The remote surface is raised above the dialog's own window so the video is drawn
            // over the dialog background.
            surfaceViewsParams.remoteVideo.setZOrderOnTop(true);
            surfaceViewsParams.remoteVideo.setZOrderMediaOverlay(true);
            mRemoteView.addView(surfaceViewsParams.remoteVideo);
        }
        // The unlock row appears only when at least one relay row was built.
        if (mDtmfItems != null && mDtmfItems.length > 0) {
            mLlUnlock.setVisibility(View.VISIBLE);
        } else {
            mLlUnlock.setVisibility(View.GONE);
        }
        ll_call_voice_action_bar.setVisibility(View.VISIBLE);
        // Drops the calling suffix that getReceivedData added and shows the bare remote name.
        changeRemoteName(remoteName);
    }

    private void handleHungupMessage(Message msg) {
        // For message 2, obj is expected to be the text to show before the dialog closes.
        String errorText = (String) msg.obj;
        Toast.makeText(context,errorText, Toast.LENGTH_LONG).show();
        dismiss();
    }

    private void handleAccept() {
        // mVideoMode is passed through as read from the JSON. It is 0 when the key was missing.
        MediaManager.getInstance(context).answerCall(mCallId,
                mVideoMode);
    }

    private void handleReject() {
        MediaManager.getInstance(context).hungupCall(mCallId);
        dismiss();
    }

    public void showOpenDoorDialog() {

        // Nothing opens when no relays matched, so the unlock button does nothing.
        if (mDtmfItems == null || mDtmfItems.length == 0)
            return;

        /*Means that this device supports more than one lock-opening setting*/
        int relaySize = mDtmfItems.length;
        String[] arrs = new String[relaySize];
        for (int i = 0; i < relaySize; i++) {
            // The list shows column 1, the door names. A tap at index which sends column 0 of the
            // same row.
            arrs[i] = mDtmfItems[i][1];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.open_door);
        builder.setItems(arrs, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(context, mDtmfItems[which][1], Toast.LENGTH_SHORT).show();
                openDoor(mDtmfItems[which][0]);
                // alertDialog is kept as a field so this listener can dismiss the dialog it
                // belongs to. Each call creates a new one and replaces the old reference.
                alertDialog.dismiss();
            }
        });

        alertDialog = builder.create();
        alertDialog.show();

    }

    private void openDoor(String dtmf) {

        // An empty code is ignored here instead of being sent.
        if (TextUtils.isEmpty(dtmf))
            return;

        int result = MediaManager.getInstance(context).sendDtmf(mCallId, dtmf);
        // sendDtmf returns 0 to mean the code was sent. Any other value takes the failure branch.
        if (result == 0) {
            Log.e("Door opened successfully");
            Toast.makeText(context, "开锁成功", Toast.LENGTH_LONG).show();
        } else {
            Log.e("Failed to open the door");
            Toast.makeText(context, "开锁失败", Toast.LENGTH_LONG).show();
        }
    }

    private void handleMute() {

        // The tag holds the current mute state and starts as false in initView. Example: with the
        // tag false, the icon changes to the muted drawable, the tag becomes true and
        // setMute(true) is called.
        boolean mute = (Boolean) mIBtnMute.getTag(R.id.tag_first);

        if (mute) {
            mIBtnMute.setBackgroundResource(R.drawable.call_btn_mic);
        } else {
            mIBtnMute.setBackgroundResource(R.drawable.call_btn_mic_mute);
        }
        Log.e("change mute " + !mute);
        mIBtnMute.setTag(R.id.tag_first, !mute);
        MediaManager.getInstance(context).setMute(!mute);
    }

    private void initView() {
        mRemoteView = (RelativeLayout) this.findViewById(R.id.rl_remote_video_view);
        mLocalView = (RelativeLayout) this.findViewById(R.id.rl_local_video_view);
        mBtnAccept = (Button) this.findViewById(R.id.btn_accept_call);
        mBtnReject = (Button) this.findViewById(R.id.btn_reject_call);
        mBtnUnlock = (Button) this.findViewById(R.id.btn_unlock);
        mLlAccept = (LinearLayout) this.findViewById(R.id.ll_accept_call);
        mLlReject = (LinearLayout) this.findViewById(R.id.ll_reject_call);
        mLlUnlock = (LinearLayout) this.findViewById(R.id.ll_unlock);
        mTvRemoteName = (TextView) this.findViewById(R.id.tv_top_name);
        mIBtnMute = (ImageButton) this.findViewById(R.id.ib_call_speaker);
        mTvCameraTurn = (TextView) this.findViewById(R.id.tv_camera_turn);

        mBtnAccept.setOnClickListener(this);
        mBtnReject.setOnClickListener(this);
        mBtnUnlock.setOnClickListener(this);
        mIBtnMute.setOnClickListener(this);
        mTvCameraTurn.setOnClickListener(this);

        // Gives handleMute a starting value to unbox. Without it, the Boolean cast would read a
        // null tag.
        mIBtnMute.setTag(R.id.tag_first, false);
        ll_call_voice_action_bar = (RelativeLayout) this.findViewById(R.id.ll_call_voice_action_bar);
    }

    /**
     * Called with (true, true) to ring with both buttons and with (true, false) once the call is
     * outgoing or connected. Whenever accept is hidden, the voice action bar is also shown.
     */
    private void changeViewStatus(boolean isRejectVisibility, boolean isAcceptVisibility) {
        mLlReject.setVisibility(isRejectVisibility ? View.VISIBLE : View.GONE);
        mLlAccept.setVisibility(isAcceptVisibility ? View.VISIBLE : View.GONE);
        if (!isAcceptVisibility)
            ll_call_voice_action_bar.setVisibility(View.VISIBLE);
    }

    private void changeRemoteName(String name) {
        if (mTvRemoteName == null)
            return;
        mTvRemoteName.setText(name);
    }


    /*
        call_out 1 呼出
        call_out 0 来电
     */

    private void getReceivedData(JSONObject jsonObject) {

        // With no JSON the dialog is dismissed, but the constructor still goes on with the
        // remaining setup.
        if (jsonObject == null) {
            dismiss();
            return;
        }
        // fastjson's getString returns null for a missing key, so each field falls back to a
        // default. Integer.valueOf throws NumberFormatException on non-numeric text.
        if (jsonObject.getString("callId") != null) {
            mCallId = Integer.valueOf(jsonObject.getString("callId"));
        } else {
            mCallId = -1;
        }

        int call_out = 0;
        if (jsonObject.getString("callOut") != null) {
            call_out = Integer.valueOf(jsonObject.getString("callOut"));
        }

        if (jsonObject.getString("videoMode") != null) {
            mVideoMode = Integer.valueOf(jsonObject.getString("videoMode"));
        } else {
            mVideoMode = 0;
        }

        if (jsonObject.getString("remoteName") != null) {
            remoteName = jsonObject.getString("remoteName");
        }

        if (jsonObject.getString("remoteSIP") != null) {
            mSip = jsonObject.getString("remoteSIP");
        }

        // Example: callOut "1" shows only the reject row. A missing value or any other number
        // shows both accept and reject.
        if (call_out == 1) {
            changeViewStatus(true, false);
        } else {
            changeViewStatus(true, true);
        }

        if (!TextUtils.isEmpty(remoteName)) {
            changeRemoteName(remoteName + " 呼叫");
        }
    }

    private void getDeviceData() {

        // The saved device list is keyed per user. The last login user id picks the "app_conf_"
        // store, and the list is read from its "devies" entry.
        String user_id = SharedPreferencesTools.getString(context,"last_login_user_id", "last_login_user_id", "");
        String devices_string = SharedPreferencesTools.getString(context,"app_conf_" + user_id, "devies", "");
        if (TextUtils.isEmpty(devices_string))
            return;
        // Gson turns the stored JSON array into DeviceBean objects and replaces the initial empty
        // list.
        mDeviceList = new Gson().fromJson(devices_string, new TypeToken<ArrayList<DeviceBean>>() {
        }.getType());
    }

    public String[][] getmDtmfItemsFromDevice() {
        if (TextUtils.isEmpty(mSip) || mDeviceList == null) {
            return null;
        }
        // Only the first device whose SIP equals mSip is used. A device with a null relay list
        // ends the search and returns null.
        for (DeviceBean mDeviceBean : mDeviceList) {

            if (mSip.equals(mDeviceBean.getSip())) {
                if (mDeviceBean.getRelay() == null)
                    return null;
                // There is one row per relay with a DTMF code, and relays without one are skipped.
                // Example: two relays with DTMF "1" and "2" give {{"1", nameA}, {"2", nameB}}.
                ArrayList<String[]> dtmfItems = new ArrayList<>();
                for (int mRelayIndex = 0; mRelayIndex < mDeviceBean.getRelay().size(); mRelayIndex++) {
                    // The cast shows that getRelay returns its elements untyped.
                    RelayBean relayBean = (RelayBean) mDeviceBean.getRelay().get(mRelayIndex);
                    if (TextUtils.isEmpty(relayBean.getDtmf()))
                        continue;
                    dtmfItems.add(new String[]{relayBean.getDtmf(), relayBean.getDoor_name()});

                }
                return dtmfItems.toArray(new String[0][]);
            }
        }

        return null;
    }

    private void checkPermisson() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(context);
        }
        // Only audio recording and storage are requested here. Camera permission is checked
        // separately in cameraPermission.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(context, PERMISSIONS, PERMISSION_REQUEST_CODE);
        }
    }

    private int loadLocalVideo() {

        if (mLocalView == null)
            return -1;
        DisplayMetrics dm = ((Activity) context).getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = mLocalView.getLayoutParams();
        // The box uses the short screen side for width and the long side for height, so it stays
        // portrait in any orientation. Example: 1920×1080 gives 1080×1920, divided by 5 to
        // 216×384.
        params.width = dm.widthPixels > dm.heightPixels ? dm.heightPixels
                : dm.widthPixels;
        params.height = dm.widthPixels > dm.heightPixels ? dm.widthPixels
                : dm.heightPixels;
        params.width = params.width / 5;
        params.height = params.height / 5;
        mLocalView.setLayoutParams(params);
        return 0;
    }

    private boolean getCameraTurnSP() {
        // The camera-on setting is stored in MediaManager as the opposite of its fake-camera flag,
        // and setCameraTurnSP writes it back inverted.
        return !MediaManager.getInstance(context).isUsingFakeCameraForCall();
    }

    private void setCameraTurnSP(boolean isTurn) {
        MediaManager.getInstance(context).setIsUsingFakeCameraForCall(!isTurn);
    }

    private boolean cameraPermission() {
        if (mPermissionsChecker == null) {
            mPermissionsChecker = new PermissionsChecker(context);
        }
        return !mPermissionsChecker.lacksPermissions(PERMISSIONS_CAMERA);
    }

    private void turnCamera() {

        // Without camera permission, the camera is forced off, whatever the stored setting says.
        if (!cameraPermission()) {
            Toast.makeText(context, R.string.the_camera_not_enabled,Toast.LENGTH_SHORT).show();
            setCameraTurn(false, false);
            Log.e("BelvalixTest", "The camera permission is false, so camera close");
        } else {
            // Flips the stored camera setting. isFirst is false, so local video is started or
            // stopped as well.
            setCameraTurn(false, !getCameraTurnSP());
        }
    }

    private void setLocalViewGone() {

        if (mLocalView == null)
            return;
        ViewGroup.LayoutParams params = mLocalView.getLayoutParams();
        // Shrinks the view to 1×1 pixel instead of changing its visibility.
        params.width = 1;
        params.height = 1;
        mLocalView.setLayoutParams(params);
        Log.e("BelvalixTest", "Local view gone");

    }

    private void setCameraTurn(boolean isFirst, boolean isTurn) {

        if (mLocalView == null || mCallId < 0) {
            return;
        }

        // The view state follows the permission, but setCameraTurnSP below stores isTurn as
        // requested, even when permission is missing.
        mCameraTurn = cameraPermission() && isTurn;

        Log.e("BelvalixTest", "cameraPermission is " + cameraPermission() + ",cameraTurn is " + isTurn);
        Log.e("BelvalixTest", "isFirst is " + isFirst + ",mCameraTurn is " + mCameraTurn);

        setCameraIcon(mCameraTurn);

        if (!mCameraTurn) {
            setLocalViewGone();
        } else {
            loadLocalVideo();
        }

        // When isFirst is true, only the layout size changes. Starting or stopping the local
        // stream happens only on later calls.
        if (!isFirst) {

            if (mCameraTurn) {
                SurfaceViewsParams surfaceParams =
                        MediaManager.getInstance(context).startLocalVideo(mCallId);
                // Clears any earlier preview so repeated turns do not stack surfaces in
                // mLocalView.
                mLocalView.removeAllViews();
                if (surfaceParams != null) {
                    mLocalView.addView(surfaceParams.localVideo);
                }
                Log.e("BelvalixTest", "Turn camera, show local view");
            } else {
                MediaManager.getInstance(context).stopLocalVideo(mCallId);
                Log.e("BelvalixTest", "Turn camera, hide local view");
            }

            Log.e("BelvalixTest", "Turn camera, update view ");
        }

        setCameraTurnSP(isTurn);
    }

    private void setCameraIcon(boolean mCameraTurn) {

        if (mTvCameraTurn == null)
            return;
        mTvCameraTurn.setText(mCameraTurn ? R.string.turn_off_camera : R.string.turn_on_camera);
        Drawable icon = context.getResources().getDrawable(mCameraTurn ? R.drawable.ic_camera_on : R.drawable.ic_camera_off);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        mTvCameraTurn.setCompoundDrawables(null, icon, null, null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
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
