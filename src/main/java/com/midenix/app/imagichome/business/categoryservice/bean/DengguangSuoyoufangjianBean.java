/*
 * One row of a device page: type 1 is a section title (device = the section's first device),
 * 2 a plain light or fresh-air unit, 3 a dimmer, 4 a colour light; text is the title or the
 * device's name.
 */
package com.midenix.app.imagichome.business.categoryservice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midenix.app.sdk.userbean.AppDevice;

public class DengguangSuoyoufangjianBean implements MultiItemEntity {
    private int type;
    private String text;
    private AppDevice device;

    public DengguangSuoyoufangjianBean(int type, String text, AppDevice device) {
        this.type = type;
        this.text = text;
        this.device = device;
    }

    public String getText() {
        return text;
    }

    public AppDevice getDevice() {
        return device;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
