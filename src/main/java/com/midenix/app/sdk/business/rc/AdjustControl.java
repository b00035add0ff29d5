/*
 * Drives an adjustable device through the session's shared communicator. goUp, goDown and
 * openToScale each send one asynchronous instruction addressed by the device's floor, room and
 * device numbers. getAdjustScale reads the buffered state for the same device by its uid. Listener
 * wiring comes from the base class, which hands addListeners a wrapper. Every method does nothing,
 * or returns 0, when no communicator is available.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

public class AdjustControl extends BaseRCControl {

    /**
     * The random suffix gives each instance its own key, so two controls on the same communicator
     * neither replace nor remove each other's listener.
     */
    private final String SYSTEM_LISTENER_KEY = "_controller_adjust_listener_" + Math.random();

    public AdjustControl(AppDevice dev) {
        super(dev);
    }

    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        if (getCom() != null)
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY, deviceListner);
    }

    @Override
    protected void removeListeners() {
        if (getCom() != null)
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
    }

    public void goUp() {
        if (getCom() != null) {
            getCom().asynSend(new Instruction(243, 160, device.getFloorid(), device.getRoomid(), device.getDevice(), 0, 0));
        }
    }

    public void goDown() {
        if (getCom() != null) {
            getCom().asynSend(new Instruction(243, 161, device.getFloorid(), device.getRoomid(), device.getDevice(), 0, 0));
        }
    }

    /**
     * scale goes unchanged into the fifth instruction slot; no range check is made here.
     */
    public void openToScale(int scale) {
        if (getCom() != null) {
            getCom().asynSend(new Instruction(243, 165, device.getFloorid(), device.getRoomid(), device.getDevice(), scale, 0));
        }
    }

    /**
     * Returns 0 both when there is no communicator and when the buffer has no entry for this uid,
     * so callers cannot tell an unknown state from a real 0.
     */
    public int getAdjustScale() {
        if (getCom() != null) {
            CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
            if (crmDevice != null) {
                return crmDevice.getD6();
            }
        }
        return 0;
    }
}
