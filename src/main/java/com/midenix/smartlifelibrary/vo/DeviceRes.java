/*
 * Holds an AppDevice together with its floor and room names as strings.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;

public class DeviceRes {
    public AppDevice appDevice;
    public String floorName;
    public String roomName;
}
