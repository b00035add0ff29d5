/*
 * The media of an established RTSP monitor, handed by RtspcWrap to SipMessageHandler (what 2).
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.MONITOR_DATA;

public class MonitorDataWrap extends MONITOR_DATA {
    public MonitorDataWrap(MONITOR_DATA data) {
        super(data);
    }
}
