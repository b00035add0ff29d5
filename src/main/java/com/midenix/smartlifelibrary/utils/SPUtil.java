/*
 * SharedPreferences of the app's own settings (agree, LAU, FIRST, ANQUAN, SIGON, PARAMS4) in one
 * file of the application; a missing string is null, a missing boolean false and a missing
 * integer -1.
 */
package com.midenix.smartlifelibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static final String FILE_NAME = "smartlife_sp";
    private final SharedPreferences sp;

    private SPUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance(Context context) {
        Context app = context.getApplicationContext();
        return new SPUtil(app != null ? app : context);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return sp.getString(key, null);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public void putInteger(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInteger(String key) {
        return sp.getInt(key, -1);
    }
}
