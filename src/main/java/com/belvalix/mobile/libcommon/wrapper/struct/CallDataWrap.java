/*
 * A call as the app describes it (MediaManager.makeCall), with its start time in milliseconds.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.CALL_DATA;

public class CallDataWrap extends CALL_DATA {
    public long mStartTime;
}
