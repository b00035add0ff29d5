/*
 * Carrier of one string, kept in a public field that stays mutable.
 */
package com.midenix.app.imagichome.eventbusBean;

public class BianjiqingjingSuccessBus {
    public BianjiqingjingSuccessBus(String s) {
        this.msg=s;
    }
    public String msg;
}
