/*
 * An MJPEG camera bound to a camera device uid: address and login; useSystemIp takes the gateway
 * address instead of ipaddress.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_camera_mjpeg. It has the same address and login columns as the
 * Hikvision table but no camera number.
 */
@DatabaseTable(tableName = "app_camera_mjpeg")
public class AppMJPEGCamera implements Serializable {

    /**
     * uid is the caller-supplied primary key, so there is one row per camera device uid.
     */
    @DatabaseField(id = true)
    private String uid;
    @DatabaseField
    private String ipaddress;
    /**
     * port is an Integer and may be null. Callers must check it before unboxing to an int.
     */
    @DatabaseField
    private Integer port;
    @DatabaseField
    private String loginName;
    /**
     * The password is kept as passed in its own column.
     */
    @DatabaseField
    private String password;
    /**
     * useSystemIp defaults to false, so ipaddress is the address in effect until this is set.
     */
    @DatabaseField
    private boolean useSystemIp;

    public AppMJPEGCamera() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIpaddress() {
        return ipaddress;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isUseSystemIp() {
        return useSystemIp;
    }

    public void setUseSystemIp(boolean useSystemIp) {
        this.useSystemIp = useSystemIp;
    }
}
