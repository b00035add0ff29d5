/*
 * Maps one row of device_map: a device number (D5 of a gateway record) with its name and icon.
 */
package com.midenix.app.sdk.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "device_map")
public class DeviceMaper implements Serializable {

    @DatabaseField(id = true)
    private int deviceid;
    @DatabaseField
    private String name;
    @DatabaseField
    private String bgimage;

    public DeviceMaper() {
    }

    public int getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(int deviceid) {
        this.deviceid = deviceid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgimage() {
        return bgimage;
    }

    public void setBgimage(String bgimage) {
        this.bgimage = bgimage;
    }
}
