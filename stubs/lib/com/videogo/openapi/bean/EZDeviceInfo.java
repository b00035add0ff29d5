/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.bean.EZDeviceInfo: a device of the
 * account with its channels.
 */
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo {

    private String deviceSerial;
    private String deviceName;
    private int status;
    private int isEncrypt;
    private final List<EZCameraInfo> cameraInfoList = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /** 1 online, 2 offline. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** 1 when the video is encrypted with the device's verify code. */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
