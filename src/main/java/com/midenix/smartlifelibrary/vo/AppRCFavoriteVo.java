/*
 * Pairs a remote-control favorite group with plain floor, room and device name strings.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;

public class AppRCFavoriteVo {
    public String floorName;
    public String roomName;
    public String deviceName;
    public AppRCFavoriteGroup appRCFavoriteGroup;
}
