/*
 * Immutable carrier of one string message, fixed when the object is built.
 */
package com.midenix.app.imagichome.eventbusBean;

public class AddFavoriteBus {

    public final String message;

    public AddFavoriteBus(String message) {
        this.message = message;
    }
}
