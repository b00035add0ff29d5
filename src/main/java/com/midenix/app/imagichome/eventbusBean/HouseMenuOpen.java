/*
 * Carrier of one int position; the field is public and stays mutable.
 */
package com.midenix.app.imagichome.eventbusBean;

public class HouseMenuOpen {
    public int position;//父菜单打开的位置

    public HouseMenuOpen(int position) {
        this.position=position;
    }
}
