/*
 * A clock option as listed on the clock screens: its label (key), the value it stands for and
 * whether the user picked it.
 */
package com.midenix.app.sdk.bo;

import java.io.Serializable;

public class ClockTwotuple<V> implements Serializable {

    private String key;
    private V value;
    private boolean selected;

    public ClockTwotuple(String key, V value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
