/*
 * Serializable wrapper that pairs an AppRoomVo with an integer type through plain getters and
 * setters; type is 0 and the room is null until set.
 */
package com.midenix.smartlifelibrary.vo;

import java.io.Serializable;

//音乐服务建立房间信息；
public class MusicServiceToRoom implements Serializable {
    private AppRoomVo appRoomVo;
    private int type;

    public AppRoomVo getAppRoomVo() {
        return appRoomVo;
    }

    public void setAppRoomVo(AppRoomVo appRoomVo) {
        this.appRoomVo = appRoomVo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
