/*
 * Holds one room with its scene list and sensor list; it is the per-room entry under AllFloorBo.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AllRoomBo implements Serializable{
    private AppRoom appRoom;
    //场景列表
    private List<AppScene> scenes=new ArrayList<>();
    //传感器列表
    private List<AppSensor> sensors=new ArrayList<>();

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    /**
     * Returns the live list rather than a copy, so scenes added through it change this object
     * directly.
     */
    public List<AppScene> getScenes() {
        return scenes;
    }

    /**
     * Replaces the list reference; passing null undoes the empty default, and later getScenes
     * calls return null.
     */
    public void setScenes(List<AppScene> scenes) {
        this.scenes = scenes;
    }

    /**
     * Like getScenes, this returns the same list object, not a copy.
     */
    public List<AppSensor> getSensors() {
        return sensors;
    }

    /**
     * A null argument here also makes getSensors return null.
     */
    public void setSensors(List<AppSensor> sensors) {
        this.sensors = sensors;
    }
}
