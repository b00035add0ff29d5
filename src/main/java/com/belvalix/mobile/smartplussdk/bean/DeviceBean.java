package com.belvalix.mobile.smartplussdk.bean;

import java.util.List;

/**
 * A door station of the account (getUserInfo "dev_list", saved as "devies"): its name, SIP number,
 * RTSP address and relays.
 */
public class DeviceBean {
    private String location;
    private String sip;
    private String rtsp;
    private List<RelayBean> relay;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getSip() {
        return sip;
    }

    public void setSip(String sip) {
        this.sip = sip;
    }

    public String getRtsp() {
        return rtsp;
    }

    public void setRtsp(String rtsp) {
        this.rtsp = rtsp;
    }

    public List<RelayBean> getRelay() {
        return relay;
    }

    public void setRelay(List<RelayBean> relay) {
        this.relay = relay;
    }
}
