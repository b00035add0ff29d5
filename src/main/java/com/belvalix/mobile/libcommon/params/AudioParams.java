/*
 * Audio parameters of a call, built from the negotiated media.
 */
package com.belvalix.mobile.libcommon.params;

public class AudioParams {
    public String remoteAddr;
    public String codecName;
    public int localPort;
    public int remotePort;
    public int rxPt;
    public int ptime;
    public int ecMode;
    public int cng;
    public int vad;
    public int agcSend;
    public int agcRecv;
    public int agcTarget;
    public int filtForgetFactor;
    public int preview;
    public int sendrecv;
}
