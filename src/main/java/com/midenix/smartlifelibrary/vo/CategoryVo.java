/*
 * A named group of camera devices for a sectioned list (own devices, shared devices).
 */
package com.midenix.smartlifelibrary.vo;

import java.util.List;

public class CategoryVo {
    private String categoryName;
    private List devices;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List getDevices() {
        return devices;
    }

    public void setDevices(List devices) {
        this.devices = devices;
    }
}
