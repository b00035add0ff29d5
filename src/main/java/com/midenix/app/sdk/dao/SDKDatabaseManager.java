package com.midenix.app.sdk.dao;

import android.content.Context;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.session.SDKSession;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SDKDatabaseManager {
    private static Context globalContext = SDKApplication.getContext();
    /**
     * Cache of open helpers keyed by the normalized user name; entries stay until closeAllHelper.
     */
    private static Map<String, DatabaseHelper> helpers = new HashMap<String, DatabaseHelper>();

    static final String DATABASE_PREFIX = "iMagicHome";
    /**
     * Passed to every new helper; raising it triggers DatabaseHelper.onUpgrade with the new
     * number.
     */
    static final int DATABASE_VERSION = 7;

    private static SDKDatabaseManager instance = new SDKDatabaseManager();

    private SDKDatabaseManager() {
    }

    public static SDKDatabaseManager getInstance() {
        return instance;
    }

    /**
     * 根据给出的用户名返回DatabaseHelper，如果用户名下的DatabaseHelper尚不存在，则自动创建。
     *
     * @param UserName 需要获取DatabaseHelper的用户名
     * @return DatabaseHelper
     */
    public DatabaseHelper getDatabaseHelperByUser(String UserName) throws Exception {
        //处理含有"/"的用户名
        UserName = UserName.replaceAll("/", "@");
        // The context is read again on every call, so a manager loaded before the application set
        // its context still works once the context is set.
        globalContext = SDKApplication.getContext();
        if (globalContext == null) {
            throw new Exception("Context为null，请先初始化Manager");
        }
        if (helpers.get(UserName) != null) {
            return helpers.get(UserName);
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper(globalContext, getDatabaseName(UserName), DATABASE_VERSION);
            // Opening the writable database here runs onCreate or onUpgrade before the helper is
            // handed out.
            databaseHelper.getWritableDatabase();
            helpers.put(UserName, databaseHelper);
            return databaseHelper;
        }
    }

    /**
     * 根据当前的用户名返回DatabaseHelper，如果用户名下的DatabaseHelper尚不存在，则自动创建。
     */
    public DatabaseHelper getDatabaseHelperByCurrentUser() throws Exception {
        globalContext = SDKApplication.getContext();
        if (globalContext == null) {
            throw new Exception("Context为null，请先初始化Manager");
        }
        // Requires a logged-in user; that user's name then selects the same cache entry that
        // getDatabaseHelperByUser would use.
        if (SDKSession.getInstance().getAppUser() == null)
            throw new Exception("用户尚未登录");
        String UserName = SDKSession.getInstance().getAppUser().getName();
        //处理含有"/"的用户名
        UserName = UserName.replaceAll("/", "@");
        if (helpers.get(UserName) != null) {
            return helpers.get(UserName);
        } else {
            DatabaseHelper databaseHelper = new DatabaseHelper(globalContext, getDatabaseName(UserName), DATABASE_VERSION);
            databaseHelper.getWritableDatabase();
            helpers.put(UserName, databaseHelper);
            return databaseHelper;
        }
    }


    /**
     * 根据用户名称删除数据库
     */
    public void deleteDatabase(String UserName) {
        //处理含有"/"的用户名
        UserName = UserName.replaceAll("/", "@");
        //首先关闭helper
        new DatabaseHelper(globalContext, getDatabaseName(UserName), DATABASE_VERSION).close();
        //删除database
        Context context = SDKApplication.getContext();
        // Both the database file and its "-journal" rollback file are removed when present; a
        // missing file is skipped.
        File dbFile = context.getDatabasePath(getDatabaseName(UserName));
        if (dbFile.exists())
            dbFile.delete();
        dbFile = context.getDatabasePath(getDatabaseName(UserName) + "-journal");
        if (dbFile.exists())
            dbFile.delete();
    }

    /**
     * 关闭所有DatabaseHelper
     */
    public void closeAllHelper() {
        for (Map.Entry<String, DatabaseHelper> entry : helpers.entrySet()) {
            entry.getValue().close();
        }
        // Clearing the map makes the next lookup build and open a fresh helper.
        helpers.clear();
    }

    private String getDatabaseName(String UserName) {
        String databaseName = DATABASE_PREFIX;
        //处理含有"/"的用户名
        UserName = UserName.replaceAll("/", "@");
        // For the user "home" this yields "iMagicHome_home.sqlite"; the replacement is repeated
        // here so every caller gets the normalized name.
        databaseName += "_" + UserName;
        databaseName += ".sqlite";
        return databaseName;
    }

}
