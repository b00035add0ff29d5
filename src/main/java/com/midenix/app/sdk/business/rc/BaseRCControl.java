/*
 * Base for per-device remote controls: it holds the target AppDevice and fetches the communicator
 * from the session singleton on every call. registerListener wraps the caller's IMGStatusListener
 * in an IDeviceListner that forwards only changes passing its filter, then passes that wrapper to
 * the subclass's addListeners. unregisterListener delegates to removeListeners. On, off and toggle
 * commands are built by InstructionFactory from floor, room and device numbers and sent
 * asynchronously.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.business.IMGStatusListener;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

public abstract class BaseRCControl {

    /**
     * Stays null when the no-argument constructor is used; the base commands check for that, but
     * most subclass methods use it directly.
     */
    protected AppDevice device;
    protected IMGStatusListener iStatusListener;

    public BaseRCControl() {
    }

    public BaseRCControl(AppDevice dev) {
        this.device = dev;
    }

    protected abstract void addListeners(IDeviceListner deviceListner);

    protected abstract void removeListeners();


    /**
     * Passing null stores null and registers nothing. A second call makes the subclass add again
     * under the same key, so which wrapper stays active depends on how the communicator treats a
     * repeated key.
     */
    public void registerListener(IMGStatusListener iStatusListener) {
        this.iStatusListener = iStatusListener;

        if (iStatusListener != null) {
            addListeners(new IDeviceListner() {
                @Override
                public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                    // Reads the field when the event arrives, not the captured parameter, so a
                    // later registerListener call changes where an existing wrapper forwards.
                    IMGStatusListener listener = BaseRCControl.this.iStatusListener;
                    if (listener != null && listener.passFilter(crmDevice, bufferType))
                        listener.onDataChange();

                }

                @Override
                public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                    IMGStatusListener listener = BaseRCControl.this.iStatusListener;
                    if (listener != null && listener.passFilter(crmDevice, bufferType))
                        listener.onDataChange();
                }
            });
        }
    }

    /**
     * Only the communicator registration is removed; iStatusListener keeps its value.
     */
    public void unregisterListener() {
        removeListeners();
    }

    /**
     * Looked up on each call, so it can be null before a session is connected; every command in
     * this class checks for that.
     */
    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    public void toggleDevice() {
        if (device != null && getCom() != null) {
            Instruction instruction = InstructionFactory.getToggleDevice(device.getFloorid(), device.getRoomid(), device.getDevice());
            getCom().asynSend(instruction);
        }
    }

    public void openDevice() {
        if (device != null && getCom() != null) {
            Instruction instruction = InstructionFactory.getDeviceOn(device.getFloorid(), device.getRoomid(), device.getDevice());
            getCom().asynSend(instruction);
        }
    }

    public void closeDevice() {
        if (device != null && getCom() != null) {
            Instruction instruction = InstructionFactory.getDeviceOff(device.getFloorid(), device.getRoomid(), device.getDevice());
            getCom().asynSend(instruction);
        }
    }

    /**
     * True only when a cache entry exists and SDKTool.getDeviceState reports 1; a missing device,
     * communicator or entry all read as off.
     */
    public boolean isOn() {
        if (device != null && getCom() != null) {
            CRMDevice cache = getCom().getDeviceBuffer().getDeviceById(device.getUid());
            if (cache != null) {
                int state = SDKTool.getDeviceState(cache);
                if (state == 1) return true;
                else
                    return false;
            }
        }
        return false;

    }

}
