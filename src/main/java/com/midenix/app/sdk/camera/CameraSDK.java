/*
 * Sets up the EZVIZ open SDK. initCameraSDK initializes it with the app key unless the device
 * looks like an emulator, and getEZVIZOpenSDK returns the library's shared instance.
 */
package com.midenix.app.sdk.camera;

import android.app.Application;
import android.os.Build;

import com.videogo.openapi.EZOpenSDK;

public class CameraSDK {

    /**
     * appkey
     */
    public static String ezvizAppKey = "YOUR_EZVIZ_APP_KEY";

    /**
     * 这里鉴于可以快速获取ezopensdk则进行对外开放
     */
    public static EZOpenSDK getEZVIZOpenSDK() {
        return EZOpenSDK.getInstance();
    }

    private static void initEZVIZSDK(Application app) {
        //萤石云相关参数设置
        EZOpenSDK.showSDKLog(true);
        EZOpenSDK.enableP2P(true);
        // Logging and P2P are switched on before initLib. ezvizAppKey is read at this point, so it
        // must be assigned before initCameraSDK runs.
        EZOpenSDK.initLib(app, ezvizAppKey);

    }

    public static void initCameraSDK(Application application) {
        if (!isFeatures())  //非模拟器环境下
            initEZVIZSDK(application);
        else
            System.out.println("模拟器不加载");

    }

    /**
     * 判断当前是否为模拟器环境
     */
    public static boolean isFeatures() {
        // Checks only model and manufacturer substrings, so an emulator matching none of them is
        // treated as a real device.
        return
                Build.MODEL.contains("google_sdk") ||
                        Build.MODEL.contains("Emulator") ||
                        Build.MODEL.contains("Android SDK built for x86") ||
                        Build.MANUFACTURER.contains("Genymotion");
    }

}
