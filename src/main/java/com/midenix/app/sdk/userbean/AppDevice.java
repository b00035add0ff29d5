/*
 * Maps one row of the app_system_device table per uid and builds display names for it. Besides the
 * stored columns it carries an AppFloor and an AppRoom that are not annotated and therefore not
 * stored. A caller sets them after loading, and the full-name methods fall back to shorter forms
 * while either is null. getUseingName, getNotEmptyUseingName, getFullUseingName and
 * getAbsoluteFullUseingName differ in how they treat an empty alias and in whether floor and room
 * names are prefixed.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "app_system_device")
public class AppDevice implements Serializable {
    @DatabaseField(id = true)
    private String uid;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int category;
    @DatabaseField
    private int devtype;
    @DatabaseField
    private String rccode;
    @DatabaseField
    private int device;
    @DatabaseField
    private String name;
    @DatabaseField
    private String imageOn;
    @DatabaseField
    private String imageOff;
    @DatabaseField
    private int roomid;
    @DatabaseField
    private int floorid;
    /**
     * iorder gets a column default of 999 in the table ORMLite creates, but a new Java object
     * still starts with 0 until set.
     */
    @DatabaseField(defaultValue = "999")
    private int iorder;
    @DatabaseField
    private int isDeleted;
    @DatabaseField
    private String iconName;
    @DatabaseField
    private int isSecurity;

   /**
    * Not a column, so a device loaded from the table has appFloor and appRoom null until they are
    * set.
    */
   private AppFloor appFloor;
   private AppRoom appRoom;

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

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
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

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * An empty alias is turned into null, so getUseingName's null test treats it as absent.
     */
    public void setAlias(String alias) {
        if("".equals(alias)){
            this.alias=null;
        }else {
            this.alias = alias;
        }
    }

    public int getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(int isSecurity) {
        this.isSecurity = isSecurity;
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
    }

    public String getRccode() {
        return rccode;
    }

    public void setRccode(String rccode) {
        this.rccode = rccode;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    /**
     * Only null counts as no alias here, so an empty alias loaded straight into the field is
     * returned as is; getNotEmptyUseingName also skips an empty alias.
     */
    public String getUseingName(){
        return alias==null?name:alias;
    }

    public String getNotEmptyUseingName(){
        return (alias!=null&&alias.length()>0)?alias:name;
    }

    /**
     * With no alias and both floor and room set, the device name gets a prefix: the room alias
     * alone if it is non-empty, else the floor alias and room name, else the floor and room names.
     * E.g. room alias "Den" and name "Lamp" give "Den Lamp". In every other case the alias itself
     * is returned, or the name when there is no alias and floor or room is missing.
     */
    public String getFullUseingName(){
        if(alias==null||alias.length()==0){
            if(appFloor!=null&&appRoom!=null){
                if(appRoom.getAlias()!=null&&appRoom.getAlias().length()!=0){
                    return appRoom.getAlias()+" "+getName();
                }else if(appFloor.getAlias()!=null&&appFloor.getAlias().length()!=0){
                    return appFloor.getAlias()+" "+appRoom.getName()+" "+getName();
                }else {
                    return appFloor.getName()+" "+appRoom.getName()+" "+getName();
                }
            }
        }
            return (alias!=null&&alias.length()!=0)?this.alias:name;
    }
    /**
     * When floor and room are both set, joins three parts with spaces: the floor's and room's
     * getUseingName and this device's getNotEmptyUseingName, e.g. "F1 Den Lamp". Otherwise it
     * returns the device's getNotEmptyUseingName alone.
     */
    public String getAbsoluteFullUseingName(){
            if(appFloor!=null&&appRoom!=null){
                return appFloor.getUseingName() + " " + appRoom.getUseingName() + " " + getNotEmptyUseingName();
            }else {
                return getNotEmptyUseingName();
            }
    }
}
