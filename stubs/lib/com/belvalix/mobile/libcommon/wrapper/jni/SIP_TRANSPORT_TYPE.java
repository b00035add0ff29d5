/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.SIP_TRANSPORT_TYPE).
 * SIP transports.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class SIP_TRANSPORT_TYPE {
    public static final int SIP_TRANSPORT_TYPE_UDP = 0;
    public static final int SIP_TRANSPORT_TYPE_TCP = 1;
}
