package com.belvalix.mobile.smartplussdk.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.midenix.app.imagichome.utils.SharedPreferencesTools;

import cn.jpush.android.api.JPushInterface;

/**
 * Push token of this device for the intercom SDK.
 */
public class VolleyRequestTools {
    /**
     * Reads the device's push registration id and keeps it in app_conf/push_token; returns it, or
     * null while push has not registered yet.
     */
    public static String getFcmToken(Activity activity) {
        String token = JPushInterface.getRegistrationID(activity.getApplicationContext());
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        SharedPreferencesTools.putString(activity, "app_conf", "push_token", token);
        return token;
    }
}
