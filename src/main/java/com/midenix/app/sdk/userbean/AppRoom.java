/*
 * Maps one room row of the app_room table through ORMLite annotations, keyed by the string rid
 * rather than the int roomid. Besides plain accessors, it keeps one display rule: an empty alias
 * is stored as null, and the name shown is the alias when it has text, otherwise the room name.
 * Integer fields such as isSecurity, isDeleted and isFiltered are kept as raw ints with no range
 * check.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户中的房间
 */
@DatabaseTable(tableName = "app_room")
public class AppRoom implements Serializable {
    @DatabaseField
    private int roomid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int isSecurity;
    @DatabaseField
    private int isDeleted;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String placeholderImage;
    @DatabaseField
    private int floorid;
    /**
     * id = true makes rid the ORMLite primary key, so two rooms with the same rid are the same row
     * even if their roomid values differ.
     */
    @DatabaseField(id = true)
    private String rid;
    /**
     * Plain sort value; nothing here compares or orders rooms by it.
     */
    @DatabaseField
    private int iorder;
    @DatabaseField
    private int lastTabIndex;
    /**
     * Kept as one string exactly as given; this class neither splits nor checks it.
     */
    @DatabaseField
    private String permissions;
    @DatabaseField
    private int isFiltered;


    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getIorder() {
        return iorder;
    }

    public void setIorder(int iorder) {
        this.iorder = iorder;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public int getLastTabIndex() {
        return lastTabIndex;
    }

    public void setLastTabIndex(int lastTabIndex) {
        this.lastTabIndex = lastTabIndex;
    }

    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    public int getIsFiltered() {
        return isFiltered;
    }

    public void setIsFiltered(int isFiltered) {
        this.isFiltered = isFiltered;
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        // Turns "" into null so that every later null check also covers an empty alias; whitespace
        // such as "  " is kept as it is.
        if("".equals(alias)){
            this.alias=null;
        }else {
            this.alias = alias;
        }
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getIsSecurity() {
        return isSecurity;
    }

    public void setIsSecurity(int isSecurity) {
        this.isSecurity = isSecurity;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getUseingName() {
        // The empty check also covers an alias that reached the field without passing through
        // setAlias. For example, alias "" or null with name "Hall" returns "Hall", and alias "Den"
        // returns "Den".
        return (alias != null && !"".equals(alias)) ? alias : name;
    }
}
