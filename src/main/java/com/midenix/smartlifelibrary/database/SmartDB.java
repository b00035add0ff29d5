/*
 * Holds one shared SmartOrmLiteHelper, built from the first Context given to getWWDB; later calls
 * return that same instance and ignore their own Context.
 */
package com.midenix.smartlifelibrary.database;

import android.content.Context;

public class SmartDB {
    private SmartOrmLiteHelper helper;
    private static SmartDB instance;
    private SmartDB(Context context) {
        helper = new SmartOrmLiteHelper(context);
    }

    public static synchronized SmartDB getWWDB(Context context) {
        if (instance == null) {
            synchronized (SmartDB.class) {
                if (instance == null) {
                    instance = new SmartDB(context);
                }
            }
        }
        return instance;
    }

}
