/*
 * Plain holder for a camera entry: a display name, an int vender code, a device id and a
 * background image string, with no checks on any of them.
 */
package com.midenix.app.sdk.bo;

import java.io.Serializable;

public class CameraVenderModel implements Serializable{
    private String name;
    /**
     * Stored exactly as given; this class attaches no meaning to its values.
     */
    private int vender;
    private int deviceId;
    /**
     * Null until setBgImage is called.
     */
    private String bgImage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getVender() {
        return vender;
    }

    public void setVender(int vender) {
        this.vender = vender;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }
}
