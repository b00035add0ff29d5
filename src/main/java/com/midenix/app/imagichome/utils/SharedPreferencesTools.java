/*
 * Wraps Android SharedPreferences in static helpers that write, read, list, remove and clear
 * values in a named preferences file. Every helper runs the same guard sequence: reject a null
 * context, reject a null or empty file name (and key, where one is taken), open the file with
 * MODE_PRIVATE, and for writes obtain an editor. A failed guard logs under the tag
 * SharedPreferencesTools and returns a fixed fallback instead of throwing. Writes end with
 * commit(), so they finish synchronously and report success. The class keeps no state and reopens
 * the file by name on each call.
 */
package com.midenix.app.imagichome.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

/**
 * @desc: 数据存储工具类，基于SharePreference实现。
 */


public final class SharedPreferencesTools {

    /**
     * 保存数据到SharePreference中
     *
     * @param context 上下文
     * @param table   存储文件名
     * @param key     需要存入的key
     * @param value   需要存入的值
     * @return 是否保存成功
     */
    public static boolean putString(Context context, String table, String key, String value) {
        // A null context returns false without opening any file.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        // The file name and key must both be non-null and non-empty: table "" or key null returns
        // false and stores nothing. value is not checked and goes to the editor as given.
        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        // MODE_PRIVATE keeps the file readable only by this app, and the same name resolves to the
        // same file on every call.
        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "sharedPreferences is null");
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("SharedPreferencesTools", "editor is null");
            return false;
        }

        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and returns whether the change
        // reached storage; that result becomes the method's return value.
        return editor.commit();
    }

    /**
     * 保存数据到SharePreference中
     *
     * @param context 上下文
     * @param table   存储文件名
     * @param key     需要存入的key
     * @param value   需要存入的值
     * @return 是否保存成功
     */
    public static boolean putInt(Context context, String table, String key, int value) {
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "sharedPreferences is null");
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("SharedPreferencesTools", "editor is null");
            return false;
        }

        // Same guards as putString, then the int is staged and committed, so false comes either
        // from a rejected argument or from commit().
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 保存数据到SharePreference中
     *
     * @param context 上下文
     * @param table   存储文件名
     * @param key     需要存入的key
     * @param value   需要存入的值
     * @return 是否保存成功
     */
    public static boolean putBoolean(Context context, String table, String key, boolean value) {
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "sharedPreferences is null");
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("SharedPreferencesTools", "editor is null");
            return false;
        }

        // Same guards and commit as the other writers; only the staged value type differs.
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 通过key获取SharePreference中的数据
     *
     * @param context    上下文
     * @param table      存储文件名
     * @param key        需要获取数据的key
     * @param defaultVal 默认值
     * @return 存储的值，参数无效时返回null
     */
    public static String getString(Context context, String table, String key, String defaultVal) {
        // Invalid arguments return null instead of defaultVal, so a null result can follow a bad
        // call even when a non-null default was passed.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return null;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "sharedPreferences is null");
            return null;
        }

        // Returns defaultVal when the key is absent; a value stored under this key with another
        // type makes SharedPreferences throw ClassCastException instead.
        return sharedPreferences.getString(key, defaultVal);
    }

    /**
     * 通过key获取SharePreference中的数据
     *
     * @param context    上下文
     * @param table      存储文件名
     * @param key        需要获取数据的key
     * @param defaultVal 默认值
     * @return 存储的值，参数无效时返回-1
     */
    public static int getInt(Context context, String table, String key, int defaultVal) {
        // Invalid arguments yield -1 whatever defaultVal is: with defaultVal 0 and a null key the
        // caller gets -1, not 0.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return -1;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return -1;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return -1;
        }

        return sharedPreferences.getInt(key, defaultVal);
    }

    /**
     * 通过key获取SharePreference中的数据
     *
     * @param context    上下文
     * @param table      存储文件名
     * @param key        需要获取数据的key
     * @param defaultVal 默认值
     * @return 存储的值，参数无效时返回false
     */
    public static boolean getBoolean(Context context, String table, String key, boolean defaultVal) {
        // Invalid arguments yield false whatever defaultVal is, so getBoolean(ctx, "t", "", true)
        // returns false.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        return sharedPreferences.getBoolean(key, defaultVal);
    }

    /**
     * 返回存储的所有数据
     *
     * @param context 上下文
     * @param table   存储文件名
     * @return 所有键值对，参数无效时返回null
     */
    public static Map<String, ?> getAll(Context context, String table) {
        // Only the file name is checked, since no key is involved. A valid name for a file never
        // written gives an empty map, while invalid arguments give null.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return null;
        }

        if (table == null || table.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "sharedPreferences is null");
            return null;
        }

        return sharedPreferences.getAll();
    }

    /**
     * 删除指定key对应的数据
     *
     * @param context 上下文
     * @param table   存储文件名
     * @param key     需要删除的key
     * @return 是否删除成功
     */
    public static boolean remove(Context context, String table, String key) {
        // Removing an absent key is not treated as an error here; the result is simply what
        // commit() returns.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        if (table == null || table.isEmpty() || key == null || key.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("SharedPreferencesTools", "editor is null");
            return false;
        }

        editor.remove(key);
        return editor.commit();
    }

    /**
     * 删除所有数据
     *
     * @param context 上下文
     * @param table   存储文件名
     * @return 是否清除成功
     */
    public static boolean clear(Context context, String table) {
        // Checks only context and table, then empties every key in that file, after which reads
        // return their defaults.
        if (context == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        if (table == null || table.isEmpty()) {
            Log.e("SharedPreferencesTools", "key string is null");
            return false;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences(table, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            Log.e("SharedPreferencesTools", "context is null");
            return false;
        }

        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (editor == null) {
            Log.e("SharedPreferencesTools", "editor is null");
            return false;
        }

        // The editor holds only the clear, so commit() empties the whole file in one synchronous
        // write and reports whether it succeeded.
        editor.clear();
        return editor.commit();
    }
}
