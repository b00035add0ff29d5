/*
 * Carrier of one string, kept in a public field that stays mutable.
 */
package com.midenix.app.imagichome.eventbusBean;

public class FangjianqingjingSuccessBus {

    public FangjianqingjingSuccessBus(String s) {
        this.msg=s;
    }
    public String msg;
}
