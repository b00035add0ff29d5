/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.CALL_VIDEO_MODE).
 * Video modes of a call.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class CALL_VIDEO_MODE {
    public static final int CALL_VIDEO_MODE_AUDIO_ONLY = 0;
    public static final int CALL_VIDEO_MODE_VIDEO_WITH_AUDIO = 1;
}
