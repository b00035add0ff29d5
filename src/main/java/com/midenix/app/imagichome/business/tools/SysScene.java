/*
 * One of the gateway's fixed system scenes that the self-learning page offers: the scene number
 * sent to the gateway (value) and its label (key). Serializable for the picker's result and a
 * bean for the JSON kept in the "last-learning" preferences.
 */
package com.midenix.app.imagichome.business.tools;

import java.io.Serializable;

public class SysScene implements Serializable {
    private int value;
    private String key;

    public SysScene() {
    }

    public SysScene(int value, String key) {
        this.value = value;
        this.key = key;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
