/*
 * Controls a curtain with position steps by sending remote-key codes built by
 * InstructionFactory.getRCKeyInstruction. Open, stop and close use codes 3, 2 and 4. Positions use
 * scale plus 6, and the four time-of-day presets are fixed position codes. getCurtainScale reads
 * the position back from the device buffer, capped at 10.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

public class ScaleCutainControl extends BaseRCControl {

    private final String SYSTEM_LISTENER_KEY = "_controller_scale_curtain_listener_" + Math.random();

    public ScaleCutainControl(AppDevice dev) {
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
     * 16 equals openToScale(10), the top value getCurtainScale reports; goodNoon, goodEvening and
     * goodNight likewise equal scales 7, 3 and 0.
     */
    public void goodMorning() {
        sendCode(16);
    }

    public void goodNoon() {
        sendCode(13);
    }

    public void goodEvening() {
        sendCode(9);
    }

    public void goodNight() {
        sendCode(6);
    }

    /**
     * 打开窗帘
     */
    public void openCurtain() {
        sendCode(3);
    }

    /**
     * 停止窗帘
     */
    public void stopCurtain() {
        sendCode(2);
    }

    /**
     * 关闭窗帘
     */
    public void closeCurtain() {
        sendCode(4);
    }

    /**
     * The offset keeps positions above the control codes 2 to 4: scale 0 sends 6 and scale 10
     * sends 16. No range check is made.
     */
    public void openToScale(int scale) {
        sendCode(scale + 6);
    }

    public int getCurtainScale() {
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if (crmDevice != null) {
            // Values above 10 are clamped to 10, and a missing entry returns 0, the same as scale
            // 0.
            return crmDevice.getD6() <= 10 ? crmDevice.getD6() : 10;
        }
        return 0;
    }


    public void sendCode(int code) {
        Instruction instruction = InstructionFactory.getRCKeyInstruction(device.getFloorid(), device.getRoomid(), device.getDevice(), code);
        getCom().asynSend(instruction);
    }


}
