/*
 * Stand-in for the native SIP engine library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.jni.rl_time_val).
 * A time stamp of a call.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class rl_time_val {
    private int sec;
    private int msec;

    public int getSec() { return sec; }
    public void setSec(int v) { this.sec = v; }
    public int getMsec() { return msec; }
    public void setMsec(int v) { this.msec = v; }
}
