/*
 * Logging of the intercom SDK under one tag, with an optional tag of the caller's own.
 */
package com.belvalix.mobile.libcommon.utils;

public class Log {
    public static final String TAG = "AKTalkSDK";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }
}
