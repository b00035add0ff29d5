/*
 * Integer codes 0 to 9 for positions on the remote-control home screen: the key panel, the four
 * edges of the gesture area, up, down, back, menu and the central confirm.
 */
package com.midenix.app.sdk.utils;

public class RCConstant {
    /**
     * 首页面板
     */
    public static final int RC_POSITION_KEYPANEL = 0;

    /**
     * 首页触屏手势区域
     */
    //4个边界
    public static final int RC_POSITION_GESTURE_TOP = 1;
    public static final int RC_POSITION_GESTURE_BOTTOM = 2;
    public static final int RC_POSITION_GESTURE_LEFT = 3;
    public static final int RC_POSITION_GESTURE_RIGHT = 4;
    /**
     * UP and DOWN are codes of their own, separate from the TOP and BOTTOM edges.
     */
    public static final int RC_POSITION_GESTURE_UP = 5;
    public static final int RC_POSITION_GESTURE_DOWN = 6;
    public static final int RC_POSITION_GESTURE_BACK = 7;

    public static final int RC_POSITION_GESTURE_MENU = 8;

    //中心确认
    public static final int RC_POSITION_GESTURE_OK = 9;
}
