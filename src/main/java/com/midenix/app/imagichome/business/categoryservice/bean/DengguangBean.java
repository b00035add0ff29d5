/*
 * One row of a category room list: type 0 is the "all rooms" row and type 1 a floor header (text
 * a String), type 2 a room (text an AppRoomVo). The list adapter picks the row layout from
 * getItemType.
 */
package com.midenix.app.imagichome.business.categoryservice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DengguangBean implements MultiItemEntity {
    private int type;
    private Object text;

    public DengguangBean(int type, Object text) {
        this.type = type;
        this.text = text;
    }

    public Object getText() {
        return text;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
