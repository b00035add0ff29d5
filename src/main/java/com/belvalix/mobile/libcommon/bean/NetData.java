/*
 * The network snapshot of NetworkMonitor.
 */
package com.belvalix.mobile.libcommon.bean;

/**
 * Plain holder of one network snapshot; every field starts null or false except isIpv4, which
 * starts true.
 */
public class NetData {
    public boolean isEnable;
    public String mac;
    public String gateway;
    public String netmask;
    public String gatewayIpv6;
    public String netmaskIpv6;
    public String priDns;
    public String bakDns;
    public String priDnsIpv6;
    public String bakDnsIpv6;
    public String ipAddr;
    public String ipAddrIpv6;
    public boolean isIpv4 = true;

    /**
     * The IPv6 gateway, netmask and DNS fields are left out of this text, and null fields print as
     * "null".
     */
    @Override
    public String toString() {
        return "NetData{isEnable=" + isEnable + ", mac=" + mac + ", gateway=" + gateway + ", netmask=" + netmask
                + ", priDns=" + priDns + ", bakDns=" + bakDns + ", ipAddr=" + ipAddr + ", ipAddrIpv6=" + ipAddrIpv6
                + ", isIpv4=" + isIpv4 + "}";
    }
}
