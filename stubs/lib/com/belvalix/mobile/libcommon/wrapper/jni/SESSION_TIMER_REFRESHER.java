/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.SESSION_TIMER_REFRESHER).
 * Session timer refreshers.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class SESSION_TIMER_REFRESHER {
    public static final int SESSION_TIMER_REFRESHER_NONE = 0;
}
