/*
 * Maps one row of device_rc_map to deviceid, devtype and rccode, which ORMLite fills through the
 * default constructor and the field annotations. No field is marked as the id, so rows are read as
 * lists, for example with queryForAll.
 */
package com.midenix.smartlifelibrary.database.dbmodel;

import com.midenix.smartlifelibrary.database.TableFieldName;
import com.midenix.smartlifelibrary.database.TableName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 对应设备按键表，一台设备有多个按键的情况下，一行表示一个
 */
@DatabaseTable(tableName = TableName.device_rc_map)
public class dbean_DeviceRcmap {

    @DatabaseField(columnName = TableFieldName.deviceid)
    private int deviceid;
    @DatabaseField(columnName = TableFieldName.devtype)
    private int devtype;
    /**
     * Bound to the lower-case rccode column, not the rcCode column used by dbean_RcTemplate.
     */
    @DatabaseField(columnName = TableFieldName.rccode)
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

    /**
     * Quotes rccode but not the int fields; a null rccode prints as 'null'.
     */
    @Override
    public String toString() {
        return "dbean_DeviceRcmap{" +
                "deviceid=" + deviceid +
                ", devtype=" + devtype +
                ", rccode='" + rccode + '\'' +
                '}';
    }
}
