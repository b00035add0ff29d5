/*
 * Serializable hand-over of the curtain service to its room screen: the room (null for all
 * rooms), its curtains and the type (0 all curtains, 1 one room).
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.List;

//窗帘服务建立房间信息；
public class CutainServiceToRoom implements Serializable {
    private AppRoom appRoom;
    private List<AppDevice> devices;
    private int type;

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public List<AppDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<AppDevice> devices) {
        this.devices = devices;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
