/*
 * Reads and writes the logged-in user's smart-home data and turns it into view objects for the
 * app's lists. Every method opens the per-user database through TApplication's daoManager, keyed
 * by the current SDKSession user name, so a user must be logged in first. Most methods check this,
 * show a short toast asking the user to log in, and return null or an empty list. Light,
 * fresh-air, shade and music rooms come from the MG*Service helpers, which group rooms by floor,
 * and each room is flattened into one AppRoomVo; sensor and climate lists instead run raw SQL per
 * floor. Live on/off counts come from the device buffer of the session's KLWCommunicater, and
 * database errors are printed and swallowed.
 */
package com.midenix.app.imagichome.sdkdata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.sdk.bo.CutainFloorServiceBo;
import com.midenix.app.sdk.bo.CutainRoomServiceBo;
import com.midenix.app.sdk.bo.LightFloorServiceBo;
import com.midenix.app.sdk.bo.LightRoomServiceBo;
import com.midenix.app.sdk.bo.MusicFloorServiceBo;
import com.midenix.app.sdk.bo.MusicRoomServiceBo;
import com.midenix.app.sdk.bo.SensorFloorServiceBo;
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.bo.SensorRoomServiceBo;
import com.midenix.app.sdk.business.MGCutainService;
import com.midenix.app.sdk.business.MGFreshService;
import com.midenix.app.sdk.business.MGLightService;
import com.midenix.app.sdk.business.MGMusicService;
import com.midenix.app.sdk.business.MGSensorService;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppClock;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppService;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.smartlifelibrary.utils.ToastUtil;
import com.midenix.smartlifelibrary.vo.AppMusicDeviceVo;
import com.midenix.smartlifelibrary.vo.AppRoomVo;
import com.midenix.smartlifelibrary.vo.AppSensorDeviceVo;
import com.midenix.smartlifelibrary.vo.EnergyBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state of its own, so calls can be made in any order. Each call re-reads the session
 * user and database helper, so results always follow whoever is logged in at that moment.
 */
public class AppAllServiceData {

