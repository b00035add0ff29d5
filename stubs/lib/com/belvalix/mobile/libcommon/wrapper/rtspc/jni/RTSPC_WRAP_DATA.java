/*
 * Stand-in for the native RTSP client library of the intercom (SWIG face com.belvalix.mobile.libcommon.wrapper.rtspc.jni.RTSPC_WRAP_DATA).
 * A monitor request: the RTSP URL, monitor id, nonce and the account that asks.
 */
package com.belvalix.mobile.libcommon.wrapper.rtspc.jni;

public class RTSPC_WRAP_DATA {
    private String url;
    private int nMid;
    private String nonce;
    private int nManualMonitor;
    private String userAccount;

    public String getUrl() { return url; }
    public void setUrl(String v) { this.url = v; }
    public int getNMid() { return nMid; }
    public void setNMid(int v) { this.nMid = v; }
    public String getNonce() { return nonce; }
    public void setNonce(String v) { this.nonce = v; }
    public int getNManualMonitor() { return nManualMonitor; }
    public void setNManualMonitor(int v) { this.nManualMonitor = v; }
    public String getUserAccount() { return userAccount; }
    public void setUserAccount(String v) { this.userAccount = v; }
}
