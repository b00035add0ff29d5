/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.SIP_REDIRECT_INFO_DETECTION).
 * Redirect info detection.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class SIP_REDIRECT_INFO_DETECTION {
    public static final int SIP_REDIRECT_INFO_DETECTION_NONE = 0;
}
