/*
 * Middle level of the clock picker tree: one room and the ClockObjectPickerBo entries listed under
 * it.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClockRoomPickerBo implements Serializable{

    private AppRoom appRoom;

    /**
     * Starts empty rather than null, and getObjectList hands out this same list, so entries
     * appended through it are kept here.
     */
    private List<ClockObjectPickerBo> objectList=new ArrayList<>();

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public List<ClockObjectPickerBo> getObjectList() {
        return objectList;
    }

    public void setObjectList(List<ClockObjectPickerBo> objectList) {
        this.objectList = objectList;
    }
}
