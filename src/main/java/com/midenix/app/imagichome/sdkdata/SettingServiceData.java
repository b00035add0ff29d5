/*
 * Lists protectable targets and focus rooms from the database of the user named in the SDK
 * session. getProtectObjects walks non-deleted floors by floorid and their unfiltered, non-deleted
 * rooms by iorder, emitting each room's scenes and then its devices. getFocusRooms walks the same
 * floors and all their non-deleted rooms, focused or not, and emits one entry per room. Both return whatever was collected when an
 * exception occurs.
 */
package com.midenix.app.imagichome.sdkdata;

import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.sdk.bo.ProtectFloorPickerBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.smartlifelibrary.vo.DeviceProtectRes;
import com.midenix.smartlifelibrary.vo.RoomRes;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class SettingServiceData {
    public static List<DeviceProtectRes> getProtectObjects() {
        List<DeviceProtectRes> res=new ArrayList<>();
        try {
            // Picks the helper by the session user's name rather than through
            // getDatabaseHelperByCurrentUser.
            DatabaseHelper helper= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> appFloorDao=helper.getDao(AppFloor.class);
            Dao<AppRoom, String> appRoomDao=helper.getDao(AppRoom.class);
            Dao<AppDevice, String> appDeviceDao=helper.getDao(AppDevice.class);
            Dao<AppScene, String> appSceneDao=helper.getDao(AppScene.class);

            List<AppFloor> appFloorList = appFloorDao.queryBuilder().orderBy("floorid",true).where().eq("isDeleted",0).query();
            for (AppFloor appFloor : appFloorList) {
                ProtectFloorPickerBo floorPickerBo=new ProtectFloorPickerBo();
                floorPickerBo.setAppFloor(appFloor);
                List<AppRoom> appRooms = appRoomDao.queryBuilder().orderBy("iorder",true).where().eq("floorid",appFloor.getFloorid()).and().eq("isFiltered",0).and().eq("isDeleted",0).query();
                // A floor with no matching room adds nothing.
                if(appRooms.size()>0){
                    //表示当前楼层中有房间
                    for (AppRoom appRoom : appRooms) {
                        //情景
                        List<AppScene> scenes = appSceneDao.queryBuilder().orderBy("iorder",true).where().eq("floorid",appRoom.getFloorid()).and().eq("roomid",appRoom.getRoomid()).and().eq("isDeleted",0).query();
                        // Each row holds either a scene or a device, never both. For each room the
                        // scene rows come first, then the device rows, each sorted by iorder. For
                        // example, a room with 2 scenes and 3 devices adds 5 rows, and the first 2
                        // have appDevice set to null.
                        for (AppScene scene : scenes) {
                            DeviceProtectRes deviceProtectRes=new DeviceProtectRes();
                            deviceProtectRes.appRoom=appRoom;
                            deviceProtectRes.appFloor=appFloor;
                            deviceProtectRes.appScene=scene;
                            deviceProtectRes.appDevice=null;
                            res.add(deviceProtectRes);
                        }
                        //设备
                        List<AppDevice> appDevices = appDeviceDao.queryBuilder().orderBy("iorder",true).where().eq("floorid",appRoom.getFloorid()).and().eq("roomid",appRoom.getRoomid()).and().eq("isDeleted",0).query();
                        for (AppDevice appDevice : appDevices) {
                            DeviceProtectRes deviceProtectRes=new DeviceProtectRes();
                            deviceProtectRes.appRoom=appRoom;
                            deviceProtectRes.appFloor=appFloor;
                            deviceProtectRes.appScene=null;
                            deviceProtectRes.appDevice=appDevice;
                            res.add(deviceProtectRes);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 得到我的房间列表
     */
    public static List<RoomRes> getFocusRooms(){
        // Returns rooms grouped by floor in floorid order, with rooms in iorder order, each
        // carrying its floor's display name. The list is empty or partial on failure.
        List<RoomRes> roomResList=new ArrayList<>();
        try {
            DatabaseHelper helper= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> appFloorDao=helper.getDao(AppFloor.class);
            Dao<AppRoom, String> appRoomDao=helper.getDao(AppRoom.class);
            List<AppFloor> appFloorList = appFloorDao.queryBuilder().orderBy("floorid",true).where().eq("isDeleted",0).query();
            for (AppFloor appFloor : appFloorList) {
                List<AppRoom> appRooms = appRoomDao.queryBuilder().orderBy("iorder",true).where().eq("floorid",appFloor.getFloorid()).and().eq("isDeleted",0).query();
                for (AppRoom appRoom : appRooms) {
                    RoomRes roomRes=new RoomRes();
                    roomRes.floorName=appFloor.getUseingName();
                    roomRes.appRoom=appRoom;
                    roomResList.add(roomRes);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return roomResList;
    }
}
