/*
 * Stand-in for the native RTSP client library of the intercom (SWIG enum RTSPC_WRAP_SEND_MSG).
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

public class RTSPC_WRAP_SEND_MSG {
    public static final int RTSPC_WRAP_SEND_MSG_START_MONITOR = 1;
    public static final int RTSPC_WRAP_SEND_MSG_STOP_MONITOR = 2;
}
