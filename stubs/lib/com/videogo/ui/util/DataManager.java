/*
 * Stand-in for the Ezviz open SDK demo's com.videogo.ui.util.DataManager: the verify codes of
 * encrypted devices, by device serial, kept for the life of the process.
 */
package com.videogo.ui.util;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class DataManager {

    private static DataManager instance;

    private final Map<String, String> verifyCodes = new HashMap<>();

    public static synchronized DataManager getInstance(Context context) {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public synchronized String getDeviceSerialVerifyCode(String deviceSerial) {
        return verifyCodes.get(deviceSerial);
    }

    public synchronized void setDeviceSerialVerifyCode(String deviceSerial, String verifyCode) {
        if (verifyCode == null) {
            verifyCodes.remove(deviceSerial);
        } else {
            verifyCodes.put(deviceSerial, verifyCode);
        }
    }
}
