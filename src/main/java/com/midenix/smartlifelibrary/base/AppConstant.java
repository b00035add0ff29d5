/*
 * Keys shared by the screens: intent extras (PARAMS1..PARAMS9, APPDEVICE, ...) and the SPUtil keys
 * of the launch flow (LAU language, FIRST guide seen, ANQUAN security mode chosen, SIGON sign-on
 * mode). PARAMS4 is also the SPUtil key of the new-message dot.
 */
package com.midenix.smartlifelibrary.base;

public class AppConstant {
    public static final String PARAMS1 = "params1";
    public static final String PARAMS2 = "params2";
    public static final String PARAMS3 = "params3";
    public static final String PARAMS4 = "params4";
    public static final String PARAMS5 = "params5";
    public static final String PARAMS6 = "params6";
    public static final String PARAMS7 = "params7";
    public static final String PARAMS8 = "params8";
    public static final String PARAMS9 = "params9";

    public static final String APPDEVICE = "appdevice";
    public static final String DEVICETITLE = "devicetitle";
    public static final String RCCODE = "rccode";
    public static final String APPRCKEY = "apprckey";
    public static final String APPROOM = "approom";
    public static final String APPRCTEMPLATE = "apprctemplate";

    //语言
    public static final String LAU = "lau";
    //引导页已看过
    public static final String FIRST = "first";
    //安全环境已设置
    public static final String ANQUAN = "anquan";
    //登录方式 1自动登录 2记住用户名 3手动登录
    public static final String SIGON = "sigon";
}
