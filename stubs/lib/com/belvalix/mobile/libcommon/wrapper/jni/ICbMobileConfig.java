/*
 * Stand-in for the native SIP engine library of the intercom (director base ICbMobileConfig).
 * The engine reads its configuration through these calls (category id, key id) and writes status
 * back, e.g. the line state. The app overrides them (CbMobileConfig); the base answers defaults.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class ICbMobileConfig {
    public double getFloat(int catId, int keyId, double defaultVal) {
        return defaultVal;
    }

    public int getInt(int catId, int keyId, int defaultVal) {
        return defaultVal;
    }

    public String getString(int catId, int keyId, String defaultVal) {
        return defaultVal;
    }

    public String getUserAgent() {
        return "";
    }

    public int setFloat(int catId, int keyId, double value) {
        return -1;
    }

    public int setInt(int catId, int keyId, int value) {
        return -1;
    }

    public int setString(int catId, int keyId, String value) {
        return -1;
    }
}
