/*
 * Builds a floor-by-room view of the current user's database and turns device change callbacks
 * into a throttled data-change signal. getAllRooms or getRoomByFloorId fetch floors, then
 * loadRoomByFloorId fetches each floor's rooms and attaches the scenes and sensors queried by that
 * room's floor and room ids. registerListener hooks one IDeviceListner into the communicator's
 * sensor, scene and security streams, whose callbacks only set isHavingChange, and a timer polls
 * that flag each second to call onDataChange at most once per tick. The trigger and arming methods
 * send instructions through the session communicator, and orderRoomsInFloor saves list positions
 * as iorder.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.AllFloorBo;
import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MGAllRoomService {

    private SDKDatabaseManager manager = SDKDatabaseManager.getInstance();
    /**
     * The random suffix makes these keys differ between instances of this service, so each
     * instance adds and removes its callbacks under its own names.
     */
    private final String SENSOR_LISTENER_KEY = "_all_room_sensor_listener_" + Math.random();
    private final String SCENE_LISTENER_KEY = "_all_room_scene_listener_" + Math.random();
    private final String SCENE_SECURITY_KEY = "_all_room_security_listener_" + Math.random();
    /**
     * Read by the timer task on the timer's thread; while null the task never reports.
     */
    private IMGStatusListener iStatusListener = null;

    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * Stores the listener, attaches the change callbacks only when it is non-null and a
     * communicator exists, and always restarts the polling timer. With a null listener the timer
     * still runs but never reports.
     */
    public void registerListener(final IMGStatusListener iStatusListener) {
        this.iStatusListener = iStatusListener;

        if (iStatusListener != null) {
            IDeviceListner iDeviceListner = new IDeviceListner() {
                @Override
                public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                    // Only raises the flag; reporting is left to the timer, so a burst of device
                    // updates yields a single onDataChange.
                    isHavingChange = true;
                }

                @Override
                public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                    isHavingChange = true;
                }
            };
            KLWCommunicater com = SDKSession.getInstance().getKlwCom();
            if (com != null) {
                com.addSensorListener(SENSOR_LISTENER_KEY, iDeviceListner);
                com.addSceneListener(SCENE_LISTENER_KEY, iDeviceListner);
                com.addSecurityListener(SCENE_SECURITY_KEY, iDeviceListner);
            }
        }

        // Cancelling first keeps at most one timer per service, and since a cancelled
        // java.util.Timer cannot be scheduled again a new one is created below.
        releaseTimer();
        if (timer == null) {
            timer = new Timer();
        }
        // First check after 200 ms, then every 1000 ms; for example changes at 300, 400 and 900 ms
        // are all seen by the tick at 1200 ms and produce one callback.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (MGAllRoomService.this.iStatusListener != null && isHavingChange) {
                    // Cleared before the callback so changes flagged during it are reported on
                    // the next tick.
                    isHavingChange = false;
                    MGAllRoomService.this.iStatusListener.onDataChange();
                }
            }
        }, 200, 1000);
    }

    /**
     * Stops polling before detaching the communicator callbacks; the stored listener reference
     * itself is kept.
     */
    public void unregisterListener() {
        releaseTimer();
        KLWCommunicater com = SDKSession.getInstance().getKlwCom();
        if (com != null) {
            com.removeSceneListener(SCENE_LISTENER_KEY);
            com.removeSensorListener(SENSOR_LISTENER_KEY);
            com.removeSecurityListener(SCENE_SECURITY_KEY);
        }
    }


    private Timer timer = null;
    /**
     * Set by device callbacks and cleared by the timer thread; true means at least one change
     * since the last report.
     */
    private volatile boolean isHavingChange = false;

    protected void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Returns only non-deleted floors that have at least one visible room, each paired with its
     * rooms; a floor with an empty room list is left out. Any exception discards partial results
     * and returns an empty list.
     */
    public List<AllFloorBo> getAllRooms() {
        List<AllFloorBo> allFloorBos = new ArrayList<>();
        try {
            Dao floorDao = manager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class);
            List<AppFloor> AppFloors = floorDao.queryBuilder().where().eq("isDeleted", 0).query();
            for (AppFloor floor : AppFloors) {
                List<AllRoomBo> roombos = loadRoomByFloorId(floor.getFloorid());
                if (roombos.size() > 0) {
                    AllFloorBo floorlabo = new AllFloorBo();
                    floorlabo.setAppFloor(floor);
                    floorlabo.setAppRooms(roombos);
                    allFloorBos.add(floorlabo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            allFloorBos = new ArrayList<>();
        }
        return allFloorBos;
    }

    /**
     * A floorid of -1 means every floor. Otherwise the list holds zero or one entry, and unlike
     * getAllRooms a matching floor is kept even when it has no rooms.
     */
    public List<AllFloorBo> getRoomByFloorId(int floorid) {
        if (floorid == -1) {
            return getAllRooms();
        }
        List<AllFloorBo> allFloorBos = new ArrayList<>();
        try {
            DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
            Dao floorDao = helper.getDao(AppFloor.class);
            helper.getDao(AppRoom.class);
            AppFloor floor = (AppFloor) floorDao.queryBuilder()
                    .where().eq("floorid", floorid).and().eq("isDeleted", 0).queryForFirst();
            if (floor != null) {
                List<AllRoomBo> roombos = loadRoomByFloorId(floorid);
                AllFloorBo floorlabo = new AllFloorBo();
                floorlabo.setAppFloor(floor);
                floorlabo.setAppRooms(roombos);
                allFloorBos.add(floorlabo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allFloorBos;
    }

    /**
     * Uses a raw query so it can exclude only the row where floorid and roomid are both 0, while
     * rooms with just one of them 0 still pass; filtered and deleted rooms are dropped and the
     * rest sorted by iorder.
     */
    protected List<AllRoomBo> loadRoomByFloorId(int floorid) {
        try {
            DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
            Dao roomDao = helper.getDao(AppRoom.class);
            List<AppRoom> appRooms = roomDao.queryRaw(" select * from app_room rm" +
                            " where not(rm.floorid=0 and rm.roomid=0)" +
                            " and rm.floorid=" + floorid +
                            " and rm.isFiltered=0 " +
                            " and rm.isDeleted=0 " +
                            " order by iorder"
                    , new RawRowMapper() {
                        @Override
                        public Object mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            JSONObject jsonObject = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                jsonObject.put(columnNames[i], resultColumns[i]);
                            }
                            AppRoom appRoom = JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                            return appRoom;
                        }
                    }
            ).getResults();

            List<AllRoomBo> allRoomBoList = new ArrayList<>();
            for (AppRoom appRoom : appRooms) {
                AllRoomBo allRoomBo = new AllRoomBo();
                allRoomBo.setAppRoom(appRoom);
                // Scenes and sensors are queried per room, so a floor with n rooms costs 2n
                // further queries.
                allRoomBo.setScenes(getSceneByLocalId(appRoom.getFloorid(), appRoom.getRoomid()));
                allRoomBo.setSensors(getSensorByLocalId(appRoom.getFloorid(), appRoom.getRoomid()));
                allRoomBoList.add(allRoomBo);
            }
            return allRoomBoList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Matches non-deleted scenes on both floorid and roomid; a failure yields an empty list rather
     * than null.
     */
    protected List<AppScene> getSceneByLocalId(int floorid, int roomid) {
        try {
            DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
            Dao sceneDao = helper.getDao(AppScene.class);
            List<AppScene> allAppScenes = sceneDao.queryBuilder()
                    .where().eq("isDeleted", 0)
                    .and().eq("floorid", floorid)
                    .and().eq("roomid", roomid)
                    .query();
            return allAppScenes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    protected List<AppSensor> getSensorByLocalId(int floorid, int roomid) {
        try {
            Dao dao = manager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class);
            // Sensors come back ascending by the sensor column.
            List<AppSensor> sensorList = dao.queryBuilder().orderBy("sensor", true)
                    .where().eq("isDeleted", 0)
                    .and().eq("floorid", floorid)
                    .and().eq("roomid", roomid)
                    .query();
            return sensorList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public void triggerFloorOn(AppFloor appFloor) {
        // Only the floor id goes into the instruction; other AppFloor fields play no part.
        getCom().asynSend(InstructionFactory.getFloorOn(appFloor.getFloorid()));
    }

    public void triggerFloorOff(AppFloor appFloor) {
        getCom().asynSend(InstructionFactory.getFloorOff(appFloor.getFloorid()));
    }

    public void triggerRoomOn(AppRoom appRoom) {
        // The room instruction is keyed by the floor id together with the room id.
        getCom().asynSend(InstructionFactory.getRoomOn(appRoom.getFloorid(), appRoom.getRoomid()));
    }

    public void triggerRoomOff(AppRoom appRoom) {
        getCom().asynSend(InstructionFactory.getRoomOff(appRoom.getFloorid(), appRoom.getRoomid()));
    }


    /**
     * Sends one arming instruction per non-filtered, non-deleted room on the floor rather than a
     * single floor-wide one; a null floor sends nothing, and a failure partway leaves the
     * instructions already sent in place.
     */
    public void triggerFloorArming(AppFloor appFloor) {
        try {
            Dao roomDao = manager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class);

            if (appFloor != null) {
                //显示参与布撤防的
                List<AppRoom> appRooms = roomDao.queryBuilder().where().eq("floorid", appFloor.getFloorid())
                        .and().eq("isFiltered", 0)
                        .and().eq("isDeleted", 0).query();

                for (AppRoom appRoom : appRooms) {
                    getCom().asynSend(InstructionFactory.getArmingRoom(appRoom.getFloorid(), appRoom.getRoomid()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * List position becomes iorder, e.g. rooms [B, A] are saved with B=0 and A=1, the order
     * loadRoomByFloorId later sorts by. An exception stops the loop, so earlier rooms keep their
     * new order and later ones their old.
     */
    public void orderRoomsInFloor(List<AppRoom> newList) {

        try {
            Dao roomDao = manager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class);

            if (newList != null) {
                for (int i = 0; i < newList.size(); i++) {
                    AppRoom appRoom = newList.get(i);
                    appRoom.setIorder(i);
                    roomDao.createOrUpdate(appRoom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
