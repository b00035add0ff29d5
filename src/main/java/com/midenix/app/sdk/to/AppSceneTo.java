/*
 * A scene as sent to the cloud with a family member.
 */
package com.midenix.app.sdk.to;


/**
 * This mirrors AppDeviceTo but holds a scene number and a sid instead of device fields. It also
 * adds imageUrl, placeholderImage and type.
 */
public class AppSceneTo {

    /**
     * sid is text and scene is an int. The two are stored independently, so both must be set for a
     * scene to carry both identifiers.
     */
    private String sid;
    /**
     * floorid and roomid are not taken from appFloor and appRoom. Keep them consistent by hand
     * when either one changes.
     */
    private int floorid;
    private int roomid;
    private int scene;
    private int category;
    private String name;
    private String alias;
    private String imageUrl;
    private String placeholderImage;
    /**
     * type and category are separate raw int codes, and neither setter validates its value.
     */
    private int type;
    private int isSecurity;
    /**
     * iorder is only a number, and nothing here keeps it unique among scenes.
     */
    private int iorder;
    /**
     * The getters return the same nested floor and room objects, not copies, so edits made through
     * them change this scene's data.
     */
    private AppFloorTo appFloor;
    private AppRoomTo appRoom;

    public AppSceneTo() {
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
