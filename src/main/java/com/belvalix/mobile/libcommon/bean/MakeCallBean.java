/*
 * What the app asks MediaManager.makeCall to call.
 */
package com.belvalix.mobile.libcommon.bean;

public class MakeCallBean {
    public String remoteUserName;
    public String remoteDisplayName;
    public int callVideoMode;
}
