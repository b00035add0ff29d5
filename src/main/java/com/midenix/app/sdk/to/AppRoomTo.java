/*
 * A room as sent to the cloud.
 */
package com.midenix.app.sdk.to;


/**
 * Fields start at 0 or null, and the setters store values without checking them.
 */
public class AppRoomTo {

    /**
     * The floorid places this room on a floor. Only roomid and floorid together tell apart rooms
     * that share a roomid on different floors.
     */
    private int floorid;
    private int roomid;
    private String name;
    private String alias;
    /**
     * rid is a String kept alongside the int roomid. Setting one does not change the other.
     */
    private String rid;
    private String placeholderImage;
    /**
     * isSecurity is an int flag, and any value is accepted.
     */
    private int isSecurity;

    public AppRoomTo() {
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

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public int getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(int isSecurity) {
        this.isSecurity = isSecurity;
    }
}
