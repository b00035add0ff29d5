/*
 * Pairs a room with its floor in one flat object, instead of nesting rooms under a floor as the
 * floor service classes do.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;

/**
 * 安防房间服务类
 */
public class SecurityRoomServiceBo implements Serializable{
    private AppRoom appRoom;
    /**
     * Set separately from appRoom, so nothing here ensures that the room belongs to this floor.
     */
    private AppFloor appFloor;
    public AppFloor getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }
}
