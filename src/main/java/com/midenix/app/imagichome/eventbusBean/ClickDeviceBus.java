/*
 * Immutable carrier of one string, passed in as the sensor tag.
 */
package com.midenix.app.imagichome.eventbusBean;

public class ClickDeviceBus {
    public ClickDeviceBus(String sensorTag) {
        message=sensorTag;
    }
    public final String message;
}
