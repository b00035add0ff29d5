/*
 * Opens a prebuilt, language-specific SQLite database that ships as a raw resource, and hands out
 * ORMLite DAOs over it. The first use of the single instance copies the resource for the current
 * SDK language into the app's files directory, overwriting any earlier copy. It then opens that
 * file read-write and wraps it in one connection source that every DAO shares. Callers must go
 * through getInstance before getDao.
 */
package com.midenix.app.sdk.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.midenix.app.sdk.R;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Database Helper
 */
public class StaticDatabaseHelper {
    /**
     * One instance per process, built from the context passed on the first call.
     */
    private static StaticDatabaseHelper dbHelper;
    private AndroidConnectionSource connectionSource;

    /**
     * Singleton mode realizes DatabaseHelper
     */
    public static synchronized StaticDatabaseHelper getInstance(Context context) {
        // Later calls return the existing instance and ignore their context argument.
        if (dbHelper == null) {
            dbHelper = new StaticDatabaseHelper(context);
        }
        return dbHelper;
    }

    private StaticDatabaseHelper(Context context) {
        String path = context.getFilesDir().getAbsolutePath();
        File sdcardDir = new File(path);
        if (!sdcardDir.exists()) {//If does not exist
            sdcardDir.mkdirs();//mkdirs Create multilevel directory, mkdir Create a single directory
        }
        // Language "zh" picks the zh file, "zh_TW" the ft file, and anything else the English one.
        // The resource chosen below repeats the same checks so the file name and its content
        // agree.
        String name="staticlib_en.db";
        if ("zh".equals(SDKEnvironment.getLanguage()))
            name="staticlib_zh.db";
        else if("zh_TW".equals(SDKEnvironment.getLanguage())){
            name="staticlib_ft.db";
        }
        File file = new File(sdcardDir, name);
        //Load Resource File
        try {
            if ("zh".equals(SDKEnvironment.getLanguage()))
                loadFile(context, file, R.raw.staticlib_zh);
            else if("zh_TW".equals(SDKEnvironment.getLanguage()))
                loadFile(context, file, R.raw.staticlib_ft);
            else
                loadFile(context, file, R.raw.staticlib_en);
        } catch (IOException e) {
            // A copy failure is only printed; the open below still runs on whatever file is
            // present.
            e.printStackTrace();
        }
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        connectionSource = new AndroidConnectionSource(database);
    }

    /**
     * Truncates the target file and copies the raw resource into it in 1024-byte chunks until read
     * returns no more bytes.
     */
    public static void loadFile(Context context, File file, int resId) throws IOException {
        InputStream is = context.getResources().openRawResource(resId);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            } finally {
                fos.close();
            }
        } finally {
            is.close();
        }
    }

    /**
     * Get the corresponding DAO for Entity Class
     *
     * @param clazz entity class
     * @param <D>   Dao
     * @param <T>   Entity
     * @return Get the corresponding DAO
     */
    public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws Exception {
        // Returns null when there is no connection source; otherwise it returns a DAO bound to the
        // shared source, so every DAO works on the same open database.
        D dao = null;
        if (connectionSource != null) {
            dao = DaoManager.createDao(connectionSource, clazz);
        }
        return dao;
    }
}
