/*
 * Holds one room with a list of SensorItemBo entries; it is the per-room level under
 * SensorFloorServiceBo.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 传感器房间服务类
 */
public class SensorRoomServiceBo implements Serializable{
    private AppRoom appRoom;
    /**
     * Empty by default and returned live by getSensorItemBos, so entries added through the getter
     * are kept here. setSensorItemBos may replace the list with null.
     */
    private List<SensorItemBo> sensorItemBos = new ArrayList<>();
    public AppRoom getAppRoom() {
        return appRoom;
    }
    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }
    public List<SensorItemBo> getSensorItemBos() {
        return sensorItemBos;
    }
    public void setSensorItemBos(List<SensorItemBo> sensorItemBos) {
        this.sensorItemBos = sensorItemBos;
    }
}
