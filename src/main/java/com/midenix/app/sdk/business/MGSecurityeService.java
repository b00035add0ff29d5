/*
 * Handles security zones for the session: lists the rooms marked for security together with their
 * floors from the local database, reads whole-house and per-room arming state from the
 * communicator's security buffer, and sends arm and disarm instructions. Reads, sends and listener
 * registration all fetch the KLWCommunicater from SDKSession on each call instead of holding it.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.bo.SecurityRoomServiceBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 安防类业务
 */

public class MGSecurityeService extends BaseCategoryService {

    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    /**
     * The random suffix gives each instance its own listener key, so removeListeners drops only
     * the listener this instance added.
     */
    private final  String SYSTEM_SECURITY_LISTENER_KEY = "_system_security_listener_"+Math.random();
    
    @Override
    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    @Override
    protected void addListeners(IDeviceListner deviceListner) {
        KLWCommunicater communicater = SDKSession.getInstance().getKlwCom();
        // With no communicator in the session, the listener is not registered and nothing reports
        // it.
        if(communicater != null){
            communicater.addSecurityListener(SYSTEM_SECURITY_LISTENER_KEY,deviceListner);
        }

    }

    @Override
    protected void removeListeners() {
        KLWCommunicater communicater = SDKSession.getInstance().getKlwCom();
        if(communicater != null){
            communicater.removeSecurityListener(SYSTEM_SECURITY_LISTENER_KEY);
        }
    }

    /**
     * 1、获取安防分区列表
     */
    public List<SecurityRoomServiceBo> getSecurityRooms(){
        List<SecurityRoomServiceBo> ret = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = manager.getDatabaseHelperByCurrentUser();
            Dao<AppRoom,Integer> roomDao = databaseHelper.getDao(AppRoom.class);
            Dao<AppFloor,Integer> floorDao = databaseHelper.getDao(AppFloor.class);

            // Only rooms whose isSecurity is 1 are loaded, ordered by iorder; their floors are
            // then fetched with one query per room.
            List<AppRoom> rooms = roomDao.queryBuilder().orderBy("iorder",true)
                    .where()
                    .eq("isSecurity",1)
                    .query();

            for(AppRoom appRoom:rooms){
                AppFloor appFloor = floorDao.queryBuilder()
                        .where()
                        .eq("floorid",appRoom.getFloorid())
                        .queryForFirst();
                // A room whose floor row is missing is left out of the result.
                if(appFloor != null){
                    SecurityRoomServiceBo bo = new SecurityRoomServiceBo();
                    bo.setAppFloor(appFloor);
                    bo.setAppRoom(appRoom);
                    ret.add(bo);
                }
            }

            return ret;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 2、获取总布防状态
     */
    public int getSecurityState(){
        // getCom() must return a communicator; this method and the ones below do not check for
        // null.
        List<CRMDevice> securitylist = getCom().getSecuritybuffer().getDeviceList();

        int stateNumber = -1;


        // The first buffered device whose D2 lies in 0xbf to 0xc1 decides the state. For example,
        // D2 0xc0 gives 1, 0xbf gives 2, 0xc1 gives 0, and no match gives -1.
        for(int i = 0; i < securitylist.size(); ++i){
            CRMDevice securityDevice = securitylist.get(i);

            if(securityDevice.getD2() >= 0xbf && securityDevice.getD2() <= 0xc1){
                stateNumber  = securityDevice.getD2();
                break;
            }
        }
        if(stateNumber==0xc0){
            return 1;
        } else if(stateNumber==0xbf){
            return 2;
        }else if(stateNumber == 0xc1){
            return 0;
        }else{
            return -1;
        }
    }

    /**
     * 3、获取分区是否布防
     */
    public boolean isRoomArming(AppRoom appRoom){
        // The buffer key is "243-" plus floor and room, so floor 1, room 2 looks up "243-1-2". A
        // missing entry or D6 of 0 or less means not armed.
        String id = "243-"+appRoom.getFloorid()+"-"+appRoom.getRoomid();
        CRMDevice securityDevice = getCom().getSecuritybuffer().getDeviceById(id);

        return securityDevice != null && securityDevice.getD6() > 0;
    }

    /**
     * 4、总布防
     */
    public void actionAllArming(){
        // asynSend returns without confirmation; getSecurityState reads only the buffer, not the
        // result of this call.
        Instruction gw = InstructionFactory.getArmingAll();
        getCom().asynSend(gw);
    }

    /**
     * 5、总撤防
     */
    public void actionAllDisarming(){
        Instruction gw = InstructionFactory.getDisarmingAll();
        getCom().asynSend(gw);
    }

    /**
     * 6、分区布防
     */
    public void actionRoomArming(int floorId,int roomId){
        Instruction gw = InstructionFactory.getArmingRoom(floorId,roomId);
        getCom().asynSend(gw);
    }


}
