/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null", and the
 * one-argument e logs under TAG.
 */
package com.belvalix.ble_nfc_library.utils;

/**
 * Logging of the BLE/NFC door-opening SDK.
 */
public class Log {
    public static final String TAG = "Belvalix";

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
