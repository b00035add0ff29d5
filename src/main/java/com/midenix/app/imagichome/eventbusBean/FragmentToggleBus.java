/*
 * Carrier of one AppDevice reference; the field is final, so it cannot be reassigned after
 * construction.
 */
package com.midenix.app.imagichome.eventbusBean;

import com.midenix.app.sdk.userbean.AppDevice;

public class FragmentToggleBus {

    public final AppDevice  device;

    public FragmentToggleBus(AppDevice device) {
        this.device=device;
    }
}
