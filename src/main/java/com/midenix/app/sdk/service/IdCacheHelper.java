package com.midenix.app.sdk.service;

import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.userbean.AppIdCache;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

public class IdCacheHelper {
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    public int getID(String name,int initValue){
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppIdCache,Integer> dao = helper.getDao(AppIdCache.class);
            if (!dao.isTableExists()){
                TableUtils.createTableIfNotExists(helper.getConnectionSource(),AppIdCache.class);
            }
            AppIdCache cache = dao.queryBuilder().where().eq("cacheName",name).queryForFirst();
            if (cache == null){
                cache = new AppIdCache();
                cache.setCacheId(initValue);
                cache.setCacheName(name);
            }else {
                cache.setCacheId(cache.getCacheId()+1);
                initValue = cache.getCacheId();
            }
            dao.createOrUpdate(cache);
            return initValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public int getCustomSceneId(){
        return getID("_custom_scene_",300);
    }
}
