/*
 * Keeps one process-wide session object holding the current user, a set of cache and lookup
 * maps, a communicator and a permission table. Other code fills the maps through the setters and
 * reads them back through the getters. Logic beyond storage runs only when a user is set, when the
 * session is reset and when a permission is checked.
 */
package com.midenix.app.sdk.session;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.staticbean.DeviceMaper;
import com.midenix.app.sdk.staticbean.DeviceRCMaper;
import com.midenix.app.sdk.staticbean.FloorMaper;
import com.midenix.app.sdk.staticbean.RoomMaper;
import com.midenix.app.sdk.staticbean.ScenceMaper;
import com.midenix.app.sdk.staticbean.SensorCategoryMaper;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.PreferencesHelper;
import com.midenix.core.KLWCommunicater;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SDKSession implements Serializable {
    /**
     * isHavingPermission reads this without a null check, so a user must be set before any
     * permission query.
     */
    private AppUser appUser;
    /**
     * The caches and lookup maps stay null until their setter runs.
     */
    private Map<String, Boolean> deviceCache;
    private Map<String, Boolean> sceneCache;
    private Map<String, Boolean> sensorCache;
    private Map<Integer, AppAMMeter> ammeterCache;
    private Map<Integer, AppWaterMeter> watermeterCache;

    private UserLocalSetting userLocalSetting;

    private Map<Integer, FloorMaper> floorMaper;
    private Map<Integer, RoomMaper> roomMaper;
    private Map<Integer, DeviceMaper> deviceMaper;
    private Map<Integer, ScenceMaper> sceneMaper;
    private Map<Integer, ServiceMaper> serviceMaper;
    private Map rcactionMaper;
    private Map<String, DeviceRCMaper> deviceRelationRCMaper;
    private Map sensorMaper;
    private Map<Integer, SensorCategoryMaper> sensorCategoryMaper;

    /**
     * These two start as empty HashMaps, so their getters return null only if a setter passes
     * null.
     */
    private Map<Integer, AppFloor> appFloorCache=new HashMap<>();
    private Map<String, AppRoom> appRoomCache=new HashMap<>();

    public static int JPUSHTAG=101010;

    private KLWCommunicater klwCom;

    /**
     * Only whether a key has a non-null entry matters; the AppPermission contents are never read
     * here.
     */
    private Map permissions =new HashMap();

    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final SDKSession ourInstance = new SDKSession();

    public static synchronized SDKSession getInstance() {
        return ourInstance;
    }

    private SDKSession() {
    }

    public AppUser getAppUser() {
        return appUser;
    }

    /**
     * Also saves the user id under the preference key last_login_user_id as a decimal string, for
     * example "42" for id 42. Any exception while saving is caught and printed, including one from
     * a null user, so the field is always assigned.
     */
    public void setAppUser(AppUser appUser) {
        this.appUser = appUser;
        try {
            PreferencesHelper.savePreferences(SDKApplication.getApplication().getApplicationContext(), "last_login_user_id",appUser.getUserid()+"");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public Map<String, Boolean> getDeviceCache() {
        return deviceCache;
    }

    public void setDeviceCache(Map<String, Boolean> deviceCache) {
        this.deviceCache = deviceCache;
    }

    public Map<String, Boolean> getSceneCache() {
        return sceneCache;
    }

    public void setSceneCache(Map<String, Boolean> sceneCache) {
        this.sceneCache = sceneCache;
    }

    public Map<String, Boolean> getSensorCache() {
        return sensorCache;
    }

    public void setSensorCache(Map<String, Boolean> sensorCache) {
        this.sensorCache = sensorCache;
    }

    public UserLocalSetting getUserLocalSetting() {
        return userLocalSetting;
    }

    public void setUserLocalSetting(UserLocalSetting userLocalSetting) {
        this.userLocalSetting = userLocalSetting;
    }

    public Map<Integer, FloorMaper> getFloorMaper() {
        return floorMaper;
    }

    public void setFloorMaper(Map<Integer, FloorMaper> floorMaper) {
        this.floorMaper = floorMaper;
    }

    public Map<Integer, RoomMaper> getRoomMaper() {
        return roomMaper;
    }

    public void setRoomMaper(Map<Integer, RoomMaper> roomMaper) {
        this.roomMaper = roomMaper;
    }

    public Map<Integer, DeviceMaper> getDeviceMaper() {
        return deviceMaper;
    }

    public void setDeviceMaper(Map<Integer, DeviceMaper> deviceMaper) {
        this.deviceMaper = deviceMaper;
    }

    public Map<Integer, ScenceMaper> getSceneMaper() {
        return sceneMaper;
    }

    public void setSceneMaper(Map<Integer, ScenceMaper> sceneMaper) {
        this.sceneMaper = sceneMaper;
    }

    public Map<Integer, ServiceMaper> getServiceMaper() {
        return serviceMaper;
    }

    public void setServiceMaper(Map<Integer, ServiceMaper> serviceMaper) {
        this.serviceMaper = serviceMaper;
    }

    public Map getRcactionMaper() {
        return rcactionMaper;
    }

    public void setRcactionMaper(Map rcactionMaper) {
        this.rcactionMaper = rcactionMaper;
    }

    public Map<String, DeviceRCMaper> getDeviceRelationRCMaper() {
        return deviceRelationRCMaper;
    }

    public void setDeviceRelationRCMaper(Map<String, DeviceRCMaper> deviceRelationRCMaper) {
        this.deviceRelationRCMaper = deviceRelationRCMaper;
    }

    public KLWCommunicater getKlwCom() {
        return klwCom;
    }

    public void setKlwCom(KLWCommunicater klwCom) {
        this.klwCom = klwCom;
    }

    public Map getSensorMaper() {
        return sensorMaper;
    }

    public void setSensorMaper(Map sensorMaper) {
        this.sensorMaper = sensorMaper;
    }

    public Map<Integer, SensorCategoryMaper> getSensorCategoryMaper() {
        return sensorCategoryMaper;
    }

    public void setSensorCategoryMaper(Map<Integer, SensorCategoryMaper> sensorCategoryMaper) {
        this.sensorCategoryMaper = sensorCategoryMaper;
    }

    public Map<Integer, AppAMMeter> getAmmeterCache() {
        return ammeterCache;
    }

    public void setAmmeterCache(Map<Integer, AppAMMeter> ammeterCache) {
        this.ammeterCache = ammeterCache;
    }

    public Map<Integer, AppWaterMeter> getWatermeterCache() {
        return watermeterCache;
    }

    public void setWatermeterCache(Map<Integer, AppWaterMeter> watermeterCache) {
        this.watermeterCache = watermeterCache;
    }

    /**
     * Releases the communicator before dropping it, so a second call skips the release; the user,
     * caches and maps are kept.
     */
    public void reset(){
        if(klwCom!=null) {
            klwCom.release();
        }
        // Cleared so that permissions added for the old session no longer answer checks after the
        // reset.
        clearPermission();
        this.klwCom = null;
    }

    public Map<Integer, AppFloor> getAppFloorCache() {
        return appFloorCache;
    }

    public void setAppFloorCache(Map<Integer, AppFloor> appFloorCache) {
        this.appFloorCache = appFloorCache;
    }

    public Map<String, AppRoom> getAppRoomCache() {
        return appRoomCache;
    }

    public void setAppRoomCache(Map<String, AppRoom> appRoomCache) {
        this.appRoomCache = appRoomCache;
    }

    /**
     * A later call with the same key replaces the earlier entry.
     */
    public void addPermission(String permissionkey,AppPermission permission){
        permissions.put(permissionkey,permission);
    }

    public void clearPermission(){
        permissions.clear();
    }

    /**
     * Returns true at once when the user's level is not 0 or its user type is 2; otherwise it
     * returns true only when the key was added. Example: level 0, type 1 and a key never added
     * gives false.
     */
    public boolean isHavingPermission(String permissionkey){
        if(appUser.getLevel()!=0||appUser.getUserType()==2){
            return true;
        }
        AppPermission permission = (AppPermission)permissions.get(permissionkey);
        if(permission!=null){
            return true;
        }
        return false;
    }


}
