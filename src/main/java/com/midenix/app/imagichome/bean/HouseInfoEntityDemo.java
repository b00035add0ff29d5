/*
 * Section list entry that is either a header with a title string or an item wrapping any object.
 */
package com.midenix.app.imagichome.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class HouseInfoEntityDemo extends SectionEntity<Object> {
    public HouseInfoEntityDemo(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HouseInfoEntityDemo(Object t) {
        super(t);
    }
}
