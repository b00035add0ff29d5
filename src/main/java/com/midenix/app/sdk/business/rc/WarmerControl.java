/*
 * Drives a floor-heating controller for one AppDevice. Commands go out through getCom().asynSend
 * as 0xf3 instructions addressed by the device's floor, room and device numbers. Readings come
 * only from the communicator's device and sensor buffers, and each getter falls back to "--" or
 * false while no entry exists. Listeners are registered under per-instance keys in addListeners
 * and dropped under the same keys in removeListeners.
 */
package com.midenix.app.sdk.business.rc;

import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.interfaces.IDeviceListner;
import com.midenix.utils.Tools;

/**
 * 地暖控制命令
 * d7 第6位 ==0 自动模式，==1 手动模式
 * 设定温度：d6 + 15
 *
 * */
public class WarmerControl extends BaseRCControl {
    /**
     * Math.random() gives every instance its own device and sensor listener keys, so
     * removeListeners only names keys this instance added.
     */
    private final String SYSTEM_LISTENER_KEY="_controller_warmer_listener_"+Math.random();
    private final String SENSOR_LISTENER_KEY="_controller_sensor_warmer_listener_"+Math.random();
    public WarmerControl(AppDevice dev) {
        super(dev);
    }

    @Override
    protected void addListeners(IDeviceListner listner){
        // When getCom() returns null, both adding and removing do nothing.
        if(null!=getCom()){
            getCom().addDeviceListener(SYSTEM_LISTENER_KEY,listner);
            getCom().addSensorListener(SENSOR_LISTENER_KEY,listner);
        }
    }
    @Override
    protected void removeListeners(){
        if(null!=getCom()){
            getCom().removeDeviceListener(SYSTEM_LISTENER_KEY);
            getCom().removeSensorListener(SENSOR_LISTENER_KEY);
        }
    }

    /**
     * 温度加
     * */
    public void upTemperature(){
        // Uses sub-command 0xa0 here and 0xa1 in downTemperature, with both data bytes 0; the call
        // returns without waiting for a reply.
        getCom().asynSend(new Instruction(0xf3,0xa0,device.getFloorid(),device.getRoomid(),device.getDevice(),0,0));
    }

    /**
     * 温度减
     * */
    public void downTemperature(){
        getCom().asynSend(new Instruction(0xf3,0xa1,device.getFloorid(),device.getRoomid(),device.getDevice(),0,0));
    }

    /**
     * 返回温度设定值
     * */

    public String getSettingTemperature(){
        CRMDevice device1=getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if(null!=device1){
            // A buffered D6 of 7 returns "22".
            return device1.getD6()+15+"";
        }else{
            return "--";
        }
    }

    /**
     * 从传感器返回温度
     * */
    public String getRoomTemperature(){
        // The key holds only floor and room plus the fixed parts 243, 198 and 20, so all warmers
        // in one room read the same sensor entry.
        String key="243-198-"+device.getFloorid()+"-"+device.getRoomid()+"-"+20;
        CRMDevice device1=getCom().getSensorbuffer().getDeviceById(key);
        if(null!=device1){
        	// D5 values of 128 and above are below zero, with 128 marking the sign: 150 returns "-22", 22 returns "22".
        	if(device1.getD5() <128){
        		 return  device1.getD5()+"";
        	}else{
        		return (128-device1.getD5())+"";
        	}
        }else{
            return "--";
        }
    }

    /**
     * 手动模式打开
     * */
    public void actionMannual(){
        sendCode(5);
    }
    /**
     *自动模式打开
     * */
    public void actionAuto(){
        sendCode(4);
    }
    /**
     * 是否自动模式
     * */
    public boolean isAutoModel(){
        CRMDevice device1=getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if(null!=device1){
            // isMannualModel reads the same bit; with no buffered device both methods return
            // false.
            byte[] bits=Tools.byte2bit(device1.getD7());
            return (bits[6]==0);
        }
        return false;
    }
    /**
     * 是否是手动模式
     * */
    public boolean isMannualModel(){
        CRMDevice device1=getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if(null!=device1){
            byte[] bits=Tools.byte2bit(device1.getD7());
            return (bits[6]==1);
        }
        return false;
    }

    /**
     * Mode changes use sub-command 0xa4 with the code in the first data byte: 5 from
     * actionMannual, 4 from actionAuto.
     */
    protected void sendCode(int code){
        getCom().asynSend(new Instruction(0xf3,0xa4,device.getFloorid(),device.getRoomid(),device.getDevice(),code,0));
    }

}
