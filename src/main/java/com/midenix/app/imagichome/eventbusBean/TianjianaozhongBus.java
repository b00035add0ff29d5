/*
 * Holder for one DingshinaozhongBean. The default constructor leaves data null until setData is
 * called.
 */
package com.midenix.app.imagichome.eventbusBean;

import com.midenix.app.imagichome.business.categoryservice.bean.DingshinaozhongBean;

public class TianjianaozhongBus {

    private DingshinaozhongBean  data;

    public DingshinaozhongBean getData() {
        return data;
    }

    public void setData(DingshinaozhongBean data) {
        this.data = data;
    }
}
