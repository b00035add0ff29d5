/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.bean.EZCameraInfo: one channel of a
 * device.
 */
package com.videogo.openapi.bean;

public class EZCameraInfo {

    private String deviceSerial;
    private int cameraNo;
    private int isShared;

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    /** 0 not shared, 1 shared by the owner, 2 shared to this account. */
    public int getIsShared() {
        return isShared;
    }

    public void setIsShared(int isShared) {
        this.isShared = isShared;
    }
}
