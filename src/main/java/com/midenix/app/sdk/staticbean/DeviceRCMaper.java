/*
 * ORMLite entity for the device_rc_map table, linking a device id and device type to an rc code
 * string; it has only plain accessors.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "device_rc_map")
public class DeviceRCMaper implements Serializable {
    /**
     * deviceid and devtype form one unique combination, so the same pair cannot appear twice.
     */
    @DatabaseField(uniqueCombo = true)
    private int deviceid;

    @DatabaseField(uniqueCombo = true)
    private int devtype;

    @DatabaseField
    private String rccode;

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public String getRccode() {
        return rccode;
    }

    public void setRccode(String rccode) {
        this.rccode = rccode;
    }
}
