/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.PROFILE_LEVEL).
 * Video sizes.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class PROFILE_LEVEL {
    public static final int PROFILE_LEVEL_QCIF = 0;
    public static final int PROFILE_LEVEL_QVGA = 1;
    public static final int PROFILE_LEVEL_CIF = 2;
    public static final int PROFILE_LEVEL_VGA = 3;
    public static final int PROFILE_LEVEL_4CIF = 4;
    public static final int PROFILE_LEVEL_720P = 5;
}
