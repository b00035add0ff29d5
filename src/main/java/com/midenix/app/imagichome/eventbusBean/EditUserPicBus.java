/*
 * Immutable carrier of one string, passed in as the type.
 */
package com.midenix.app.imagichome.eventbusBean;

public class EditUserPicBus {
    public EditUserPicBus(String type) {
        message=type;
    }

    public final String message;
}
