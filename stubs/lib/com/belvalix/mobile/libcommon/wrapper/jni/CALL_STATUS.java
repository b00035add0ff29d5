/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.CALL_STATUS).
 * States of a call.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class CALL_STATUS {
    public static final int CALL_STATUS_TRYING = 1;
    public static final int CALL_STATUS_RINGING = 2;
    public static final int CALL_STATUS_TALKING = 3;
    public static final int CALL_STATUS_FINISHED = 4;
}
