/*
 * Keeps a table of audio codec rows in SQLite and mirrors it in the in-memory codecs list.
 * initialize builds the AudioCodec table from the integer keys of a fresh AudioCodecData, fills
 * codecs, then seeds four default rows when the table is empty. loadCodecs and refreshCodecs both
 * read rows by descending Priority into new lists and swap them into codecs. getCodec only
 * searches that cached list, so it sees rows only after one of those reads has run. Writes and
 * refreshes lock on the shared self object.
 */
package com.valmeVan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.belvalix.mobile.libcommon.bean.AudioCodecData;
import com.belvalix.mobile.libcommon.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;

public final class AudioCodecStore extends DatabaseStore {
    @Override
    // com.valmeVan.DatabaseStore
    public final int initialize(Context context) {
        super.initialize(context);
        synchronized (this.self) {
            Log.i("createTable");
            // Each key of AudioCodecData.intMap becomes an INTEGER column; for keys A and B the
            // loop yields "rowid INTEGER PRIMARY KEY, Name VARCHAR, A INTEGER, B INTEGER, " and
            // the substring drops the final comma and space.
            StringBuilder sb = new StringBuilder("rowid INTEGER PRIMARY KEY, Name VARCHAR, ");
            for (String key : new AudioCodecData().intMap.keySet()) {
                sb.append(key).append(" INTEGER, ");
            }
            String str = sb.substring(0, sb.length() - 2);
            createTable("AudioCodec", str);
            refreshCodecs();
        }
        // Runs outside the lock, after refreshCodecs has already filled codecs from whatever rows
        // exist.
        insertDefaults();
        return 0;
    }

    public AudioCodecStore(Context context) {
        initialize(context);
    }

    public static AudioCodecStore instance = null;

    /**
     * Lazily creates one store per process; only the context of the first call is used.
     */
    public synchronized static AudioCodecStore getInstance(Context context) {
        if (instance == null) {
            instance = new AudioCodecStore(context);
        }
        return instance;
    }
    /**
     * Unlike refreshCodecs this takes no lock, and it returns the new list as well as storing it;
     * a null cursor returns an empty list without touching codecs.
     */
    public final ArrayList<AudioCodecData> loadCodecs() {
        ArrayList<AudioCodecData> temp = new ArrayList<>();
        Cursor cursor = helper.queryTable("AudioCodec", "Priority", true);
        if (cursor == null) {
            return temp;
        }
        if (cursor.moveToFirst()) {
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                AudioCodecData item = new AudioCodecData();
                item.id = cursor.getInt(cursor.getColumnIndex("rowid"));
                item.name = cursor.getString(cursor.getColumnIndex("Name"));
                for (String key : item.intMap.keySet()) {
                    // Every intMap key is read as a column of the same name, so the table must
                    // have been created by initialize with the same key set.
                    int i = cursor.getColumnIndex(key);
                    int value = cursor.getInt(i);
                    item.intMap.put(key, value);
                }
                temp.add(item);
            }
        }
        cursor.close();
        codecs = temp;
        return temp;
    }
    /**
     * Same read as loadCodecs but under self; when the query yields no cursor, codecs keeps its
     * previous list.
     */
    public final void refreshCodecs() {
        synchronized (this.self) {
            ArrayList<AudioCodecData> temp = new ArrayList<>();
            Cursor cursor = this.helper.queryTable("AudioCodec", "Priority", true);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                        AudioCodecData audioCodecData = new AudioCodecData();
                        audioCodecData.id = cursor.getInt(cursor.getColumnIndex("rowid"));
                        audioCodecData.name = cursor.getString(cursor.getColumnIndex("Name"));
                        Iterator<String> it = audioCodecData.intMap.keySet().iterator();
                        while (it.hasNext()) {
                            String key = it.next();
                            int columnIndex = cursor.getColumnIndex(key);
                            audioCodecData.intMap.put(key, Integer.valueOf(cursor.getInt(columnIndex)));
                        }
                        temp.add(audioCodecData);
                    }
                }
                cursor.close();
                this.codecs = temp;
            }
        }
    }
    public final void insertDefaults() {
        String[] curs;
        int[] pts;
        // A row count of exactly 1 is treated as already seeded and returns early.
        if ((loadCodecs()).size() == 1) {
            Log.i("Codes already loaded");
            return;
        }
        curs = new String[]{"PCMU", "PCMA", "G729", "G722"};
        pts = new int[]{0, 8, 18, 9};
        // The body runs only when the table holds no rows (i starts at 0 and stops before 1), so
        // the defaults are written once, all with AccountId 0.
        for (int i = loadCodecs().size(); i < 1; i++) {
            for (int j = 0; j < 4; j++) {
                AudioCodecData audioCodecData = new AudioCodecData();
                audioCodecData.name = curs[j];
                audioCodecData.intMap.put("IsEnable", 1);
                audioCodecData.intMap.put("AccountId", i);
                audioCodecData.intMap.put("CodecId", j);
                // Priority counts down from 4 for PCMU to 1 for G722, so the descending-Priority
                // reads list the rows in the order of curs.
                audioCodecData.intMap.put("Priority", (4 - j));
                // Payload values are paired with the names in curs by index.
                audioCodecData.intMap.put("Payload", pts[j]);
                synchronized (this.self) {
                    String temp2;
                    ContentValues contentValues = new ContentValues();
                    if ((temp2 = audioCodecData.name) != null) {
                        contentValues.put("Name", temp2);
                    }
                    Iterator<String> it = audioCodecData.intMap.keySet().iterator();
                    while (it.hasNext()) {
                        String next = it.next();
                        if (audioCodecData.intMap.get(next) != null) {
                            contentValues.put(next, audioCodecData.intMap.get(next));
                        }
                    }
                    // insertRow returns the new row id or -1; after each successful insert the
                    // cache is refreshed, so codecs grows by one row per pass.
                    if (insertRow("AudioCodec", "rowid", contentValues) >= 0) {
                        refreshCodecs();
                    }
                }
            }
        }
    }

    public ArrayList<AudioCodecData> codecs = null;
    /**
     * Linear search of the cached list for the row matching both AccountId and CodecId; negative
     * indexes or no match return null.
     */
    public final AudioCodecData getCodec(int accountindex, int codecindex) {
        if (accountindex >= 0 && codecindex >= 0) {
            for (int i = 0; i < this.codecs.size(); i++) {
                AudioCodecData audioCodecData = this.codecs.get(i);
                if (audioCodecData.intMap.get("AccountId") == accountindex) {
                    if (audioCodecData.intMap.get("CodecId") == codecindex) {
                        return audioCodecData;
                    }
                }
            }
        }
        return null;
    }
}
