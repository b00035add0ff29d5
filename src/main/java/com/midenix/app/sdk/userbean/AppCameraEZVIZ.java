/*
 * An EZVIZ camera bound to a camera device uid: the cloud device serial, camera number,
 * whether its stream is encrypted and its verify code.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_camera_ezviz. The no-argument constructor lets it build row
 * objects before setting fields.
 */
@DatabaseTable(tableName = "app_camera_ezviz")
public class AppCameraEZVIZ implements Serializable {

    /**
     * id = true makes uid the primary key, supplied by the caller rather than generated. The table
     * holds at most one row per uid, so saving under an existing uid targets that row.
     */
    @DatabaseField(id = true)
    private String uid;
    /**
     * cameraNo is a primitive and reads 0 when never set.
     */
    @DatabaseField
    private int cameraNo;
    @DatabaseField
    private String deviceSerial;
    /**
     * A boolean column that defaults to false on a new object.
     */
    @DatabaseField
    private boolean encrypt;
    @DatabaseField
    private String deviceVerifyCode;

    public AppCameraEZVIZ() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    /**
     * The getter uses the is-prefix form, as is usual for a boolean bean property.
     */
    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public String getDeviceVerifyCode() {
        return deviceVerifyCode;
    }

    public void setDeviceVerifyCode(String deviceVerifyCode) {
        this.deviceVerifyCode = deviceVerifyCode;
    }
}
