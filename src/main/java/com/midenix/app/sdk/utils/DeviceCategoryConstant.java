/*
 * Integer codes 0 to 4 that tag which category a device belongs to.
 */
package com.midenix.app.sdk.utils;

public class DeviceCategoryConstant {
    public static final int MIDENIX = 0;
    public static final int MIDENIX_SC = 1;
    public static final int CAMERA = 2;
    public static final int HIMEDIA = 3;

    public static final int YODAR = 4;
}
