/*
 * One row of a curtain page: type 1 section title, 2 shade, 3 scale shade.
 */
package com.midenix.app.imagichome.business.categoryservice.bean;

import com.midenix.app.sdk.userbean.AppDevice;

public class ChuanglianSuoyoufangjianBean extends DengguangSuoyoufangjianBean {

    public ChuanglianSuoyoufangjianBean(int type, String text, AppDevice device) {
        super(type, text, device);
    }
}
