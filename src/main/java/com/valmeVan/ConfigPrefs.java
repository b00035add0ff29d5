/*
 * Static helpers that read and write the "config_data" SharedPreferences file: a boolean
 * fake-camera flag and arbitrary string settings by key. Each method logs and returns a default
 * (false, null or nothing) when the context or preferences are unavailable. Writes use commit,
 * which saves synchronously.
 */
package com.valmeVan;

import android.content.Context;
import android.content.SharedPreferences;

import com.belvalix.mobile.libcommon.utils.Log;

public final class ConfigPrefs {
    public static boolean isUsingFakeCamera(Context context) {
        SharedPreferences sharedPreferences;
        
        if (context == null) {
            Log.e("context is null");
            return false;
        }
        
        sharedPreferences = context.getSharedPreferences("config_data", 0);
        
        if (sharedPreferences == null) {
            Log.e("context is null");
            return false;
        }
        
        // Defaults to true when the flag was never written.
        return sharedPreferences.getBoolean("is_using_fake_camera", true);
    }

    public static String getConfig(Context context, String key ) {
        SharedPreferences sharedPreferences;
        
        if (context == null) {
            Log.e("context is null");
            return null;
        }

        // An empty key returns null without touching preferences.
        if (key.isEmpty()) {
            Log.e("key string is null");
            return null;
        }

        sharedPreferences = context.getSharedPreferences("config_data", 0);
        
        if (sharedPreferences == null) {
            Log.e("sharedPreferences is null");
            return null;
        }
        
        // Missing keys return null.
        return sharedPreferences.getString(key, null);
    }

    public static void setUsingFakeCamera(Context context, boolean enabled) {
        SharedPreferences.Editor editor;
        SharedPreferences sharedPreferences;
        
        if (context == null) {
            Log.e("context is null");
            return ;
        }
        sharedPreferences = context.getSharedPreferences("config_data", 0);
        
        if (sharedPreferences == null) {
            Log.e("sharedPreferences is null");
            return ;
        }
        editor = sharedPreferences.edit();

        if (editor == null) {
            Log.e("editor is null");
            return ;
        }

        editor.putBoolean("is_using_fake_camera", enabled);
        // The boolean that commit returns is ignored.
        editor.commit();
    }

    public static void setConfig(Context context, String key, String val) {
        SharedPreferences.Editor editor;
        SharedPreferences sharedPreferences;
        
        if (context == null) {
            Log.e("context is null");
            return ;
        }

        if (key.isEmpty()) {
            Log.e("key string is null");
            return ;
        }

        sharedPreferences = context.getSharedPreferences("config_data", 0);
        if (sharedPreferences == null) {
            Log.e("sharedPreferences is null");
            return ;
        }
        
        editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("editor is null");
            return ;
        }

        editor.putString(key, val);
        // Writing a null val through putString removes the key, so getConfig then returns null.
        editor.commit();
    }
}
