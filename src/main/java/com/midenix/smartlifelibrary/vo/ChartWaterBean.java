/*
 * Same chart entry shape as ChartBean, but it carries an AppWaterMeter instead.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppWaterMeter;

public class ChartWaterBean {
    public float value;
    public String label;
    public String desc;
    public String color;
    public int imageRes;
    public AppWaterMeter waterMeter;
}
