/*
 * Maps one scene row of app_system_scene through ORMLite, keyed by the string sid, and builds the
 * labels shown for it. The appRoom and appFloor fields are not columns; callers must attach them
 * before the full-name methods can prefix the floor and room names. Without them, those methods
 * fall back to the scene's own alias or name. Alias handling follows the same rule as the room and
 * sensor types: the setter stores "" as null.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 用户中的场景
 */
@DatabaseTable(tableName = "app_system_scene")
public class AppScene implements Serializable {
    @DatabaseField
    private int scene;
    @DatabaseField
    private String name;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int isSecurity;
    @DatabaseField
    private int isDeleted;
    @DatabaseField
    private String placeholderImage;
    @DatabaseField
    private int roomid;
    @DatabaseField
    private int floorid;
    /**
     * The ORMLite primary key; the int scene, roomid and floorid values are plain columns and are
     * not enforced as unique or as links.
     */
    @DatabaseField(id = true)
    private String sid;
    @DatabaseField
    private int iorder;
    @DatabaseField
    private int type;
    @DatabaseField
    private int category;
    private AppRoom appRoom;
    private AppFloor appFloor;

    public AppFloor getAppFloor() {
        return appFloor;
    }

    public void setAppFloor(AppFloor appFloor) {
        this.appFloor = appFloor;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setAlias(String alias) {
        // An empty alias becomes null, while a whitespace-only alias is kept, which
        // getNotEmptyUseingName then skips.
        if("".equals(alias)){
            this.alias=null;
        }else {
            this.alias = alias;
        }
    }

    public String getPlaceholderImage() {
        return placeholderImage;
    }

    public void setPlaceholderImage(String placeholderImage) {
        this.placeholderImage = placeholderImage;
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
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

    public AppRoom getAppRoom() {
        return appRoom;
    }

    public void setAppRoom(AppRoom appRoom) {
        this.appRoom = appRoom;
    }

    public String getUseingName() {
        // Checks only for null, so an alias of "  " is returned as is.
        return alias != null ? alias : name;
    }

    public String getNotEmptyUseingName() {
        // Trims before testing, so alias "  " with name "Movie" gives "Movie".
        return (alias != null && alias.trim().length() > 0) ? alias : name;
    }

    public String getFullUseingName() {
        // The first branch wins when the scene has its own alias or when either parent is missing,
        // and then the stored alias is returned as it is, or the name when there is no alias.
        if ((alias != null && alias.length() != 0) || appFloor == null || appRoom == null) {
            return (alias != null && alias.length() != 0) ? alias : name;
        }
        // A room alias takes the place of both the floor and room parts: room alias "Den" with
        // scene name "Movie" gives "Den Movie".
        if (appRoom.getAlias() != null && appRoom.getAlias().length() != 0) {
            return appRoom.getAlias() + " " + getName();
        }
        // With no room alias, a floor alias still comes with the room's plain name: "Upper",
        // "Hall", "Movie" gives "Upper Hall Movie"; with no alias at all, floor name "F1" gives
        // "F1 Hall Movie".
        if (appFloor.getAlias() != null && appFloor.getAlias().length() != 0) {
            return appFloor.getAlias() + " " + appRoom.getName() + " " + getName();
        } else {
            return appFloor.getName() + " " + appRoom.getName() + " " + getName();
        }
    }

    public String getAbsoluteFullUseingName() {
        // Both parents are needed; with either one missing, only the scene's own non-blank label
        // is returned.
        if (appFloor == null || appRoom == null) {
            return getNotEmptyUseingName();
        }
        // Always joins three parts with single spaces, using each parent's getUseingName and the
        // scene's getNotEmptyUseingName.
        return appFloor.getUseingName() + " " + appRoom.getUseingName() + " " + getNotEmptyUseingName();
    }

}
