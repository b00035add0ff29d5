/*
 * Stand-in for the native RTSP client library of the intercom (SWIG enum RTSPC_WRAP_RECV_MSG:
 * what the client reports to its callback).
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

public class RTSPC_WRAP_RECV_MSG {
    public static final int RTSPC_WRAP_RECV_MSG_MONITOR_ESTABLISHED = 1;
    public static final int RTSPC_WRAP_RECV_MSG_MONITOR_FINISHED = 2;
}
