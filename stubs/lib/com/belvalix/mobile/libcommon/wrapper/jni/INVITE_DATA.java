/*
 * Stand-in for the native SIP engine library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.jni.INVITE_DATA).
 * What an outgoing INVITE carries: the account, the video mode and the number called.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class INVITE_DATA {
    private int nAccountID;
    private int nVideoMode;
    private String szCallNum;

    public int getNAccountID() { return nAccountID; }
    public void setNAccountID(int v) { this.nAccountID = v; }
    public int getNVideoMode() { return nVideoMode; }
    public void setNVideoMode(int v) { this.nVideoMode = v; }
    public String getSzCallNum() { return szCallNum; }
    public void setSzCallNum(String v) { this.szCallNum = v; }
}
