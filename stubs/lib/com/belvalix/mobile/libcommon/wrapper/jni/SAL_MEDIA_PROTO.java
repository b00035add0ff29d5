/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.SAL_MEDIA_PROTO).
 * Media transport profiles.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class SAL_MEDIA_PROTO {
    public static final int SAL_PROTO_RTPAVP = 0;
}
