/*
 * Serializable record joining an AppDevice with floor, room and device names and one
 * remote-control code and its name.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;

import java.io.Serializable;

public class DeviceWithRc implements Serializable {

    public String floorName; //楼层的名称
    public String roomName;  //房间的名称
    public String deviceName;  //设备的名称
    public String RcName;       //遥控码名称
    public String rcCode;         //遥控码
    public AppDevice appDevice;

}
