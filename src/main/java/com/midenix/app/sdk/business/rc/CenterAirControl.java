/*
 * Controls a central air-conditioning unit. Mode, fan-speed and setpoint commands, and their
 * status checks, are delegated to one MGACService instance that receives the stored device.
 * Humidity and room readings are instead looked up directly in the communicator's cache and sensor
 * buffers. Their ids are built from fixed prefixes plus the device's floor and room numbers. Three
 * listeners are registered so that device, sensor and cache buffer changes all reach the status
 * listener.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.business.MGACService;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;

public class CenterAirControl extends BaseRCControl {

    /**
     * Each of the three keys gets a random suffix so that several instances register separately.
     */
    private final String SYSTEM_LISTENER_KEY = "_controller_centerair_listener_" + Math.random();

    private final String SENSOR_LISTENER_KEY = "_controller_sensor_warmer_listener_" + Math.random();

    private final String CACHE_LISTENER_KEY = "_controller_cache_warmer_listener_" + Math.random();

    private MGACService mgacService = new MGACService();

    public CenterAirControl(AppDevice dev) {
        super(dev);
    }


    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        if (getCom() != null) {
            // All three buffers hold data this control reports, so all three are watched;
            // removeListeners must remove the same three keys.
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY, deviceListner);
            getCom().addSensorListener(SENSOR_LISTENER_KEY, deviceListner);
            getCom().addCachebufferListener(CACHE_LISTENER_KEY, deviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        if (getCom() != null) {
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
            getCom().removeSensorListener(SENSOR_LISTENER_KEY);
            getCom().removeCachebufferListener(CACHE_LISTENER_KEY);
        }
    }

    public void actionMannual() {
        mgacService.actionMannual(device);
    }

    public void actionAuto() {
        mgacService.actionAuto(device);
    }

    public void actionBlowing() {
        mgacService.actionBlowing(device);
    }

    public void actionSwing() {
        mgacService.actionSwing(device);
    }

    public void actionLow() {
        mgacService.actionLow(device);
    }


    public void actionMid() {
        mgacService.actionMid(device);
    }

    public void actionHigh() {
        mgacService.actionHigh(device);
    }

    public void actionWet() {
        mgacService.actionWet(device);
    }

    public void actionCold() {
        mgacService.actionCold(device);
    }

    public void actionHot() {
        mgacService.actionHot(device);
    }

    public void setSettingTemperature(int temperatrue) {
        mgacService.setSettingTemperature(device, temperatrue);
    }

    public void increaseTemperature() {
        mgacService.increaseTemperature(device);
    }

    public void reduceTemperature() {
        mgacService.reduceTemperature(device);
    }

    public void increaseHumidity() {
        // The humidity id is scoped by floor and room, not by device: floor 2, room 5 gives
        // "243-203-2-5-4". The value sent is the cached one plus one with no upper bound, and
        // nothing is sent until the cache holds that entry.
        String humidityId = "243-203-" + device.getFloorid() + "-" + device.getRoomid() + "-4";
        // getCom() is dereferenced directly, so callers must only use this with a connected
        // session.
        CRMDevice crmDevice = getCom().getCachebuffer().getDeviceById(humidityId);
        if (crmDevice != null)
            getCom().asynSend(new Instruction(243, 208, device.getFloorid(), device.getRoomid(), device.getDevice(), crmDevice.getD6() + 1, 0));
    }

    /**
     * Reads the same cache entry as increaseHumidity and subtracts one with no lower bound, so a
     * cached 0 sends -1.
     */
    public void reduceHumidity() {
        String humidityId = "243-203-" + device.getFloorid() + "-" + device.getRoomid() + "-4";
        CRMDevice crmDevice = getCom().getCachebuffer().getDeviceById(humidityId);
        if (crmDevice != null)
            getCom().asynSend(new Instruction(243, 208, device.getFloorid(), device.getRoomid(), device.getDevice(), crmDevice.getD6() - 1, 0));
    }

    public String getSettingTemperature() {
        return mgacService.getSettingTemperature(device);
    }

    public String getRoomTemperature() {
        // Room temperature comes from the sensor buffer, under a floor- and room-scoped id that
        // ends in 20.
        String temperatureId = "243-198-" + device.getFloorid() + "-" + device.getRoomid() + "-20";
        CRMDevice crmDevice = getCom().getSensorbuffer().getDeviceById(temperatureId);
        if (crmDevice != null) {
            // values from 128 upwards are below zero, with 128 marking the sign
            if (crmDevice.getD5() < 128)
                return crmDevice.getD5() + "";
            // Example: a raw getD5() of 150 is returned as "-22", and a raw 22 is returned as
            // "22".
            return (128 - crmDevice.getD5()) + "";
        }
        // "--" is the placeholder returned for every missing reading in this class.
        return "--";
    }

    public String getSettingHumidity() {
        // The setpoint humidity comes from the same cache entry that increaseHumidity and
        // reduceHumidity adjust.
        String humidityId = "243-203-" + device.getFloorid() + "-" + device.getRoomid() + "-4";
        CRMDevice crmDevice = getCom().getCachebuffer().getDeviceById(humidityId);
        if (crmDevice != null)
            return crmDevice.getD6() + "";
        return "--";
    }

    public String getRoomHumidity() {
        // Measured humidity comes from the sensor buffer, and unlike temperature its getD5() value
        // is returned with no 128 adjustment.
        String humidityId = "243-198-" + device.getFloorid() + "-" + device.getRoomid() + "-22";
        CRMDevice crmDevice = getCom().getSensorbuffer().getDeviceById(humidityId);
        if (crmDevice != null)
            return crmDevice.getD5() + "";
        return "--";
    }

    public boolean isAutoModel() {
        return mgacService.isAutoModel(device);
    }

    public boolean isMannualModel() {
        return mgacService.isMannualModel(device);
    }

    public boolean isHotModel() {
        return mgacService.isHotModel(device);
    }

    public boolean isColdModel() {
        return mgacService.isColdModel(device);
    }

    public boolean isSwingModel() {
        return mgacService.isSwingModel(device);
    }

    public boolean isWetModel() {
        return mgacService.isWetModel(device);
    }

    public boolean isLowSpeed() {
        return mgacService.isLowSpeed(device);
    }

    public boolean isMidSpeed() {
        return mgacService.isMidSpeed(device);
    }

    public boolean isHighSpeed() {
        return mgacService.isHighSpeed(device);
    }

}
