package com.belvalix.mobile.smartplussdk.bean;

/**
 * A door relay of a door station: the DTMF code that opens it and the door's name.
 */
public class RelayBean {
    private String dtmf;
    private String door_name;

    public String getDtmf() {
        return dtmf;
    }

    public void setDtmf(String dtmf) {
        this.dtmf = dtmf;
    }

    public String getDoor_name() {
        return door_name;
    }

    public void setDoor_name(String door_name) {
        this.door_name = door_name;
    }
}
