/*
 * Immutable carrier of one string, passed in as the sensor tag.
 */
package com.midenix.app.imagichome.eventbusBean;

public class ClickSelctDeviceBus {
    public ClickSelctDeviceBus(String sensorTag) {
        this.message=sensorTag;
    }
    public final String message;
}
