/*
 * Immutable carrier of one string message, fixed when the object is built.
 */
package com.midenix.app.imagichome.eventbusBean;

public class LoadChildUserBus {
    public LoadChildUserBus(String msg) {
        message=msg;
    }

    public final String message;
}
