/*
 * Stores one row of audio processing switches and an AGC target in an SQLite table and exposes it
 * as audioData. initialize creates the table and calls loadConfig. loadConfig reads the first row,
 * or, when the table is empty, inserts defaults and reads again. toContentValues is the single
 * mapping from AudioData fields to column names used for that insert.
 */
package com.valmeVan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belvalix.mobile.libcommon.bean.AudioData;

public final class AudioConfigStore extends DatabaseStore {
    @Override
    // com.valmeVan.DatabaseStore
    public final int initialize(Context context) {
        super.initialize(context);
        synchronized (this.self) {
            // createTable returns -1 only for null arguments, so with these constant arguments
            // loadConfig always runs.
            if (createTable("Audio", "rowid INTEGER PRIMARY KEY AUTOINCREMENT, IsCancellation SMALLINT, IsCNG SMALLINT, IsVAD SMALLINT, IsAGCSendingSide SMALLINT, IsAGCReceivingSide SMALLINT, AGCTarget INTEGER ") >= 0) {
                loadConfig();
            }
        }
        return 0;
    }

    public AudioConfigStore(Context context) {
        initialize(context);
    }

    public static AudioConfigStore instance = null;

    public synchronized static AudioConfigStore getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new AudioConfigStore(context);
        }
        return instance;
    }

    public final void loadConfig() {
        AudioData loadData  = new AudioData();
        Cursor cursor = this.helper.queryTable("Audio", null, false);
        if (cursor == null) {
            return;
        }
        // Empty table: audioData is cleared, a row with every switch on and AGCTarget 3 is
        // inserted, and loadConfig recurses once to read it back; if the insert fails audioData
        // stays null.
        if (!cursor.moveToFirst()) {
            cursor.close();
            this.audioData = null;
            AudioData defaultData = new AudioData();
            defaultData.isEchoCancellation = true;
            defaultData.isCNG = true;
            defaultData.isVAD = true;
            defaultData.isAGCSendingSide = true;
            defaultData.isAGCReceivingSide = true;
            defaultData.agcTarget = 3;
            synchronized (this.self) {
                if (insertRow("Audio", "rowid", toContentValues(defaultData)) >= 0) {
                    loadConfig();
                }
            }
            return;
        }
        // Only the first row is read; the flags were stored from Booleans and come back as
        // integers, so any value above 0 means true.
        loadData.isEchoCancellation =  cursor.getInt(cursor.getColumnIndex("IsCancellation")) > 0;
        loadData.isCNG = cursor.getInt(cursor.getColumnIndex("IsCNG")) > 0;
        loadData.isVAD = cursor.getInt(cursor.getColumnIndex("IsVAD")) > 0;
        loadData.isAGCSendingSide = cursor.getInt(cursor.getColumnIndex("IsAGCSendingSide")) > 0;
        loadData.isAGCReceivingSide = cursor.getInt(cursor.getColumnIndex("IsAGCReceivingSide")) > 0;
        loadData.agcTarget = cursor.getInt(cursor.getColumnIndex("AGCTarget"));
        cursor.close();
        this.audioData = loadData;
    }

    public static ContentValues toContentValues(AudioData data) {
        ContentValues values = new ContentValues();
        values.put("IsCancellation", Boolean.valueOf(data.isEchoCancellation));
        values.put("IsCNG", Boolean.valueOf(data.isCNG));
        values.put("IsVAD", Boolean.valueOf(data.isVAD));
        values.put("IsAGCSendingSide", Boolean.valueOf(data.isAGCSendingSide));
        values.put("IsAGCReceivingSide", Boolean.valueOf(data.isAGCReceivingSide));
        values.put("AGCTarget", Integer.valueOf(data.agcTarget));
        return values;
    }

    public AudioData audioData = null;
}
