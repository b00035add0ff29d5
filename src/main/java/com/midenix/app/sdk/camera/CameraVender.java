/*
 * Holds integer codes 1 to 7 that identify camera vendors, as plain constants with no lookup or
 * validation.
 */
package com.midenix.app.sdk.camera;

/**
 * 摄像头供应商
 */

public class CameraVender {

    /**
     * 海康威视
     */
    public static final int HIKVISION = 1;
    /**
     * 萤石云
     */
    public static final int EZVIZ = 2;

    /**
     * 乐橙
     */
    public static final int LECHENG = 3;

    public static final int HIMEDIA = 4;

    public static final int YODAR = 5;

    public static final int VSTARCAM = 6;

    /**
     * FOSCAM
     */
    public static final int FOSCAM = 7;
}
