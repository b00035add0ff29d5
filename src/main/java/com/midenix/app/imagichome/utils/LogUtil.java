/*
 * Wraps android.util.Log behind one static isDebug switch and uses the fixed tag "open" unless the
 * caller supplies a tag. Every message passes through createLog before it is written.
 */
package com.midenix.app.imagichome.utils;

import android.util.Log;

public class LogUtil {

    //开关
    public static boolean isDebug = true;

    private static final String TAG = "open";

    //级别 i
    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, createLog(msg));
        }
    }

    //级别 d
    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, createLog(msg));
    }

    //级别 e
    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, createLog(msg));
    }

    //级别 v
    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, createLog(msg));
    }

    //级别 i
    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, createLog(msg));
        }
    }

    //级别 d
    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, createLog(msg));
    }

    //级别 e
    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, createLog(msg));
    }

    //级别 v
    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, createLog(msg));
    }

    /**
     * Adds a constant "[:]" prefix, so "hello" is logged as "[:]hello"; a null message gives
     * "[:]null".
     */
    private static String createLog(String log) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append(":");
        buffer.append("]");
        buffer.append(log);
        return buffer.toString();
    }
}
