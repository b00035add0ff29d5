/*
 * Pairs a floor with its AllRoomBo entries, each of which bundles one room's scenes and sensors.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;

import java.io.Serializable;
import java.util.List;

public class AllFloorBo implements Serializable{
    private AppFloor appFloor;
    /**
     * Not initialized, so getAppRooms returns null until setAppRooms is called.
     */
    private List<AllRoomBo> appRooms;
    public AppFloor getAppFloor() {
        return appFloor;
    }
    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }
    public List<AllRoomBo> getAppRooms() {
        return appRooms;
    }

    public void setAppRooms(List<AllRoomBo> appRooms) {
        this.appRooms = appRooms;
    }
}
