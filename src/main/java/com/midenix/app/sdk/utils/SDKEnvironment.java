/*
 * Holds process-wide static settings: a privacy-display flag, the UI language, the platform and
 * two certificate slots. The language defaults to "zh" and is read by SDKTool.i18nValue, and the
 * platform defaults to "phone". The old certificate is reloaded from preferences on every getter
 * call, while the new one is only what was last set in memory.
 */
package com.midenix.app.sdk.utils;

import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.globalbean.Certificate;

import java.io.Serializable;

public class SDKEnvironment implements Serializable {

    private static boolean showPrivicy = true;

    //语言
    private static String language = "zh";

    //老证书
    public static Certificate oldcert = null;

    //新证书
    public static Certificate newcert = null;

    public static boolean isShowPrivicy() {
        return showPrivicy;
    }

    public static void setShowPrivicy(boolean showPrivicy) {
        SDKEnvironment.showPrivicy = showPrivicy;
    }

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        SDKEnvironment.language = language;
    }

    /**
     * Each call re-reads storage via PreferencesHelper.loadCertificate and overwrites the field.
     * If that throws, the stack trace is printed and the previously held value is returned
     * unchanged.
     */
    public static Certificate getOldcert() {

        try {
            oldcert = PreferencesHelper.loadCertificate(SDKApplication.getContext());
        }catch (Exception e){
            e.printStackTrace();
        }
        return oldcert;
    }


    public static Certificate getNewcert() {
        return newcert;
    }

    public static void setNewcert(Certificate newcert) {
        SDKEnvironment.newcert = newcert;
    }


    private static String platform = "phone";

    public static String getPlatform() {
        return platform;
    }

    public static void setPlatform(String platform) {
        SDKEnvironment.platform = platform;
    }
}
