package com.midenix.app.sdk.utils;

/**
 * 保存图片分类
 */
public enum SDKImageSaveType {
    /**
     * 房间
     */
    ROOM,

    /**
     * 设备
     */
    DEVICE,

    /**
     * 场景
     */
    SCENE,
    /**
     * 用户头像
     */
    AVTAR,

    /**
     * 全景照片
     */
    VR;
}
