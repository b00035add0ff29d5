/*
 * The logged-in account in its own database: level 1 is the home administrator, 0 a family
 * member; userType 2 a local (lc@) account; workmodel 0 logs in to an old gateway, any other value
 * through the local V3 link; networkType 1 finds the gateway by UDP search. groupInfo is loaded
 * separately and not stored here.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "app_user")
public class AppUser implements Serializable {

    @DatabaseField(id = true)
    private String name;
    @DatabaseField
    private int userid;
    @DatabaseField
    private String alias;
    @DatabaseField
    private int level;
    @DatabaseField
    private int userType;
    @DatabaseField
    private int status;
    @DatabaseField
    private String avatarUrl;
    @DatabaseField
    private String groupid;
    @DatabaseField
    private int workmodel;
    @DatabaseField
    private int networkType;
    private AppGroupInfo groupInfo;

    public AppUser() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public int getWorkmodel() {
        return workmodel;
    }

    public void setWorkmodel(int workmodel) {
        this.workmodel = workmodel;
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public AppGroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(AppGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
