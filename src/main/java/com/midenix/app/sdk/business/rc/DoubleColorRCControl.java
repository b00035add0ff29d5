/*
 * Two-color device control that adds only listener wiring. Commands and on-state come from the
 * base class, and both the device buffer and the RGB buffer are watched so updates from either
 * reach the registered status listener.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.interfaces.IDeviceListner;

public class DoubleColorRCControl extends BaseRCControl {

    /**
     * This prefix is the same text ToggleRCControl uses; only the random suffix keeps the
     * registrations apart.
     */
    private final String SYSTEM_LISTENER_KEY = "_controller_toggle_device_listener_" + Math.random();

    private final String SYSTEM_RGB_LISTENER_KEY = "_controller_GRB_double_listener_" + Math.random();

    public DoubleColorRCControl(AppDevice dev) {
        super(dev);
    }

    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        if (getCom() != null) {
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY, deviceListner);
            getCom().addRGBListener(SYSTEM_RGB_LISTENER_KEY, deviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        if (getCom() != null) {
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
            getCom().removeRGBListener(SYSTEM_RGB_LISTENER_KEY);
        }
    }

}
