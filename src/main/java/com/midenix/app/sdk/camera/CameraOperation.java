/*
 * Lists the actions a camera view can request, from playback toggles to capture.
 */
package com.midenix.app.sdk.camera;

/**
 * 摄像头操作
 */

public enum CameraOperation {
    PLAYANDSTOP,  //播放或暂停
    PLAYSOUND,    //开关音效
    OPENMIC,      //开关麦克风
    VIDEOLEVEL,   //切换超高清等级
    CAPTURE,      //抓拍
    RECORD,       //录像
}
