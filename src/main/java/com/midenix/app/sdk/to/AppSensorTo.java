/*
 * A sensor as sent to the cloud with a family member.
 */
package com.midenix.app.sdk.to;


/**
 * Each field has a getter and setter that read or replace it directly, with no checks. The public
 * no-argument constructor leaves the ints at 0 and the two object references at null, so an unset
 * id reads as 0, not as missing.
 */
public class AppSensorTo {

    private String uid;
    /**
     * floorid and roomid are stored apart from appFloor and appRoom, and no setter updates the
     * other. A caller that sets both the id and the object must keep them matching itself. For
     * example, setFloorid(2) leaves getAppFloor() as it was.
     */
    private int floorid;
    private int roomid;
    private int sensor;
    private int devtype;
    private String iconName;
    private String name;
    private String alias;
    private int iorder;
    /**
     * setAppFloor and setAppRoom keep the reference they are given without copying it. Later
     * changes to that AppFloorTo or AppRoomTo object show through the getters, and a null argument
     * is stored as null.
     */
    private AppFloorTo appFloor;
    private AppRoomTo appRoom;

    public AppSensorTo() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getSensor() {
        return sensor;
    }

    public void setSensor(int sensor) {
        this.sensor = sensor;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public AppFloorTo getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloorTo appFloor) {
        this.appFloor = appFloor;
    }

    public AppRoomTo getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoomTo appRoom) {
        this.appRoom = appRoom;
    }
}
