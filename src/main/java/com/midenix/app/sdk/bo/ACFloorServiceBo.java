/*
 * Groups one floor with the room entries built for it; callers fill and read these references, and
 * nothing here looks up or counts anything.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ACFloorServiceBo implements Serializable{
    private AppFloor appFloor;
    /**
     * Starts as an empty list rather than null, and getRooms returns this same list, so rooms
     * added through it are kept here until setRooms replaces it.
     */
    private List<ACRoomServiceBo> rooms=new ArrayList<>();
    public AppFloor getAppFloor() {
        return appFloor;
    }
    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }
    public List<ACRoomServiceBo> getRooms() {
        return rooms;
    }
    public void setRooms(List<ACRoomServiceBo> rooms) {
        this.rooms = rooms;
    }
}
