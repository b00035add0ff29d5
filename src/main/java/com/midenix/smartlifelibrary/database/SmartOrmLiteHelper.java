/*
 * The library's own ORMLite database (smartlife.db) behind SmartDB; it defines no tables.
 */
package com.midenix.smartlifelibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

public class SmartOrmLiteHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "smartlife.db";
    /**
     * Raising this number makes the helper call onUpgrade for an existing database file.
     */
    private static final int DATABASE_VERSION = 1;

    public SmartOrmLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Nothing is created when the database file is first made.
     */
    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    /**
     * Empty, so a version change leaves the existing database exactly as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
