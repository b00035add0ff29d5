/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE).
 * Registration states of a SIP line.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class LINE_STATE {
    public static final int LINE_STATE_DISABLE = 0;
    public static final int LINE_STATE_REGISTERING = 1;
    public static final int LINE_STATE_REGISTERED = 2;
    public static final int LINE_STATE_REGISTER_FAIL = 3;
    public static final int LINE_STATE_UNKNOW = 4;
}
