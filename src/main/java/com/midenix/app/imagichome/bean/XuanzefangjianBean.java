/*
 * Multi-type list entry whose typeHeader is returned as its item type, together with a header
 * string; the constructor overwrites the default of 1.
 */
package com.midenix.app.imagichome.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class XuanzefangjianBean implements MultiItemEntity {

    public int typeHeader=1;
    public String header;

    public XuanzefangjianBean(int typeHeader,String header) {
        this.typeHeader = typeHeader;
        this.header = header;
    }


    @Override
    public int getItemType() {
        return typeHeader;
    }
}
