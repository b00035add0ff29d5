/*
 * A floor as sent to the cloud.
 */
package com.midenix.app.sdk.to;


/**
 * This holds a floor's number, name and alias. It is also nested inside AppDeviceTo, AppRoomTo and
 * AppSceneTo.
 */
public class AppFloorTo {

    /**
     * The floorid starts at 0 until it is set.
     */
    private int floorid;
    private String name;
    private String alias;

    public AppFloorTo() {
    }

    public int getFloorid() {
        return floorid;
    }

    public void setFloorid(int floorid) {
        this.floorid = floorid;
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
}
