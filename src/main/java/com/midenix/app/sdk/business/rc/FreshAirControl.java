/*
 * Controls a fresh-air unit's fan speed. lowSpeed, midSpeed and highSpeed send codes 1, 2 and 3
 * through one instruction form. getFreshAirModel reads the current value back from the device
 * buffer by uid.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

public class FreshAirControl extends BaseRCControl {

    private final String SYSTEM_LISTENER_KEY = "_controller_fresh_air_listener_" + Math.random();


    public FreshAirControl(AppDevice dev) {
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

    public void lowSpeed() {
        sendCode(1);
    }

    public void midSpeed() {
        sendCode(2);
    }


    public void highSpeed() {
        sendCode(3);
    }


    /**
     * The code goes in the fifth instruction slot. Unlike the base commands there is no null
     * check, so a communicator and device must be present.
     */
    protected void sendCode(int code) {
        getCom().asynSend(new Instruction(243, 165, device.getFloorid(), device.getRoomid(), device.getDevice(), code, 0));
    }

    /**
     * Returns 0 when the buffer has no entry for this uid; 0 is not one of the codes the speed
     * methods send.
     */
    public int getFreshAirModel() {
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if (crmDevice != null)
            return crmDevice.getD6();
        return 0;
    }


}
