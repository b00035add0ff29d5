/*
 * Holds an AppScene with the floor and room name strings for display.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppScene;

public class SceneRes {
    public AppScene appScene;
    public String floorName;
    public String roomName;
}
