/*
 * Displays a live monitor video stream and ends it when told to or when the user leaves. onCreate
 * reads the "sip" and "url" extras and initialises MediaManager, and then the screen waits for
 * EventBus messages. Message what 4 brings the monitor id in arg1 and a SurfaceViewsParams in obj,
 * whose remote video view is placed in the container. Message what 5, the reject button and the
 * back key all call finishMonitor with the stored id and url and close the activity. mMonitorId is
 * set only by the establish message, so ending before it arrives passes the int default 0.
 */
package com.belvalix.mobile.smartplussdk.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.midenix.app.imagichome.R;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

public class MonitorActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout mRemoteView;
    private Button mBtnReject;
    private LinearLayout mLlReject;

    int mMonitorId;
    String mSip;
    String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bell_monitor);
        initView();
        // Runs before the media setup; if there is no intent it calls finish, but onCreate still
        // goes on to initialise media.
        getReceivedData();
        MediaManager.getInstance(MonitorActivity.this).initMedia(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscriber(mode = ThreadMode.MAIN)
    public void onMessage(Message message) {
        switch (message.what) {
            // monitor established
            case 4: {
                handleEstablishMessage(message);
                break;
            }
            // monitor finished
            case 5: {
                handleFinishMessage(message);
                break;
            }

            default:
                break;
        }
    }

    //for monitor
    private void handleEstablishMessage(Message msg) {
        if (null == msg) {
            return;
        }

        // Kept for finishMonitor, which needs the same id when the stream is ended.
        mMonitorId = msg.arg1;
        SurfaceViewsParams params = (SurfaceViewsParams) msg.obj;
        if (null != params) {
            // Puts the remote video surface above the window's other content so the video is not
            // hidden behind the layout.
            params.remoteVideo.setZOrderOnTop(true);
            params.remoteVideo.setZOrderMediaOverlay(true);
            // Clears the container first, so a repeated establish message replaces the video view
            // instead of stacking a second one.
            mRemoteView.removeAllViews();
            mRemoteView.addView(params.remoteVideo);
        }

    }


    //for monitor
    private void handleFinishMessage(Message msg) {
        Log.e("BelvalixTest", "finishMonitor");
        MediaManager.getInstance(MonitorActivity.this).finishMonitor(mMonitorId, mUrl);
        finish();
    }

    //for monitor
    private void handleReject() {
        Log.e("BelvalixTest", "finishMonitor");
        MediaManager.getInstance(MonitorActivity.this).finishMonitor(mMonitorId, mUrl);
        finish();
    }

    private void initView() {
        mRemoteView = (RelativeLayout)findViewById(R.id.rl_remote_video_view);
        mBtnReject = (Button)findViewById(R.id.btn_reject_monitor);
        mLlReject = (LinearLayout)findViewById(R.id.ll_reject_monitor);

        mBtnReject.setOnClickListener(this);
    }

    private void getReceivedData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mSip = intent.getStringExtra("sip");
        mUrl = intent.getStringExtra("url");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reject_monitor) {
            handleReject();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Consuming the key ensures the back key always ends the monitor through finishMonitor
            // before the activity closes.
            handleReject();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
