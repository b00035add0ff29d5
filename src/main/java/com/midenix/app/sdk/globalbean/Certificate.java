/*
 * Holds four string fields set through plain setters, and compares certificates by value.
 */
package com.midenix.app.sdk.globalbean;

public class Certificate {
    private String platform;
    private String apptype;
    private String androidid;
    private String code;

    /**
     * equals returns false for null, and true only when platform, apptype, androidid and code each
     * match the other certificate's value by String.equals. A single differing field, such as a
     * different code, makes the result false.
     */
    @Override
    public boolean equals(Object obj){
        boolean equals = false;
        if(obj==null){
            return equals;
        }
        Certificate certificate = (Certificate)obj;
        if(certificate.getAndroidid().equals(androidid) && certificate.getApptype().equals(apptype)
         &&certificate.getPlatform().equals(platform)&& certificate.getCode().equals(code)){
            equals = true;

        }
        return equals;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getApptype() {
        return apptype;
    }

    public void setApptype(String apptype) {
        this.apptype = apptype;
    }

    public String getAndroidid() {
        return androidid;
    }

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
