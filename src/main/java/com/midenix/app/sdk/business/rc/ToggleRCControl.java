/*
 * Minimal control for on/off devices: all commands and isOn come from the base class. This class
 * only adds and removes one device-buffer listener under its own randomly suffixed key, so status
 * changes reach the registered listener.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.interfaces.IDeviceListner;

public class ToggleRCControl extends BaseRCControl {

    private final String SYSTEM_LISTENER_KEY = "_controller_toggle_device_listener_" + Math.random();

    public ToggleRCControl(AppDevice dev) {
        super(dev);
    }

    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        if (getCom() != null) {
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY, deviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        if (getCom() != null) {
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
        }
    }

}
