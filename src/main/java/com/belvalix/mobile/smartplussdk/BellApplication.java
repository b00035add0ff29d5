/*
 * The application layer of the door intercom, between the SDK's application and the app's
 * TApplication. initApplication() is called by TApplication once consent is given; it starts the
 * intercom's media layer with a listener that passes the SDK's events to the screens as
 * org.simple.eventbus Messages (1 call established, 2 call ended, 3 line state in arg2, 4 monitor
 * established, 5 monitor ended) and rings CallActivity on an incoming call.
 */
package com.belvalix.mobile.smartplussdk;

import android.content.Intent;
import android.os.Message;

import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.smartplussdk.view.CallActivity;
import com.midenix.app.sdk.SDKApplication;

import org.simple.eventbus.EventBus;

public class BellApplication extends SDKApplication {

    //初始化门铃对讲
    public void initApplication() {
        MediaManager.initAKTalkSDK(this, new ISipMessageListener() {
            @Override
            public void sipMessageEstablishedCall(CallDataBean callDataBean) {
                post(1, callDataBean.callId, 0, callDataBean);
            }

            @Override
            public void rtspMessageEstablishedMonitor(int monitorId, SurfaceViewsParams surfaceViewsParams) {
                post(4, monitorId, 0, surfaceViewsParams);
            }

            @Override
            public void sipMessageIncomingCall(CallDataBean callDataBean) {
                Intent intent = new Intent(BellApplication.this, CallActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("callId", callDataBean.callId);
                intent.putExtra("callOut", 0);
                intent.putExtra("videoMode", callDataBean.callVideoMode);
                intent.putExtra("remoteName", callDataBean.remoteDisplayName);
                intent.putExtra("remoteSIP", callDataBean.remoteUserName);
                startActivity(intent);
            }

            @Override
            public void sipMessageHungupCall(int callId, String reason) {
                post(2, callId, 0, reason == null ? "通话结束" : "通话结束: " + reason);
            }

            @Override
            public void sipMessageLineStatus(int line, int state) {
                post(3, line, state, null);
            }

            @Override
            public void rtspMessageFinishedMonitor(int monitorId) {
                post(5, monitorId, 0, null);
            }
        });
    }

    private static void post(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        EventBus.getDefault().post(msg);
    }
}
