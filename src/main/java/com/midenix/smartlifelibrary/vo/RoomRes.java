/*
 * Holds an AppRoom paired with its floor name string.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppRoom;

public class RoomRes {
    public AppRoom appRoom;
    public String floorName;
}
