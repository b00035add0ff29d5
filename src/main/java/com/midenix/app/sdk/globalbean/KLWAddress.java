/*
 * Carries address and gateway connection data as independent fields. Each field is read and
 * written through a plain getter and setter with no validation, conversion or derived value, and
 * nothing in the class ties one field to another.
 */
package com.midenix.app.sdk.globalbean;

public class KLWAddress {
    private String wanip;
    private String localip;
    private String dns;
    /**
     * port is an int, so it reads 0 until setPort is called, and no range check is applied to what
     * is stored.
     */
    private int port;
    private String sid;
    private String sk;
    /**
     * gwtype is a plain int that reads 0 until set; the class attaches no meaning to its values.
     */
    private int gwtype;
    private String gwtoken;
    /**
     * The gateway TCP data comes as two numbered pairs, gwtcpip1 with gwtcpport1 and gwtcpip2 with
     * gwtcpport2. The class keeps them separate and never chooses between them. The String fields
     * stay null until their setters run.
     */
    private String gwtcpip1;
    private String gwtcpip2;
    private int gwtcpport1;
    private int gwtcpport2;

    public String getWanip() {
        return wanip;
    }

    public void setWanip(String wanip) {
        this.wanip = wanip;
    }

    public String getDns() {
        return dns;
    }

    public void setDns(String dns) {
        this.dns = dns;
    }

    public String getLocalip() {
        return localip;
    }

    public void setLocalip(String localip) {
        this.localip = localip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getGwtype() {
        return gwtype;
    }

    public void setGwtype(int gwtype) {
        this.gwtype = gwtype;
    }

    public String getGwtoken() {
        return gwtoken;
    }

    public void setGwtoken(String gwtoken) {
        this.gwtoken = gwtoken;
    }

    public String getGwtcpip1() {
        return gwtcpip1;
    }

    public void setGwtcpip1(String gwtcpip1) {
        this.gwtcpip1 = gwtcpip1;
    }

    public String getGwtcpip2() {
        return gwtcpip2;
    }

    public void setGwtcpip2(String gwtcpip2) {
        this.gwtcpip2 = gwtcpip2;
    }

    public int getGwtcpport1() {
        return gwtcpport1;
    }

    public void setGwtcpport1(int gwtcpport1) {
        this.gwtcpport1 = gwtcpport1;
    }

    public int getGwtcpport2() {
        return gwtcpport2;
    }

    public void setGwtcpport2(int gwtcpport2) {
        this.gwtcpport2 = gwtcpport2;
    }

    public String getSk() {
        return sk;
    }

    public void setSk(String sk) {
        this.sk = sk;
    }
}
