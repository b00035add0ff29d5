/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.H264_RATE_CTRL).
 * H.264 rate control.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class H264_RATE_CTRL {
    public static final int RATE_CBR = 0;
    public static final int RATE_CRF = 1;
}
