/*
 * Serializable holder that ties a SensorItemBo to the AppFloor and AppRoom objects used to show
 * where it sits.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;

public class AppSensorDeviceVo implements Serializable{
    public SensorItemBo sensorItemBo;
    public AppFloor appFloor;     //楼层名称
    public AppRoom appRoom;       //房间名称
}
