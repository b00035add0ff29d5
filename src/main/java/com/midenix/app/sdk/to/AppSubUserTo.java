/*
 * A family member as sent to the cloud on create or update: the account, what it may do and the
 * objects it may see.
 */
package com.midenix.app.sdk.to;

import com.midenix.app.sdk.userbean.AppAlarmMaper;
import com.midenix.app.sdk.userbean.AppPermission;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a family member's account fields together with the lists of objects and rights sent with
 * it. All members are plain fields with direct getters and setters, and nothing here checks that
 * the lists agree with each other or with the account fields.
 */
public class AppSubUserTo {

    /**
     * userId is a primitive and reads 0 when never set. groupId is an Integer, so it can be null,
     * which keeps an unset group apart from group 0.
     */
    private int userId;
    private Integer groupId;
    /**
     * Stored exactly as passed; nothing here transforms the password.
     */
    private String password;
    private String userName;
    private String alias;
    private String avatar;
    private int status;
    private String relationship;
    /**
     * A plain long that defaults to 0 when not set. Its unit is not fixed by this class.
     */
    private long expirationTime;
    /**
     * Each list starts as an empty ArrayList, so a fresh object returns empty lists rather than
     * null. Getters return the live list, so a caller can add entries with getDevices().add(...)
     * without calling a setter. Only passing null to a setter makes a getter return null.
     */
    private List<AppAlarmMaper> appAlarmMapers = new ArrayList<>();
    private List<AppPermission> permissions = new ArrayList<>();
    private List<AppDeviceTo> devices = new ArrayList<>();
    private List<AppSceneTo> scenes = new ArrayList<>();
    private List<AppSensorTo> sensors = new ArrayList<>();
    private List<AppAMMeterTo> amMeters = new ArrayList<>();
    private List<AppWaterMeterTo> waterMeters = new ArrayList<>();

    public AppSubUserTo() {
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public List<AppAlarmMaper> getAppAlarmMapers() {
        return appAlarmMapers;
    }

    /**
     * Each list setter stores the reference it is given, not a copy. Changes the caller later
     * makes to that list show up in this object, and the object's earlier list is dropped.
     */
    public void setAppAlarmMapers(List<AppAlarmMaper> appAlarmMapers) {
        this.appAlarmMapers = appAlarmMapers;
    }

    public List<AppPermission> getPermissions() {
        return permissions;
    }

    public void setPermissions(List<AppPermission> permissions) {
        this.permissions = permissions;
    }

    public List<AppDeviceTo> getDevices() {
        return devices;
    }

    public void setDevices(List<AppDeviceTo> devices) {
        this.devices = devices;
    }

    public List<AppSceneTo> getScenes() {
        return scenes;
    }

    public void setScenes(List<AppSceneTo> scenes) {
        this.scenes = scenes;
    }

    public List<AppSensorTo> getSensors() {
        return sensors;
    }

    public void setSensors(List<AppSensorTo> sensors) {
        this.sensors = sensors;
    }

    public List<AppAMMeterTo> getAmMeters() {
        return amMeters;
    }

    public void setAmMeters(List<AppAMMeterTo> amMeters) {
        this.amMeters = amMeters;
    }

    public List<AppWaterMeterTo> getWaterMeters() {
        return waterMeters;
    }

    public void setWaterMeters(List<AppWaterMeterTo> waterMeters) {
        this.waterMeters = waterMeters;
    }
}
