/*
 * Wraps a device, a scene or both as one pickable object. Nothing here requires exactly one of
 * them to be set.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppScene;

import java.io.Serializable;

public class ProtectObjectPickerBo implements Serializable{
    private AppDevice appDevice;
    private AppScene appScene;

    /**
     * Leaves both fields null, for callers that fill them in later through the setters.
     */
    public ProtectObjectPickerBo(){

    }

    /**
     * Stores both arguments as given, null included; for example, new ProtectObjectPickerBo(null,
     * scene) makes a scene-only entry.
     */
    public ProtectObjectPickerBo(AppDevice appDevice,AppScene appScene){
        this.appDevice = appDevice;
        this.appScene = appScene;
    }

    public AppDevice getAppDevice() {
        return appDevice;
    }

    public void setAppDevice(AppDevice appDevice) {
        this.appDevice = appDevice;
    }

    public AppScene getAppScene() {
        return appScene;
    }

    public void setAppScene(AppScene appScene) {
        this.appScene = appScene;
    }
}
