/*
 * Serializable room summary that keeps the counts, security status, names, ids and background
 * image URL as strings, alongside the AppRoom object and its device list.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppRoom;

import java.io.Serializable;
import java.util.List;

//房间首页数据
public class AppRoomVo implements Serializable{
    public String security; //安防状况
    public String allNum;   //设备总数
    public String usedNum;  //使用设备数
    public String floorName;//楼层名称
    public String roomName;  //房间名称
    public String rooomId;    //手机房间id
    public String floorId;      //楼层id
    public String roomImageUrl;  //房间背景
    public AppRoom appRoom;
    public List<AppDevice> devices;
}
