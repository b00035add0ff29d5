/*
 * Reads floors, rooms, scenes and sensors from the current user's database and flattens them into
 * one list of FangjianBean rows. Each floor gets a header row (kind 0, no room), followed by one
 * row per room that carries an AllRoomBo holding the room's scenes and sensors. getRoomByFloorId
 * covers a single floor and hands -1 to getAllRooms. Both call the two protected helpers once per
 * room, and both number the rows with a running index that starts at 0. Database errors are
 * printed, not thrown.
 */
package com.midenix.app.imagichome.sdkdata;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.business.allrooms.homerecyclerview.FangjianBean;
import com.midenix.app.sdk.bo.AllRoomBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AllRoomData {


    /**
     * 根据楼层获取房间信息
     *
     * @param floorId 楼层号, -1 时返回所有楼层的房间
     * @param type    显示模式, 决定房间条目的类型
     */
    public List<FangjianBean> getRoomByFloorId(int floorId, final int type) {
        // With -1 the whole request goes to getAllRooms, which drops floors that have no rooms;
        // the single-floor path below always adds the header.
        if (floorId == -1) {
            return getAllRooms(type);
        }
        List<FangjianBean> allRooms = new ArrayList<FangjianBean>();
        try {
            // The helper is looked up per call for whoever is the current user, so results follow
            // that user's database.
            DatabaseHelper helper = TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            // Only a non-deleted floor with this id counts; if none matches, the list comes back
            // empty with no header row.
            AppFloor appFloor = helper.getDao(AppFloor.class).queryBuilder().where().eq("floorid", floorId).and().eq("isDeleted", 0).queryForFirst();
            if (appFloor != null) {
                int index = 0;
                // The floor header always takes index 0, so the first room row gets index 1.
                allRooms.add(new FangjianBean(0, appFloor, null, type, index));
                index++;
                // Skips the row with floorid 0 and roomid 0 and any filtered or deleted room, and
                // keeps the rooms ordered by iorder.
                List<AppRoom> results = helper.getDao(AppRoom.class).queryRaw(" select * from app_room rm where"
                                + " not(rm.floorid=0 and rm.roomid=0)"
                                + " and rm.floorid=" + appFloor.getFloorid()
                                + " and rm.isFiltered=0"
                                + " and rm.isDeleted=0 order by iorder",
                        new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                // Each raw row is copied into a JSON object as column name to
                                // string value, then parsed into AppRoom, so fastjson turns the
                                // column strings into field types.
                                JSONObject jsonObject = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    jsonObject.put(columnNames[i], resultColumns[i]);
                                }
                                return JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                            }
                        }).getResults();
                // Each room costs two more queries, one for scenes and one for sensors, so the
                // work grows with the room count.
                for (AppRoom appRoom : results) {
                    AllRoomBo roomBo = new AllRoomBo();
                    roomBo.setAppRoom(appRoom);
                    List<AppScene> appScenes = getSceneByLocalId(appRoom.getFloorid(), appRoom.getRoomid());
                    roomBo.setScenes(appScenes);
                    List<AppSensor> appSensors = getSensorByLocalId(appRoom.getFloorid(), appRoom.getRoomid());
                    roomBo.setSensors(appSensors);
                    // Maps display mode to row kind: 0 gives 3, 1 gives 1, 2 gives 2, and any
                    // other mode keeps the default 3.
                    int roomType = 3;
                    switch (type) {
                        case 0:
                            roomType = 3;
                            break;
                        case 1:
                            roomType = 1;
                            break;
                        case 2:
                            roomType = 2;
                            break;
                    }
                    // The index continues from the header: a floor with three rooms yields indexes
                    // 0, 1, 2, 3.
                    allRooms.add(new FangjianBean(roomType, appFloor, roomBo, type, index));
                    index++;
                }
            }
        } catch (Exception e) {
            // Rows added before the failure stay in the returned list, so a caller can get a
            // header with only some of its rooms.
            e.printStackTrace();
        }
        return allRooms;
    }

    /**
     * 获取所有楼层的房间信息, 没有房间的楼层不加入
     *
     * @param type 显示模式, 决定房间条目的类型
     */
    public List<FangjianBean> getAllRooms( final int type) {
        List<FangjianBean> allRooms = new ArrayList<FangjianBean>();
        try {
            DatabaseHelper helper = TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            // Takes every non-deleted floor; each floor is then queried for its own rooms.
            List<AppFloor> appFloors = helper.getDao(AppFloor.class).queryBuilder().where().eq("isDeleted", 0).query();
            // The index is shared across floors, so it is a position in the whole list. For
            // example, floor A with two rooms takes 0 to 2, and the next floor's header gets 3.
            int index = 0;
            for (AppFloor appFloor : appFloors) {
                // Same filter as the single-floor query, including dropping deleted rooms.
                List<AppRoom> rooms = helper.getDao(AppRoom.class).queryRaw(" select * from app_room rm where"
                                + " not(rm.floorid=0 and rm.roomid=0)"
                                + " and rm.floorid=" + appFloor.getFloorid()
                                + " and rm.isFiltered=0"
                                + " and rm.isDeleted=0"
                                + " order by iorder",
                        new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                JSONObject jsonObject = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    jsonObject.put(columnNames[i], resultColumns[i]);
                                }
                                return JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                            }
                        }).getResults();

                // The header is added only when the floor has at least one room, so an empty floor
                // leaves no trace in the list.
                if (rooms != null && rooms.size() > 0) {
                    allRooms.add(new FangjianBean(0, appFloor, null, type, index));
                    index++;
                    for (AppRoom appRoom : rooms) {
                        AllRoomBo roomBo = new AllRoomBo();
                        roomBo.setAppRoom(appRoom);
                        List<AppScene> appScenes = getSceneByLocalId(appRoom.getFloorid(), appRoom.getRoomid());
                        roomBo.setScenes(appScenes);
                        List<AppSensor> appSensors = getSensorByLocalId(appRoom.getFloorid(), appRoom.getRoomid());
                        roomBo.setSensors(appSensors);
                        int roomType = 3;
                        // Same mode-to-kind mapping as in getRoomByFloorId; an unknown mode falls
                        // back to 3.
                        switch (type) {
                            case 0:
                                roomType = 3;
                                break;
                            case 1:
                                roomType = 1;
                                break;
                            case 2:
                                roomType = 2;
                                break;
                        }
                        allRooms.add(new FangjianBean(roomType, appFloor, roomBo, type, index));
                        index++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the single-floor path, any failure throws away the rows built so far and
            // returns an empty list.
            return new ArrayList<FangjianBean>();
        }
        return allRooms;
    }

    /**
     * Returns the non-deleted scenes whose floorid and roomid both match. On an exception it
     * prints the trace and returns an empty list, so one failing room does not abort the caller's
     * loop.
     */
    protected List<AppScene> getSceneByLocalId(int floorid, int roomid) {
        try {
            DatabaseHelper helper = TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            return helper.getDao(AppScene.class)
                    .queryBuilder().where()
                    .eq("isDeleted", 0)
                    .and()
                    .eq("floorid", floorid)
                    .and()
                    .eq("roomid", roomid)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AppScene>();
        }
    }

    /**
     * Returns the non-deleted sensors for the floor and room pair, sorted ascending by the sensor
     * column. On an exception it prints the trace and returns an empty list.
     */
    protected List<AppSensor> getSensorByLocalId(int floorid, int roomid) {
        try {
            DatabaseHelper helper = TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            return helper.getDao(AppSensor.class)
                    .queryBuilder().orderBy("sensor", true)
                    .where()
                    .eq("isDeleted", 0)
                    .and()
                    .eq("floorid", floorid)
                    .and()
                    .eq("roomid", roomid)
                    .query();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AppSensor>();
        }
    }

}
