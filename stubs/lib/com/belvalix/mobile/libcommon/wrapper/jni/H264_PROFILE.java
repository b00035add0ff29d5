/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.H264_PROFILE).
 * H.264 profiles.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class H264_PROFILE {
    public static final int BASE_PROFILE = 0;
    public static final int MAIN_PROFILE = 1;
}
