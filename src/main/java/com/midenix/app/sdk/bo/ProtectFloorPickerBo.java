/*
 * Top level of a floor, room and object tree made of ProtectFloorPickerBo, ProtectRoomPickerBo and
 * ProtectObjectPickerBo; each level only holds references that callers fill in.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectFloorPickerBo implements Serializable{

    private AppFloor appFloor;

    /**
     * Empty by default and returned without copying, so callers can append rooms through getRooms.
     */
    private List<ProtectRoomPickerBo> rooms=new ArrayList<>();

    public AppFloor getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }

    public List<ProtectRoomPickerBo> getRooms() {
        return rooms;
    }

    public void setRooms(List<ProtectRoomPickerBo> rooms) {
        this.rooms = rooms;
    }
}
