/*
 * Video parameters of a call, built from the negotiated media (CallMediaManager.buildVideoParams).
 */
package com.belvalix.mobile.libcommon.params;

/**
 * Plain holder of one call's video settings; any field left unset stays 0 or null. The switch-like
 * settings such as nack, tmmbr, preview and sendrecv are ints rather than booleans, and h264Level
 * is the only float.
 */
public class VideoParams {
    public int localPort;
    public int remotePort;
    public int rxPt;
    public int txPt;
    public int maxbitRate;
    public int minbitRate;
    public int initbitRate;
    public int width;
    public int height;
    public int frameRate;
    public int cameraNum;
    public int degrees;
    public int mtu;
    public int hwEncAccelerate;
    public int hwDecAccelerate;
    public int nack;
    public int tmmbr;
    public int colorEnh;
    public int imageQuality;
    public int package_mode;
    public int h264Profile;
    public int h264Idr;
    public int h264RateControl;
    public int preview;
    public int sendrecv;
    public String remoteAddr;
    public String plName;
    public float h264Level;
}
