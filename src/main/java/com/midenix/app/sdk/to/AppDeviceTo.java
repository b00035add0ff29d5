/*
 * A device as sent to the cloud with a family member.
 */
package com.midenix.app.sdk.to;


/**
 * Every field is stored exactly as given. Unset ints read 0 and unset strings and nested objects
 * read null, so a receiver cannot tell a real 0 from a missing value.
 */
public class AppDeviceTo {

    private String uid;
    /**
     * floorid and roomid are kept apart from appFloor and appRoom, and nothing here keeps them in
     * step. Changing one without the other leaves the ids and the nested objects disagreeing.
     */
    private int floorid;
    private int roomid;
    private int device;
    private int devtype;
    private int category;
    /**
     * name and alias are separate fields, and neither one falls back to the other when it is null.
     */
    private String name;
    private String alias;
    private String rccode;
    private String iconName;
    private String imageOn;
    private String imageOff;
    /**
     * isSecurity is an int, not a boolean, and the setter accepts any value.
     */
    private int isSecurity;
    /**
     * iorder is a plain int. Two devices may share the same value, because nothing here enforces
     * uniqueness.
     */
    private int iorder;
    /**
     * The getters return the same nested objects that were set, not copies. A change made through
     * getAppFloor or getAppRoom therefore changes what this device carries.
     */
    private AppFloorTo appFloor;
    private AppRoomTo appRoom;

    public AppDeviceTo() {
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

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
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

    public String getRccode() {
        return rccode;
    }

    public void setRccode(String rccode) {
        this.rccode = rccode;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getImageOn() {
        return imageOn;
    }

    public void setImageOn(String imageOn) {
        this.imageOn = imageOn;
    }

    public String getImageOff() {
        return imageOff;
    }

    public void setImageOff(String imageOff) {
        this.imageOff = imageOff;
    }

    public int getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(int isSecurity) {
        this.isSecurity = isSecurity;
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
