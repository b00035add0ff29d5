/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.CALLER_ID_SRC).
 * Caller id sources.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class CALLER_ID_SRC {
    public static final int CALLER_ID_SRC_FROM = 0;
}
