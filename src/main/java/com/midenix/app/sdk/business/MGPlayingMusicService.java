/*
 * Reports whether any background music is playing and which, and forwards device-buffer events to
 * a single IMGStatusListener. registerListener wraps the status listener in an IDeviceListner that
 * is registered under a per-instance random key. The status listener's passFilter decides whether
 * onDataChange fires, for both changed and newly added devices. Playing state comes from the
 * communicater's cached device buffer, where SDKTool.getDeviceState must equal 1.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;

import java.util.ArrayList;
import java.util.List;

public class MGPlayingMusicService{


    protected String PLAYING_MUSIC_SERVICE_LISTENER = "_playing_music_service_listener_" + Math.random();

    protected MGMusicService musicService = new MGMusicService();

    protected IMGStatusListener iStatusListener;



    /**
     * 注册接收器
     */
    public void registerListener(IMGStatusListener listener) {
        // The callbacks read the stored field when an event arrives, so calling this again with
        // another listener redirects events from wrappers that are already registered.
        iStatusListener = listener;
        if (listener != null) {
            addListeners(new IDeviceListner() {
                @Override
                public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                    IMGStatusListener current = iStatusListener;
                    if (current != null && current.passFilter(crmDevice,bufferType)) {
                        current.onDataChange();
                    }
                }

                @Override
                public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                    IMGStatusListener current = iStatusListener;
                    if (current != null && current.passFilter(crmDevice,bufferType)) {
                        current.onDataChange();
                    }
                }
            });
        }

    }


    /**
     * 注销接收器
     */
    public void unregisterListener() {
        // Removes only the device listener added under this instance's key; the stored status
        // listener stays assigned.
        removeListeners();
    }


    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }



    protected void addListeners(IDeviceListner iDeviceListner) {
        if (getCom() != null) {
            getCom().addDeviceListener(PLAYING_MUSIC_SERVICE_LISTENER, iDeviceListner);
        }
    }

    protected void removeListeners() {
        if (getCom() != null) {
            getCom().removeDeviceListener(PLAYING_MUSIC_SERVICE_LISTENER);
        }
    }

    /**
     * 判断是否有在播放的背景音乐
     * @return
     */
    public boolean isHavingPlayingMusics(){
        try {
            // Scans every cached device for D2 201 and D5 3, and returns true on the first one
            // whose state is 1. Any error is printed and reported as false.
            List<CRMDevice> devices = getCom().getDeviceBuffer().getDeviceList();
            for(CRMDevice device:devices){
                if(device.getD2() == 201&&device.getD5()==3){
                    if(SDKTool.getDeviceState(device)==1){
                        return true;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return false;
    }


    public List<AppDevice> getPalyingMusics(){
        // Starts from the unfiltered music list, so devices in filtered rooms are included, and
        // keeps those whose cached state is 1. Devices with no buffer entry are skipped.
        List<AppDevice> allMusics = musicService.getAllMusicsNoFilter();
        List<AppDevice> results = new ArrayList<AppDevice>();
        MGDeviceService springService  =new MGDeviceService();
        for(AppDevice music:allMusics){
            CRMDevice device = getCom().getDeviceBuffer().getDeviceById(music.getUid());
            if(device!=null){
                if(SDKTool.getDeviceState(device)==1){
                    springService.loadAppDeviceWithFloorAndRoom(music);
                    results.add(music);
                }
            }
        }

        return results;

    }


}
