/*
 * Immutable string carrier, plus the constant ADMIN_DOORBELL_BINDING as one possible message
 * value.
 */
package com.midenix.app.imagichome.eventbusBean;

public class DoorBellBus {
    public static final String ADMIN_DOORBELL_BINDING ="admin-bind" ;// 管理员绑定门铃

    public DoorBellBus(String sensorTag) {
        message=sensorTag;
    }

    public final String message;
}
