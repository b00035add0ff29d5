/*
 * Start time of a call built by MediaManager.makeCall.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.rl_time_val;

public class TimeStampWrap extends rl_time_val {
}
