/*
 * Provides one shared ORMLite connection to a SQLite file under external storage. On first
 * construction, the file is copied from a raw resource chosen by the static language value and
 * then opened. getDao builds DAOs on that connection for the model classes. The copy runs only
 * while the file is missing, so language must be set before the first getInstance call.
 */
package com.midenix.smartlifelibrary.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.midenix.smartlifelibrary.R;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LoadStaticDB {

    private static LoadStaticDB dbHelper;

    /**
     * Selects the resource to copy: 1 is staticlib_en, 2 is staticlib_zh and 3 is staticlib_ft;
     * any other value copies nothing.
     */
    public static int language = 2;

    public static final String DB_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smartlife/";

    public static final String DB_NAME = "localconfig.db";
    private com.j256.ormlite.android.AndroidConnectionSource connectionSource;

    /**
     * Returns the single instance, built with the first Context passed in; later calls ignore
     * their argument.
     */
    public static synchronized LoadStaticDB getInstance(Context context) {
        if (dbHelper == null) {
            synchronized (LoadStaticDB.class) {
                if (dbHelper == null) {
                    dbHelper = new LoadStaticDB(context);
                }
            }
        }
        return dbHelper;
    }


    public LoadStaticDB(Context context) {
        File parent = new File(DB_DIR);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        File dbFile = new File(parent, DB_NAME);
        // An existing file is kept as it is, so a later change of language does not replace it.
        if (!dbFile.exists()) {
            try {
                if (language == 2) {
                    loadFile(context, dbFile, R.raw.staticlib_zh);
                }
                if (language == 1) {
                    loadFile(context, dbFile, R.raw.staticlib_en);
                }
                if (language == 3) {
                    loadFile(context, dbFile, R.raw.staticlib_ft);
                }
            } catch (IOException e) {
                e.printStackTrace();
                dbFile.delete();
                return;
            }
        }
        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile.getPath(), null);
        connectionSource = new AndroidConnectionSource(database);

    }

    /**
     * Copies the given raw resource into the db file.
     */
    private static void loadFile(Context context, File dbFile, int resId) throws IOException {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            FileOutputStream fs = new FileOutputStream(dbFile);
            try {
                byte[] buffer = new byte[1024];
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buffer)) > 0) {
                    fs.write(buffer, 0, len);
                }
            } finally {
                fs.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Builds a DAO for the annotated class through DaoManager; returns null only when there is no
     * connection source.
     */
    public <D extends Dao<T, ?>, T> D getDao(Class<T> cls) throws Exception {
        if (connectionSource != null) {
            D dao = DaoManager.createDao(connectionSource, cls);
            return dao;
        }
        return null;
    }


}
