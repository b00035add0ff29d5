/*
 * A media slot of CallMediaManager: the engine channels of one call or monitor.
 */
package com.belvalix.mobile.libcommon.bean;

public class Channel {
    public int channelAudioId = -1;
    public int channelVideoId = -1;
    public int callId = -1;
    /** Bits: 1 audio, 2 video, 4 recording, 8 monitor. */
    public int status = 0;
    public boolean useFakeCamera = false;
    public int fakeCameraFd = -1;
}
