/*
 * Plain mutable holder of the four account strings, each null until set, with accessors that keep
 * the snake-case field names, such as getUser_sip. The server field holds host and port together
 * in one string, so whoever reads it splits it.
 */
package com.belvalix.mobile.smartplussdk.bean;

/**
 * The intercom account of a user (getUserInfo "user"): its SIP number, name, SIP password and SIP
 * server as "host:port".
 */
public class UserBean {
    private String user_sip;
    private String display_name;
    private String sip_passwd;
    private String sip_server;

    public String getUser_sip() {
        return user_sip;
    }

    public void setUser_sip(String user_sip) {
        this.user_sip = user_sip;
    }

    public String getDisplay_name() {
        return display_name;
    }

    public void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public String getSip_passwd() {
        return sip_passwd;
    }

    public void setSip_passwd(String sip_passwd) {
        this.sip_passwd = sip_passwd;
    }

    public String getSip_server() {
        return sip_server;
    }

    public void setSip_server(String sip_server) {
        this.sip_server = sip_server;
    }

    /**
     * The password is left out of this text, so logging a UserBean does not print it; null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return "UserBean{user_sip=" + user_sip + ", display_name=" + display_name + ", sip_server=" + sip_server + "}";
    }
}
