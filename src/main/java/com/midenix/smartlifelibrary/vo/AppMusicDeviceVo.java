/*
 * Serializable holder that pairs a music device with the floor and room objects it belongs to, for
 * display.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;

//音乐设备需要显示的字段
public class AppMusicDeviceVo implements Serializable {
    public AppDevice device;      //设备
    public AppFloor appFloor;     //楼层名称
    public AppRoom appRoom;       //房间名称
}
