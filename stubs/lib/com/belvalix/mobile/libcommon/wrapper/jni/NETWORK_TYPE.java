/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.NETWORK_TYPE).
 * Network types.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class NETWORK_TYPE {
    public static final int NETWORK_TYPE_NORMAL = 0;
}
