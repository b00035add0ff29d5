/*
 * Pairs an integer row type with a ClockTwotuple, so a multi-type list adapter picks the row
 * layout from getItemType, which returns the type given to the constructor or to setType.
 */
package com.midenix.app.imagichome.business.categoryservice.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.midenix.app.sdk.bo.ClockTwotuple;

public class TianjianaozhongMoshiBean implements MultiItemEntity {
    private int type;
    private ClockTwotuple clockTwotuple;

    public TianjianaozhongMoshiBean(int type, ClockTwotuple clockTwotuple) {
        this.type = type;
        this.clockTwotuple = clockTwotuple;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ClockTwotuple getClockTwotuple() {
        return clockTwotuple;
    }

    public void setClockTwotuple(ClockTwotuple clockTwotuple) {
        this.clockTwotuple = clockTwotuple;
    }

    @Override
    public int getItemType() {
        return this.type;
    }
}
