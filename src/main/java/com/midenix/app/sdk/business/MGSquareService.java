/*
 * Stores and reads the user's home groups (a catalogue of entries) and the device-group entries
 * filed under them, using the current user's database. Home groups are listed by iorder, all or by
 * groupId, and the root group is the first row with root equal to 1. Device-group ids are built
 * from groupId and oid before saving, so saving the same pair again updates one row. Every method
 * catches its exceptions and falls back to an empty list, null or no change.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.userbean.AppDeviceGroup;
import com.midenix.app.sdk.userbean.AppHomeGroup;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/*************** 广场类 *************************************/
public class MGSquareService{

    /**
     * Singleton; the current user's DatabaseHelper is resolved through it on every call.
     */
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    /**
     * 新增或更新一个产品目录
     * @param appHomeGroup
     */
    public void saveOrUpdateAppHomeGroup(AppHomeGroup appHomeGroup){
        try {
            Dao<AppHomeGroup, Integer> appHomeGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppHomeGroup.class);
            // Upserts by the group's id: a new id inserts a row, an existing one overwrites it.
            appHomeGroupDao.createOrUpdate(appHomeGroup);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 新增或更新一个设备数据
     * @param appDeviceGroup
     */
    public void saveOrUpdateAppDeviceGroup(AppDeviceGroup appDeviceGroup){
        try {
            Dao<AppDeviceGroup, Integer> appDeviceGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDeviceGroup.class);
            // The id is set from groupId, a bar and oid, e.g. groupId 3 and oid "a1" give "3|a1",
            // so each device appears once per group however often it is saved.
            appDeviceGroup.setId(appDeviceGroup.getGroupId() + "|" +appDeviceGroup.getOid());
            appDeviceGroupDao.createOrUpdate(appDeviceGroup);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<AppHomeGroup> getAppHomeGroupList(){
        try {
            Dao<AppHomeGroup, Integer> appHomeGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppHomeGroup.class);
            // Ascending iorder; an empty list rather than null is returned on failure.
            return appHomeGroupDao.queryBuilder().orderBy("iorder",true).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 取得Root目录
     * @return
     */
    public AppHomeGroup getAppHomeGroupRoot(){
        try {
            Dao<AppHomeGroup, Integer> appHomeGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppHomeGroup.class);
            // Returns the first row with root 1 and null when none exists or the query fails, so
            // callers must check for null.
            return appHomeGroupDao.queryBuilder().where().eq("root",1).queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public List<AppHomeGroup> getAppHomeGroupListByGroupId(int groupId){
        try {
            Dao<AppHomeGroup, Integer> appHomeGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppHomeGroup.class);
            // Only home groups whose groupId matches, in ascending iorder.
            return appHomeGroupDao.queryBuilder().orderBy("iorder",true).where().eq("groupId",groupId).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<AppDeviceGroup> getAppDeviceGroupListByGroupId(int groupId){
        try {
            Dao<AppDeviceGroup, Integer> appDeviceGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDeviceGroup.class);
            // Device-group entries of the given group in iorder; an empty list covers both no
            // matches and a failed query.
            return appDeviceGroupDao.queryBuilder().orderBy("iorder",true).where().eq("groupId",groupId).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void deleteAppHomeGroup(int homeGroupId){
        try {
            Dao<AppHomeGroup, Integer> appHomeGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppHomeGroup.class);
            // Deleting an id that does not exist changes nothing and raises no error here.
            appHomeGroupDao.deleteById(homeGroupId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAppDeviceGroup(String deviceGroupId){
        try {
            Dao<AppDeviceGroup, String> appDeviceGroupDao = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDeviceGroup.class);
            // Removes one row by its "groupId|oid" id; any failure is printed and otherwise ignored.
            appDeviceGroupDao.deleteById(deviceGroupId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
