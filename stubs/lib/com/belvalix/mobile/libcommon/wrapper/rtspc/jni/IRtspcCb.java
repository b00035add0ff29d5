/*
 * Stand-in for the native RTSP client library of the intercom (director base of the RTSP callback;
 * the app overrides it in RtspcWrap).
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

public class IRtspcCb {
    public int onMessage(int msgId, long wParam, long lParam, MONITOR_DATA data) {
        return 0;
    }
}
