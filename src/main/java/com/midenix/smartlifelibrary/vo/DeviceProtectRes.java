/*
 * Bundles an AppDevice, an AppScene and the AppFloor and AppRoom they relate to into one result
 * object.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;

public class DeviceProtectRes {
    public AppDevice appDevice;
    public AppScene appScene;
    public AppFloor appFloor;
    public AppRoom appRoom;
}
