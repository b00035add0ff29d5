/*
 * Pairs an AppDevice with a category string for grouping.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppDevice;

public class DeviceCategory {
    public String category;
    public AppDevice appDevice;
}