    /**
     * The only instance method here. createOrUpdate inserts the room when no row has its id and
     * updates that row otherwise. Any exception is printed and dropped, so the caller gets no sign
     * that the write failed.
     */
    public void saveRoom(AppRoom room) {
        try {
            TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppRoom.class).createOrUpdate(room);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static AppFloor getFloorById(int floorId){
        AppFloor appFloor=null;
        try {
            // The Dao is keyed by String, so the int id is converted first; for example, floor 3
            // is looked up as "3". The result is null when no floor has that id or the query
            // fails.
            Dao<AppFloor, String> floorDao = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppFloor.class);
            appFloor= floorDao.queryForId(String.valueOf(floorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appFloor;
    }

    public static AppRoom getRoomById(String roomId){
        AppRoom room=null;
        try {
            // Matches on the roomid column and returns only the first matching row. If several
            // rows share that value, the database's order decides which one comes back; with no
            // match the result is null.
            room= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppRoom.class).queryBuilder().where().eq("roomid",roomId).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return room;
    }
    public static AppScene getSceneById(String scene){
        AppScene appScene=null;
        try {
            // Looks the scene up by its scene column and keeps only the first matching row. The
            // result is null when nothing matches or the query fails.
            appScene= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppScene.class).queryBuilder().where().eq("scene",scene).queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appScene;
    }
    public static List<AppService> getAllService(){
        // The list starts out empty, so both the no-login path and a failed query return an empty
        // list rather than null.
        List<AppService> list = new ArrayList<>();
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return list;
        }
        try {
            // Only services with isShow equal to 1 are returned, sorted ascending by iorder. That
            // order is the one orderService writes, so a reordered list reads back in the same
            // sequence.
            list= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppService.class)
                    .queryBuilder().orderBy("iorder",true).where().eq("isShow",1).query();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * 调整顺序
     */

    public static void orderService(List<AppService> orderedService ){
        // Without a logged-in user nothing is written and the method returns silently after the
        // toast.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return ;
        }

        try {
            Dao<AppService,String> appServiceDao= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppService.class);

            if(orderedService!=null){
                // Each service's iorder becomes its position in the given list. For [A, B, C], A
                // gets 0, B gets 1 and C gets 2, which is the order getAllService then sorts by. A
                // null list writes nothing.
                for(int i=0;i<orderedService.size();i++){
                    AppService appService = orderedService.get(i);
                    appService.setIorder(i);
                    // Each row is written on its own, not inside one transaction. If an exception
                    // stops the loop partway, the earlier services keep their new order and the
                    // later ones keep their old one.
                    appServiceDao.createOrUpdate(appService);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 所有有灯房间
     */
    public static List<AppRoomVo> getLightService() {
        // Without a login this returns null, while getFreshService returns an empty list in the
        // same case, so callers must handle both.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppRoomVo> remList = new ArrayList<>();
        MGLightService lightService = new MGLightService();
        // The service returns floors, each carrying its rooms that hold lights, and each room
        // carries its device list and object count.
        List<LightFloorServiceBo> list = lightService.getRoomHavingLights();
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        // When either the floor list or the communicater is missing, the result is an empty list
        // rather than null.
        if (list != null && klwCommunicater != null) {
            for (LightFloorServiceBo lightFloorServiceBo : list) {
                if (lightFloorServiceBo.getRooms() != null) {
                    for (LightRoomServiceBo lightRoomServiceBo : lightFloorServiceBo.getRooms()) {
                        //统计房间内开启的设备数
                        int active = 0;
                        if (lightRoomServiceBo.getDevices() != null) {
                            for (AppDevice device : lightRoomServiceBo.getDevices()) {
                                // Each device is looked up in the live buffer by its uid. A device
                                // the buffer does not hold counts as off.
                                CRMDevice crmDevice = klwCommunicater.getDeviceBuffer().getDeviceById(device.getUid());
                                // Only a state of exactly 1 counts as on. For example, three
                                // lights with states 1, 0 and 1 give an active count of 2.
                                if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                                    active++;}
                            }
                        }
                        // The count is stored back on the room object, and usedNum is then read
                        // from it, so the object's active count matches what this call just
                        // counted.
                        lightRoomServiceBo.setActiveCounts(active);
                        AppRoomVo bo=new AppRoomVo();
                        // Ids and counts become strings by concatenation with an empty string; for
                        // example, floor id 2 becomes "2".
                        bo.floorId = lightRoomServiceBo.getAppRoom().getFloorid()+"";
                        bo.rooomId = lightRoomServiceBo.getAppRoom().getRoomid()+"";
                        // allNum comes from the service's object count, not from the size of the
                        // device list built here.
                        bo.allNum = lightRoomServiceBo.getObjectCounts()+"";
                        bo.floorName = lightFloorServiceBo.getAppFloor().getUseingName();
                        bo.roomName = lightRoomServiceBo.getAppRoom().getUseingName();
                        bo.usedNum = lightRoomServiceBo.getActiveCounts()+"";
                        bo.roomImageUrl = lightRoomServiceBo.getAppRoom().getImageUrl();
                        bo.appRoom = lightRoomServiceBo.getAppRoom();
                        bo.devices = lightRoomServiceBo.getDevices();
                        remList.add(bo);
                    }

                }
            }
        }
        return remList;
    }

    /**
     * 所有有新风房间
     */
    public static List<AppRoomVo> getFreshService(int freshType) {
        // The list is created before the login check, so here a missing user gives an empty list,
        // not null.
        List<AppRoomVo> remList = new ArrayList<>();
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return remList;
        }
        MGFreshService mgFreshService = new MGFreshService();
        // freshType is passed straight to the service to choose which devices qualify. The result
        // reuses the light floor and room objects, so the mapping below mirrors getLightService.
        List<LightFloorServiceBo> list = mgFreshService.getRoomHavingDevices(freshType);
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (list != null && klwCommunicater != null) {
            for (LightFloorServiceBo lightFloorServiceBo : list) {
                if (lightFloorServiceBo.getRooms() != null) {
                    for (LightRoomServiceBo lightRoomServiceBo : lightFloorServiceBo.getRooms()) {
                        //统计房间内开启的设备数
                        int active = 0;
                        if (lightRoomServiceBo.getDevices() != null) {
                            for (AppDevice device : lightRoomServiceBo.getDevices()) {
                                // Same live-buffer lookup as the light list: devices missing from
                                // the buffer, or whose state is not 1, count as off.
                                CRMDevice crmDevice = klwCommunicater.getDeviceBuffer().getDeviceById(device.getUid());
                                if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                                    active++;}
                            }
                        }
                        lightRoomServiceBo.setActiveCounts(active);
                        AppRoomVo bo=new AppRoomVo();
                        bo.floorId = lightRoomServiceBo.getAppRoom().getFloorid()+"";
                        bo.rooomId = lightRoomServiceBo.getAppRoom().getRoomid()+"";
                        bo.allNum = lightRoomServiceBo.getObjectCounts()+"";
                        bo.floorName = lightFloorServiceBo.getAppFloor().getUseingName();
                        bo.roomName = lightRoomServiceBo.getAppRoom().getUseingName();
                        // usedNum reflects the active count just written back on the room object.
                        bo.usedNum = lightRoomServiceBo.getActiveCounts()+"";
                        bo.roomImageUrl = lightRoomServiceBo.getAppRoom().getImageUrl();
                        bo.appRoom = lightRoomServiceBo.getAppRoom();
                        bo.devices = lightRoomServiceBo.getDevices();
                        remList.add(bo);
                    }
                }
            }
        }
        return remList;
    }

    /**
     * 所有有窗帘房间
     */
    public static List<AppRoomVo> getAllShadeList() {
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppRoomVo> list2 = new ArrayList<>();
        MGCutainService mgCutainService = new MGCutainService();
        // The service groups rooms that hold shades by floor.
        List<CutainFloorServiceBo> list = mgCutainService.getRoomHavingShades();
        if (list != null) {
            for (CutainFloorServiceBo cutainFloorServiceBo : list) {
                if (cutainFloorServiceBo.getRooms() != null) {
                    for (CutainRoomServiceBo cutainRoomServiceBo : cutainFloorServiceBo.getRooms()) {
                        // Unlike the light and music lists, this one counts nothing live. usedNum
                        // is whatever active count the service left on the room object, and allNum
                        // is left at the AppRoomVo default.
                        AppRoomVo bo=new AppRoomVo();
                        bo.floorId = cutainRoomServiceBo.getAppRoom().getFloorid()+"";
                        bo.rooomId = cutainRoomServiceBo.getAppRoom().getRoomid()+"";
                        bo.floorName = cutainFloorServiceBo.getAppFloor().getUseingName();
                        bo.roomName = cutainRoomServiceBo.getAppRoom().getUseingName();
                        bo.usedNum = cutainRoomServiceBo.getActiveCounts()+"";
                        bo.roomImageUrl = cutainRoomServiceBo.getAppRoom().getImageUrl();
                        bo.appRoom = cutainRoomServiceBo.getAppRoom();
                        bo.devices = cutainRoomServiceBo.getDevices();
                        list2.add(bo);}
                }
            }
        }
        return list2;
    }




    /**
     * 所有传感器房间
     */
    public static List<AppRoomVo> getAllSensorList() {
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppRoomVo> list2 = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> appFloorDao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, String> appRoomDao = databaseHelper.getDao(AppRoom.class);
            Dao<AppSensor, String> appSensorDao =databaseHelper.getDao(AppSensor.class);
            // Only floors whose isDeleted is 0 are scanned, in ascending floorid order, so rooms
            // come out grouped floor by floor.
            List<AppFloor> ffList = appFloorDao.queryBuilder().orderBy("floorid", true)
                    .where().eq("isDeleted", 0).query();
            for (AppFloor appFloor : ffList) {
                SensorFloorServiceBo sensorFloorServiceBo = new SensorFloorServiceBo();
                sensorFloorServiceBo.setAppFloor(appFloor);
                // Picks rooms on this floor, skipping floor id 0 and room id 0, that have at least
                // one non-deleted row in app_system_sensor with the same floor and room. The floor
                // id is built into the SQL text.
                String hasSensorRoomSql = "  \n" +
                        "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid=" + appFloor.getFloorid() +
                        " and  exists(select 1 from app_system_sensor where isDeleted=0  and floorid=rm.floorid and roomid=rm.roomid )"; // 所有带传感器的房间
                // Raw queries bypass the ORM's mapping, so each row is turned into an AppRoom by
                // the mapper below.
                GenericRawResults<AppRoom> rawResults = appRoomDao.queryRaw(hasSensorRoomSql,
                        new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames,
                                                  String[] resultColumns) throws SQLException {
                                // The mapper builds a JSON object from column names to string
                                // values, and fastjson then fills an AppRoom from it. A column
                                // lands in a field only when its name matches an AppRoom property,
                                // and fastjson converts the string to that field's type.
                                JSONObject obj = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    obj.put(columnNames[i], resultColumns[i]);
                                }
                                AppRoom room = JSONObject.parseObject(obj.toJSONString(), AppRoom.class);
                                return room;
                            }

                        });
                List<AppRoom> allHavingRooms=rawResults.getResults();
                if(allHavingRooms.size()>0){
                    for(AppRoom room:allHavingRooms){
                        AppRoomVo bo=new AppRoomVo();
                        bo.floorId = room.getFloorid()+"";
                        bo.rooomId = room.getRoomid()+"";
                        // Sensor rooms carry no device totals or active counts, so both numbers
                        // are set to null and the caller must handle that.
                        bo.allNum = null;
                        bo.floorName = appFloor.getUseingName();
                        bo.roomName = room.getUseingName();
                        bo.usedNum = null;
                        bo.roomImageUrl = room.getImageUrl();
                        bo.appRoom = room;
                        list2.add(bo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list2;
    }

    /**
     * 返回所有带传感器房间的传感器项列表
     */
    public static List<AppSensorDeviceVo> getRoomHavingSensors() {
        // There is no login check here; the user name is read directly from the session.
        List<AppSensorDeviceVo> sensorFloorServiceBos=new ArrayList<>();
        MGSensorService mgSensorService=new MGSensorService();
        try {
            DatabaseHelper databaseHelper = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> appFloorDao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, String> appRoomDao = databaseHelper.getDao(AppRoom.class);
            // Every floor is scanned, with no isDeleted filter, unlike getAllSensorList. The room
            // query below is the same one that method uses.
            List<AppFloor> ffList = appFloorDao.queryBuilder().orderBy("floorid", true).query();
            for (AppFloor appFloor : ffList) {
                String HasSensorRoomSql = "  \n" +
                        "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid=" + appFloor.getFloorid() +
                        " and  exists(select 1 from app_system_sensor where isDeleted=0  and floorid=rm.floorid and roomid=rm.roomid )" ; // 所有带传感器的房间
                GenericRawResults<AppRoom> rawResults = appRoomDao.queryRaw(HasSensorRoomSql,
                        new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames,
                                                  String[] resultColumns) throws SQLException {
                                JSONObject obj = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    obj.put(columnNames[i], resultColumns[i]);
                                }
                                AppRoom room = JSONObject.parseObject(obj.toJSONString(), AppRoom.class);
                                return room;
                            }

                        });
                List<AppRoom> allHavingRooms=rawResults.getResults();
                if(allHavingRooms.size()>0){
                    for(AppRoom room:allHavingRooms){
                        // The sensor service gives this room's sensor items. Each item becomes its
                        // own entry carrying the floor and room, so a room with three items adds
                        // three entries in a row.
                        SensorRoomServiceBo sensorRoomServiceBo  = mgSensorService.getRoomSensor(room);
                        for(SensorItemBo sensorItemBo:sensorRoomServiceBo.getSensorItemBos()){
                            AppSensorDeviceVo bo=new AppSensorDeviceVo();
                            bo.appFloor = appFloor;
                            bo.appRoom = room;
                            bo.sensorItemBo = sensorItemBo;
                            sensorFloorServiceBos.add(bo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sensorFloorServiceBos;
    }


    /**
     * 空调
     */
    public static List<AppRoomVo> getAllAcList() {
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppRoomVo> list2 = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> appFloorDao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, String> appRoomDao = databaseHelper.getDao(AppRoom.class);
            Dao<AppDevice, String> appDeviceDao = databaseHelper.getDao(AppDevice.class);
            // All floors are scanned in ascending floorid order, with no isDeleted filter.
            List<AppFloor> ffList = appFloorDao.queryBuilder().orderBy("floorid", true)
                    .query();
            for (AppFloor appFloor : ffList) {
                // Rooms must also have isFiltered equal to 0 and are ordered by their iorder. A
                // room qualifies only if it holds a non-deleted device whose code is in the fixed
                // list. The same list appears in the per-room query, and the two must stay
                // identical so that the counted devices match the room selection.
                String hasSensorRoomSql = "  \n" +
                        "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid=" + appFloor.getFloorid() +
                                " and rm.isFiltered=0 and exists(select 1 from app_system_device where isDeleted=0  and floorid=rm.floorid " +
                                "and roomid=rm.roomid and device in (4,81,82,83,84,85,86,87,88,89,191,192)  ) order by rm.iorder"
                        ; // 所有带空调设备的房间
                GenericRawResults<AppRoom> rawResults = appRoomDao.queryRaw(hasSensorRoomSql,
                        new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames,
                                                  String[] resultColumns) throws SQLException {
                                JSONObject obj = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    obj.put(columnNames[i], resultColumns[i]);
                                }
                                AppRoom room = JSONObject.parseObject(obj.toJSONString(), AppRoom.class);
                                return room;
                            }

                        });
                List<AppRoom> allHavingRooms=rawResults.getResults();
                if(allHavingRooms.size()>0){
                    // The communicater is fetched once for each floor that has matching rooms and
                    // is then used for every room on that floor.
                    KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
                    for(AppRoom room:allHavingRooms){
                        //查找此房间的所有空调设备
                        String room_dev_sql = "select * from app_system_device where isDeleted=0  and floorid=" + room.getFloorid() + " and roomid=" + room.getRoomid() +
                                " and  device in (4,81,82,83,84,85,86,87,88,89,191,192)  order by iorder";
                        // Fetches this room's matching devices in iorder order, mapping rows
                        // through fastjson the same way the room query does.
                        GenericRawResults<AppDevice> rawList = appDeviceDao.queryRaw(room_dev_sql,
                                new RawRowMapper<AppDevice>() {
                                    @Override
                                    public AppDevice mapRow(String[] columnNames,
                                                          String[] resultColumns) throws SQLException {
                                        JSONObject obj = new JSONObject();
                                        for (int i = 0; i < columnNames.length; i++) {
                                            obj.put(columnNames[i], resultColumns[i]);
                                        }
                                        AppDevice dev = JSONObject.parseObject(obj.toJSONString(), AppDevice.class);
                                        return dev;
                                    }

                                });
                        List<AppDevice> roomDevices=rawList.getResults();
                        // open counts the devices whose buffer state is 1. For example, a room
                        // with three matching devices and one of them on gets allNum "3" and
                        // usedNum "1".
                        int open=0;
                        if(roomDevices!=null){
                            for(AppDevice appDevice:roomDevices){
                                CRMDevice crmDevice= klwCommunicater == null ? null : klwCommunicater.getDeviceBuffer().getDeviceById(appDevice.getUid());
                                if(crmDevice!=null&& SDKTool.getDeviceState(crmDevice)==1){
                                    open=open+1;
                                }
                            }
                        }
                        AppRoomVo bo=new AppRoomVo();
                        bo.floorId = room.getFloorid()+"";
                        bo.rooomId = room.getRoomid()+"";
                        // Here allNum is the number of devices the query actually returned, unlike
                        // the service-based lists, which use an object count.
                        bo.allNum = ""+roomDevices.size();
                        bo.floorName = appFloor.getUseingName();
                        bo.roomName = room.getUseingName();
                        bo.usedNum = ""+open;
                        bo.roomImageUrl = room.getImageUrl();
                        bo.devices = roomDevices;
                        bo.appRoom = room;
                        list2.add(bo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list2;
    }

    /**
     * 所有有音乐房间
     */
    public static List<AppRoomVo> getAllMusicList() {
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppRoomVo> list2 = new ArrayList<>();
        MGMusicService mgMusicService = new MGMusicService();
        // The service groups rooms that hold music devices by floor.
        List<MusicFloorServiceBo> list = mgMusicService.getRoomHavingMusics();
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (list != null && klwCommunicater != null) {
            for (MusicFloorServiceBo musicFloorServiceBo : list) {
                if (musicFloorServiceBo.getRooms() != null) {
                    for (MusicRoomServiceBo musicRoomServiceBo : musicFloorServiceBo.getRooms()) {
                        //统计房间内开启的设备数
                        int active = 0;
                        if (musicRoomServiceBo.getDevices() != null) {
                            for (AppDevice device : musicRoomServiceBo.getDevices()) {
                                // Same live-buffer lookup: a device is counted only when the
                                // buffer holds it and its state is 1.
                                CRMDevice crmDevice = klwCommunicater.getDeviceBuffer().getDeviceById(device.getUid());
                                if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                                    active++;}
                            }
                        }
                        musicRoomServiceBo.setActiveCounts(active);
                        AppRoomVo bo=new AppRoomVo();
                        bo.floorId = musicRoomServiceBo.getAppRoom().getFloorid()+"";
                        bo.rooomId = musicRoomServiceBo.getAppRoom().getRoomid()+"";
                        // allNum is the service's object count, and usedNum is the active count
                        // just stored on the room object.
                        bo.allNum = musicRoomServiceBo.getObjectCounts()+"";
                        bo.floorName = musicFloorServiceBo.getAppFloor().getUseingName();
                        bo.roomName = musicRoomServiceBo.getAppRoom().getUseingName();
                        bo.usedNum = musicRoomServiceBo.getActiveCounts()+"";
                        bo.roomImageUrl = musicRoomServiceBo.getAppRoom().getImageUrl();
                        bo.appRoom = musicRoomServiceBo.getAppRoom();
                        bo.devices = musicRoomServiceBo.getDevices();
                        list2.add(bo);
                    }
                }
            }
        }
        return list2;
    }
    /**
     * 所有音乐设备
     */
    public static List<AppMusicDeviceVo> getAllMusicDeviceList() {
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        List<AppMusicDeviceVo> deviceVoList = new ArrayList<>();
        MGMusicService mgMusicService = new MGMusicService();
        List<MusicFloorServiceBo> list = mgMusicService.getRoomHavingMusics();
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (list != null) {
            for (MusicFloorServiceBo musicFloorServiceBo : list) {
                if (musicFloorServiceBo.getRooms() != null) {
                    for (MusicRoomServiceBo musicRoomServiceBo : musicFloorServiceBo.getRooms()) {
                        //统计房间内开启的设备数
                        int active = 0;
                        if (musicRoomServiceBo.getDevices() != null) {
                            for (AppDevice device : musicRoomServiceBo.getDevices()) {
                                CRMDevice crmDevice = klwCommunicater == null ? null : klwCommunicater.getDeviceBuffer().getDeviceById(device.getUid());
                                if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                                    active++;}
                            }
                        }
                        // The active count is stored on the room object even though this method
                        // returns only devices, so the room objects end up with the same counts
                        // getAllMusicList would set.
                        musicRoomServiceBo.setActiveCounts(active);

                        // Flattens floors and rooms into one entry per device, in the service's
                        // floor and room order, with each entry keeping its floor and room.
                        for(AppDevice appDevice:musicRoomServiceBo.getDevices() != null ? musicRoomServiceBo.getDevices() : new ArrayList<AppDevice>()){
                            AppMusicDeviceVo deviceVo = new AppMusicDeviceVo();
                            deviceVo.appFloor = musicFloorServiceBo.getAppFloor();
                            deviceVo.appRoom = musicRoomServiceBo.getAppRoom();
                            deviceVo.device = appDevice;
                            deviceVoList.add(deviceVo);
                        }
                    }
                }
            }
        }
        return deviceVoList;
    }
    /**
     * 所有闹钟
     */
    public static List<AppClock> getAllClock() {
        // Stays null when the query fails, so a failure returns null while a user with no clocks
        // gets an empty list.
        List<AppClock> clockList=null;
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        try {
            // Clocks are sorted by hour and then by minute, so 7:30 comes before 8:05 and 8:05
            // before 8:40.
            clockList= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppClock.class)
                    .queryBuilder().orderBy("hour",true).orderBy("min",true).query();
            // Every clock is printed as JSON to standard output on each call.
            System.out.println("所有闹钟:");
            for(AppClock cl:clockList){
                System.out.println(JSON.toJSONString(cl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clockList;
    }


    /**
     * Gathers the non-deleted electricity and water meters into a single EnergyBean.
     */
    public static EnergyBean getAllEnergy() {
        List<AppAMMeter> amMeterList=null;
        List<AppWaterMeter> appWaterMeters=null;
        EnergyBean energyBean=null;
        // Returns null without a login.
        if(SDKSession.getInstance().getAppUser()==null){
            ToastUtil.showShort("先登录系统");
            return null;
        }
        try {
            DatabaseHelper databaseHelper= TApplication.getInstance().daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppAMMeter,String> appAMMeterDao = databaseHelper.getDao(AppAMMeter.class);
            Dao<AppWaterMeter,String> appWaterMeterDao = databaseHelper.getDao(AppWaterMeter.class);
            // Each list holds only rows whose isDeleted is 0, in ascending meterId order.
            amMeterList= appAMMeterDao.queryBuilder().orderBy("meterId",true).where().eq("isDeleted",0) .query();
            appWaterMeters= appWaterMeterDao.queryBuilder().orderBy("meterId",true).where().eq("isDeleted",0).query();
            // The bean is built only after both queries succeed, so a failure in either one
            // returns null rather than a half-filled bean.
            energyBean=new EnergyBean();
            energyBean.amMeters = amMeterList;
            energyBean.appWaterMeters = appWaterMeters;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return energyBean;
    }
}
