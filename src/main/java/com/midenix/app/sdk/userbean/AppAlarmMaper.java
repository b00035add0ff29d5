/*
 * An alarm kind a family member can be told about, by id and name (from the cloud).
 */
package com.midenix.app.sdk.userbean;

import java.io.Serializable;

public class AppAlarmMaper implements Serializable {

    private int aid;
    private String name;

    public AppAlarmMaper() {
    }

    public int getAid() {
        return aid;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
