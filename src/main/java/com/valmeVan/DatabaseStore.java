/*
 * Base class for SQLite-backed stores. initialize keeps the application context and creates a
 * DatabaseHelper2 for the shared database file. createTable and insertRow wrap raw SQL and inserts
 * on its writable database. Subclasses must call initialize before any other method, since helper
 * is null until then.
 */
package com.valmeVan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class DatabaseStore extends BaseModule {
    public DatabaseHelper2 helper = null;
    
    public int initialize(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        // Built even when context is null, in which case it uses whatever context field was
        // already set.
        this.helper = new DatabaseHelper2(this.context);
        return 0;
    }

    public final int createTable(String name, String val) {
        if (name == null) {
            return -1;
        }
        if (val == null) {
            return -1;
        }
        
        // name and val are pasted into the SQL text unquoted, so callers pass fixed column
        // definitions; a table that already exists is left as it is.
        String sql = "CREATE TABLE if not exists " + name + " (" + val + " )";
        this.helper.getWritableDatabase().execSQL(sql);
        return 0;
    }

    public final int insertRow(String table, String nullColumnHack, ContentValues values) {
        if (table == null) {
            return -1;
        }
        if (nullColumnHack == null) {
            return -1;
        }
        if (values == null) {
            return -1;
        }
        
        // SQLiteDatabase.insert returns the new row id or -1 on error; the cast keeps that
        // contract for ids within int range.
        return (int) this.helper.getWritableDatabase().insert(table, nullColumnHack, values);
    }
    
    public final class DatabaseHelper2 extends SQLiteOpenHelper {
        public DatabaseHelper2(Context context) {
            // File name and schema version; the open callbacks below only cache the database and
            // run no migrations.
            super(context, "AKTalkSDKConfig.db", (SQLiteDatabase.CursorFactory) null, 29);
        }
        
        public SQLiteDatabase database = null;

        /**
         * Returns an open cursor that the caller must close; the query is built by concatenation,
         * e.g. "SELECT * FROM AudioCodec ORDER BY Priority DESC".
         */
        public final Cursor queryTable(String name, String orderBy, boolean descending) {
            String sb = new String(("SELECT * FROM " + name));
            if (orderBy != null) {
                sb += (" ORDER BY " + orderBy);
            }
            if (descending) {
                sb += (" DESC");
            }
            return getWritableDatabase().rawQuery(sb, null);
        }

        @Override
        // android.database.sqlite.SQLiteOpenHelper
        public final SQLiteDatabase getWritableDatabase() {
            // Returns the database cached by onCreate, onUpgrade or onDowngrade if one was seen,
            // otherwise the one the base helper opens.
            SQLiteDatabase writableDatabase = this.database;
            if (writableDatabase == null) {
                writableDatabase = super.getWritableDatabase();
            }
            return writableDatabase;
        }
        @Override
        public final void onCreate(SQLiteDatabase db) {
            this.database = db;
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int version1, int version2) {
            this.database = db;
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int version1, int version2) {
            this.database = db;
        }
    }
}
