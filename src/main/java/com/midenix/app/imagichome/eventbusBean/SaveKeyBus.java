/*
 * Immutable carrier of one string message, fixed when the object is built.
 */
package com.midenix.app.imagichome.eventbusBean;

public class SaveKeyBus {
    public SaveKeyBus(String msg) {
        this.message=msg;
    }
    public final String message;
}
