/*
 * A family member (sub-account) as the cloud lists it, with what it may see and do.
 */
package com.midenix.app.sdk.bo;

import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAlarmMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A plain Serializable holder, so it can be passed whole in bundles or intent extras.
 * Serialization succeeds only if every element type in its lists is Serializable too.
 */
public class AppChildUser implements Serializable {

    private int userId;
    /**
     * This is an Integer and, unlike userId, can be null when no group was set.
     */
    private Integer groupId;
    private String userName;
    private String password;
    private String alias;
    private String avatar;
    private int status;
    private String relationship;
    /**
     * The unit of this value is not fixed here; it is stored and returned as given.
     */
    private long expirationTime;
    /**
     * Every list field stays null until its setter is called, so callers must handle null as well
     * as empty.
     */
    private ArrayList<AppAlarmMaper> appAlarmMapers;
    private ArrayList<AppPermission> permissions;
    private ArrayList<AppDevice> devices;
    private ArrayList<AppScene> scenes;
    private ArrayList<AppSensor> sensors;
    private ArrayList<AppAMMeter> amMeters;
    private ArrayList<AppWaterMeter> waterMeters;

    public AppChildUser() {
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRelationship() {
        return relationship;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    /**
     * The stored list itself is returned, not a copy, so changes made by the caller change this
     * object; the same holds for every list getter below.
     */
    public ArrayList<AppAlarmMaper> getAppAlarmMapers() {
        return appAlarmMapers;
    }

    /**
     * The given list is stored by reference, so later changes the caller makes to it are seen here
     * too.
     */
    public void setAppAlarmMapers(ArrayList<AppAlarmMaper> appAlarmMapers) {
        this.appAlarmMapers = appAlarmMapers;
    }

    public ArrayList<AppPermission> getPermissions() {
        return permissions;
    }

    /**
     * Permissions are kept apart from the devices, scenes, sensors and meters lists, and nothing
     * in this class checks one against the other.
     */
    public void setPermissions(ArrayList<AppPermission> permissions) {
        this.permissions = permissions;
    }

    public ArrayList<AppDevice> getDevices() {
        return devices;
    }

    public void setDevices(ArrayList<AppDevice> devices) {
        this.devices = devices;
    }

    public ArrayList<AppScene> getScenes() {
        return scenes;
    }

    public void setScenes(ArrayList<AppScene> scenes) {
        this.scenes = scenes;
    }

    public ArrayList<AppSensor> getSensors() {
        return sensors;
    }

    public void setSensors(ArrayList<AppSensor> sensors) {
        this.sensors = sensors;
    }

    /**
     * The electricity and water meter lists are separate fields with their own element types.
     */
    public ArrayList<AppAMMeter> getAmMeters() {
        return amMeters;
    }

    public void setAmMeters(ArrayList<AppAMMeter> amMeters) {
        this.amMeters = amMeters;
    }

    public ArrayList<AppWaterMeter> getWaterMeters() {
        return waterMeters;
    }

    public void setWaterMeters(ArrayList<AppWaterMeter> waterMeters) {
        this.waterMeters = waterMeters;
    }
}
