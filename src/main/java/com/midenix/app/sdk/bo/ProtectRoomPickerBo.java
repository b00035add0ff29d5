/*
 * Middle level of the protect picker tree: one room and the ProtectObjectPickerBo entries listed
 * under it.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProtectRoomPickerBo implements Serializable{

    private AppRoom appRoom;

    /**
     * Starts empty rather than null, and getObjectList hands out this same list, so entries
     * appended through it are kept here.
     */
    private List<ProtectObjectPickerBo> objectList=new ArrayList<>();

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public List<ProtectObjectPickerBo> getObjectList() {
        return objectList;
    }

    public void setObjectList(List<ProtectObjectPickerBo> objectList) {
        this.objectList = objectList;
    }
}
