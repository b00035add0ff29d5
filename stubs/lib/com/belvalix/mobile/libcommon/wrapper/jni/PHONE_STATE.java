/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE).
 * Phone modes.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class PHONE_STATE {
    public static final int PHONE_STATE_READY = 0;
    public static final int PHONE_STATE_TALKING = 1;
}
