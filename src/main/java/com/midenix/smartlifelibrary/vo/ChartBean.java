/*
 * One chart entry: numeric value, label, description, color string, image resource id and its
 * AppAMMeter.
 */
package com.midenix.smartlifelibrary.vo;

import com.midenix.app.sdk.userbean.AppAMMeter;

public class ChartBean {
    public float value;
    public String label;
    public String desc;
    public String color;
    public int imageRes;
    public AppAMMeter appAMMeter;
}
