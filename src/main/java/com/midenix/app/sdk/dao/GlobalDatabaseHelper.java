/*
 * The database shared by all accounts on this device (iMagicHome_global.sqlite): the remembered
 * accounts (AppSimpleUser) and the last gateway host each account reached (AppNetworkScore).
 */
package com.midenix.app.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midenix.app.sdk.globalbean.AppNetworkScore;
import com.midenix.app.sdk.globalbean.AppSimpleUser;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * One SQLite file, named SDKDatabaseManager.DATABASE_PREFIX plus "_global.sqlite", is opened at
 * schema version 1 with the default cursor factory.
 */
public class GlobalDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static GlobalDatabaseHelper instance;

    private GlobalDatabaseHelper(Context context) {
        super(context, SDKDatabaseManager.DATABASE_PREFIX + "_global.sqlite", null, 1);
    }

    /**
     * This is synchronized, so two threads that arrive together cannot build two helpers on the
     * same file. It keeps the application context, so an Activity passed in is not held for the
     * life of the process.
     */
    public static synchronized GlobalDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * This runs only when the file does not exist yet. Both tables share one try block, so if the
     * first createTable fails, the second is skipped and the error is only printed.
     */
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, AppSimpleUser.class);
            TableUtils.createTable(connectionSource, AppNetworkScore.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * This is left empty, so raising the version number would keep the existing tables exactly as
     * they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
