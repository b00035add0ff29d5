/*
 * Carries one room, two counts and a device list, all set by callers. Nothing here derives the
 * counts from the list or keeps them consistent with it.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐房间服务类
 */
public class MusicRoomServiceBo implements Serializable{
    private AppRoom appRoom;
    /**
     * Stays 0 until setObjectCounts is called.
     */
    private int objectCounts;//智能对象数量
    /**
     * The explicit 0 is the same as the default int value.
     */
    private int activeCounts = 0;//激活数量
    /**
     * Starts as null, unlike the floor's room list, so readers must check for null before
     * iterating unless a caller has set it.
     */
    private List<AppDevice> devices;

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public int getObjectCounts() {
        return objectCounts;
    }

    public void setObjectCounts(int objectCounts) {
        this.objectCounts = objectCounts;
    }

    public int getActiveCounts() {
        return activeCounts;
    }

    public void setActiveCounts(int activeCounts) {
        this.activeCounts = activeCounts;
    }

    public List<AppDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<AppDevice> devices) {
        this.devices = devices;
    }
}
