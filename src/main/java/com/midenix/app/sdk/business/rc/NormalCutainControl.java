/*
 * Controls a curtain that only moves or stops. Open and close reuse the base class on and off
 * commands, up and down are aliases for them, and stop sends a separate instruction to the same
 * floor, room and device.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.interfaces.IDeviceListner;

public class NormalCutainControl extends BaseRCControl {

    private final String SYSTEM_LISTENER_KEY = "_controller_curtain_listener_" + Math.random();

    public NormalCutainControl(AppDevice dev) {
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

    /**
     * 打开窗帘
     */
    public void openCurtain() {
        openDevice();
    }

    /**
     * 关闭窗帘
     */
    public void closeCurtain() {
        closeDevice();
    }

    /**
     * 停止窗帘
     */
    public void stopCurtain() {
        // Unlike open and close, which go through the base class null checks, this uses getCom()
        // and device directly.
        getCom().asynSend(new Instruction(243, 187, device.getFloorid(), device.getRoomid(), device.getDevice(), 0, 0));
    }


    /**
     * The call chain runs upCurtain, then openCurtain, then openDevice, so changing openCurtain
     * also changes upCurtain.
     */
    public void upCurtain() {
        openCurtain();
    }

    public void downCurtain() {
        closeCurtain();
    }
}
