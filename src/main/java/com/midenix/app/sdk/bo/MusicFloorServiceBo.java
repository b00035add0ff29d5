/*
 * Groups one floor with the music room entries built for it; callers fill and read these
 * references, and nothing here computes anything.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MusicFloorServiceBo implements Serializable{
    private AppFloor appFloor;
    /**
     * Starts as an empty list, and getRooms returns it uncopied, so rooms added through the getter
     * stay here until setRooms replaces the list.
     */
    private List<MusicRoomServiceBo> rooms=new ArrayList<>();
    public AppFloor getAppFloor() {
        return appFloor;
    }
    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }
    public List<MusicRoomServiceBo> getRooms() {
        return rooms;
    }
    public void setRooms(List<MusicRoomServiceBo> rooms) {
        this.rooms = rooms;
    }
}
