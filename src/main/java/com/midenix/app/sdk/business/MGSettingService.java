/*
 * Manages the current user's monitoring and focus selections in the local database: local
 * settings, which devices and scenes are watched, and which rooms are focused. The two picker
 * builders walk undeleted floors, then each floor's unfiltered, undeleted rooms in iorder, and
 * drop floors that end up with no rooms. The protect picker also attaches each room's scenes and
 * then its devices, each wrapped in a ProtectObjectPickerBo that holds one of the two. The save
 * methods upsert by entity id, and the focus-all methods rewrite isFiltered on every room, which
 * decides what both pickers and the sensor room listing show. All methods catch and print
 * exceptions, so failures yield an empty list or a skipped write.
 */
package com.midenix.app.sdk.business;

import com.midenix.app.sdk.bo.FocusFloorPickerBo;
import com.midenix.app.sdk.bo.ProtectFloorPickerBo;
import com.midenix.app.sdk.bo.ProtectObjectPickerBo;
import com.midenix.app.sdk.bo.ProtectRoomPickerBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.util.ArrayList;
import java.util.List;

/******** 设置监护 专注点 ***************************************************/
public class MGSettingService {

    /**
     * Shared singleton; the user's DatabaseHelper is looked up through it on every call.
     */
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    /**
     * 保存用户配置
     * @param userLocalSetting
     */
    public void saveUserSetting(UserLocalSetting userLocalSetting) {
        try {
            // createOrUpdate inserts when no row has this setting's id and overwrites the existing
            // row when one does.
            Dao<UserLocalSetting, Integer> dao = daoManager.getDatabaseHelperByCurrentUser().getDao(UserLocalSetting.class);
            dao.createOrUpdate(userLocalSetting);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取所有的可监控对象
     * @return
     */
    public List<ProtectFloorPickerBo> getProtectObjects(){
        // Built floor by floor; an exception part way through returns the floors completed so far.
        List<ProtectFloorPickerBo> floorRooms = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, Integer> appFloorDao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, Integer> appRoomDao = databaseHelper.getDao(AppRoom.class);
            Dao<AppDevice, Integer> appDeviceDao = databaseHelper.getDao(AppDevice.class);
            Dao<AppScene, Integer> appSceneDao = databaseHelper.getDao(AppScene.class);


            // Floors marked deleted are skipped; the rest come in ascending floorid.
            List<AppFloor>floors = appFloorDao.queryBuilder().orderBy("floorid",true).where().eq("isDeleted",0).query();

            for(AppFloor floor:floors){

                ProtectFloorPickerBo fs = new ProtectFloorPickerBo();
                fs.setAppFloor(floor);

                // isFiltered 0 keeps only focused rooms, so unfocusAllRoom makes this picker
                // empty.
                List<AppRoom> myRooms = appRoomDao
                        .queryBuilder()
                        .orderBy("iorder",true)
                        .where()
                        .eq("floorid",floor.getFloorid())
                        .and()
                        .eq("isFiltered",0)
                        .and()
                        .eq("isDeleted",0)
                        .query();

                // fs.getRooms stays unset when the floor has no rooms, which the check before
                // adding the floor relies on.
                if(myRooms.size()>0) {
                    List<ProtectRoomPickerBo> rmSs = new ArrayList<>();
                    for (AppRoom room:myRooms) {
                        ProtectRoomPickerBo roomPickerBo = new ProtectRoomPickerBo();
                        roomPickerBo.setAppRoom(room);

                        //查询情景
                        List<AppScene> scenes = appSceneDao
                                .queryBuilder()
                                .orderBy("iorder",true)
                                .where()
                                .eq("floorid",room.getFloorid())
                                .and()
                                .eq("roomid",room.getRoomid())
                                .and()
                                .eq("isDeleted",0)
                                .query();

                        // Scenes are added before devices, so each room's object list shows all
                        // scenes first, each in iorder.
                        for(AppScene appScene:scenes){
                            // The device slot is null here and the scene slot is null for devices
                            // below, so each picker entry carries exactly one object.
                            ProtectObjectPickerBo protectObjectPickerBo = new ProtectObjectPickerBo(null,appScene);
                             roomPickerBo.getObjectList().add(protectObjectPickerBo);
                        }

                        //查询设备
                        List<AppDevice> appDevices = appDeviceDao
                                .queryBuilder()
                                .orderBy("iorder",true)
                                .where()
                                .eq("floorid",room.getFloorid())
                                .and()
                                .eq("roomid",room.getRoomid())
                                .and()
                                .eq("isDeleted",0)
                                .query();
                        for(AppDevice appDevice:appDevices){
                            ProtectObjectPickerBo protectObjectPickerBo = new ProtectObjectPickerBo(appDevice,null);
                            roomPickerBo.getObjectList().add(protectObjectPickerBo);
                        }


                        rmSs.add(roomPickerBo);
                    }
                    fs.setRooms(rmSs);
                }

                // Floors without rooms are dropped, but a room with no scenes or devices is still
                // kept with an empty object list.
                if(fs.getRooms()!=null && fs.getRooms().size()>0){
                    floorRooms.add(fs);
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return floorRooms;
    }

    /**
     * 当用户选择监控对象时保存或更新
     * @param object
     */
    public void saveOrUpdateProtectAppDevice(Object object){
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppDevice, Integer> appDeviceDao = databaseHelper.getDao(AppDevice.class);
            Dao<AppScene, Integer> appSceneDao = databaseHelper.getDao(AppScene.class);
            // Dispatch is by runtime type; any other object, including null, is ignored without
            // error.
            if(object instanceof AppDevice){
                appDeviceDao.createOrUpdate((AppDevice) object);
            }

            if(object instanceof AppScene){
                appSceneDao.createOrUpdate((AppScene)object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 取得可管理房间，按楼层分组
     * @return
     */
    public List<FocusFloorPickerBo> getFocusRooms(){
        // Same floor and room selection as getProtectObjects, but the rooms are stored directly
        // without scenes or devices.
        List<FocusFloorPickerBo> floorRooms = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, Integer> appFloorDao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, Integer> appRoomDao = databaseHelper.getDao(AppRoom.class);


            List<AppFloor>floors = appFloorDao.queryBuilder().orderBy("floorid",true).where().eq("isDeleted",0).query();

            for(AppFloor floor:floors){

                FocusFloorPickerBo fs = new FocusFloorPickerBo();
                fs.setAppFloor(floor);

                // Only rooms with isFiltered 0 are listed, so the result reflects the last
                // focusAllRoom, unfocusAllRoom or per-room save.
                List<AppRoom> myRooms = appRoomDao
                        .queryBuilder()
                        .orderBy("iorder",true)
                        .where()
                        .eq("floorid",floor.getFloorid())
                        .and()
                        .eq("isFiltered",0)
                        .and()
                        .eq("isDeleted",0)
                        .query();

                fs.setRooms(myRooms);

                // A floor whose rooms are all filtered or deleted is omitted.
                if(fs.getRooms()!=null && fs.getRooms().size()>0){
                    floorRooms.add(fs);
                }
            }


        }catch (Exception e){
            e.printStackTrace();
        }
        return floorRooms;
    }

    public void saveOrUpdateFocusRoom(AppRoom appRoom){
        try {
            Dao<AppRoom, Integer> appRoomDao = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppRoom.class);
            // The room's id decides between insert and update, so a room read from the pickers and
            // edited is written back over its own row.
            appRoomDao.createOrUpdate(appRoom);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void focusAllRoom(){
        try {
            Dao<AppRoom, Integer> appRoomDao = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppRoom.class);
            // The update has no where clause, so isFiltered becomes 0 on every room row, deleted
            // ones included.
            UpdateBuilder<AppRoom, Integer> updateBuilder = appRoomDao.updateBuilder();
            updateBuilder.updateColumnValue("isFiltered",0);
            updateBuilder.update();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void unfocusAllRoom(){
        try {
            Dao<AppRoom, Integer> appRoomDao = daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppRoom.class);
            UpdateBuilder<AppRoom, Integer> updateBuilder = appRoomDao.updateBuilder();
            // Sets isFiltered to 1 on every room row, after which getFocusRooms and
            // getProtectObjects return no rooms.
            updateBuilder.updateColumnValue("isFiltered",1);
            updateBuilder.update();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
