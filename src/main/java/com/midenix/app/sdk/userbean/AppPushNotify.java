/*
 * One alarm message from the cloud: its id, title, colour ("#RRGGBB") and creation time.
 */
package com.midenix.app.sdk.userbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * ORMLite maps this class to app_push_notify, one row per alarm.
 */
@DatabaseTable(tableName = "app_push_notify")
public class AppPushNotify implements Serializable {

    /**
     * alarmid is an Integer primary key supplied from the message, not generated. Storing an alarm
     * with an id already present addresses the existing row.
     */
    @DatabaseField(id = true)
    private Integer alarmid;
    @DatabaseField
    private String title;
    /**
     * The colour is kept as text; this class does not parse or check its format.
     */
    @DatabaseField
    private String color;
    /**
     * createtime is a String, so it is stored and returned exactly as received. Any sorting on it
     * is by text, not by time.
     */
    @DatabaseField
    private String createtime;

    public AppPushNotify() {
    }

    public Integer getAlarmid() {
        return alarmid;
    }

    public void setAlarmid(Integer alarmid) {
        this.alarmid = alarmid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
