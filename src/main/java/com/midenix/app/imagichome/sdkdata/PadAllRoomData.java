/*
 * Builds the flat row list for an all-rooms screen: one header row per floor, followed by one row
 * per room. Each room row carries that room's non-deleted scenes and sensors. getRoomByFloorId
 * handles a single floor and passes the value -1 on to getAllRooms, which walks every non-deleted
 * floor. Both read rooms with a raw SQL query and turn each row into AppRoom through a JSON round
 * trip. They then call getSceneByLocalId and getSensorByLocalId for each room, and every read goes
 * through the current user's DatabaseHelper.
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
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PadAllRoomData {
    /**
     * A floorid of -1 means every floor. A missing or deleted floor gives an empty list. Any
     * exception returns the rows added so far, so the header may appear without its rooms.
     */
    public List<FangjianBean> getRoomByFloorId(int floorid,int allRoomPageType){
        if(floorid==-1){
            return getAllRooms(allRoomPageType);
        }else {
            List<FangjianBean> res=new ArrayList<>();
            try {
                DatabaseHelper helper= TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
                Dao<AppFloor, String> floorDao= helper.getDao(AppFloor.class);
                Dao<AppRoom, String> roomDao=helper.getDao(AppRoom.class);
                // Only a non-deleted floor counts. queryForFirst returns null when nothing
                // matches, and that ends the method with an empty list.
                AppFloor appFloor=floorDao.queryBuilder().where().eq("floorid",floorid).and().eq("isDeleted",0).queryForFirst();
                if(appFloor==null){
                    return res;
                }else {
                    // The header row has category 0, no AllRoomBo and index 0. Room rows then take
                    // indexes 1, 2, 3 and so on, in iorder order.
                    res.add(new FangjianBean(0,appFloor,null,allRoomPageType,0));
                }
                // Skips the room with floorid 0 and roomid 0 and any filtered room, sorted by
                // iorder. Raw results arrive as string arrays, so mapRow copies each column name
                // and value into a JSONObject and lets fastjson bind it into AppRoom, which
                // converts the strings to the field types.
                GenericRawResults<AppRoom> rawResults= roomDao.queryRaw(" select * from app_room rm where not(rm.floorid=0 and rm.roomid=0) and rm.floorid="+appFloor.getFloorid()+" and rm.isFiltered=0 and rm.isDeleted=0 order by iorder",new RawRowMapper<AppRoom>() {
                    @Override
                    public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                        JSONObject jsonObject=new JSONObject();
                        for (int i = 0; i < columnNames.length; i++) {
                            jsonObject.put(columnNames[i],resultColumns[i]);
                        }
                        return JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                    }
                });
                int index=1;
                for (AppRoom appRoom : rawResults.getResults()) {
                    AllRoomBo allRoomBo=new AllRoomBo();
                    allRoomBo.setAppRoom(appRoom);
                    allRoomBo.setScenes(getSceneByLocalId(appRoom.getFloorid(),appRoom.getRoomid()));
                    allRoomBo.setSensors(getSensorByLocalId(appRoom.getFloorid(),appRoom.getRoomid()));
                    // Page types 1 to 6 map to the same category number, with 5 coming from the
                    // default. Any other value gives 0, the category used by header rows. For
                    // example, type 4 gives 4 and type 9 gives 0.
                    int tag_cate=5;
                    if(allRoomPageType==1){
                        tag_cate=1;
                    }else if(allRoomPageType==2){
                        tag_cate=2;
                    }else if(allRoomPageType==3){
                        tag_cate=3;
                    }else if(allRoomPageType==4){
                        tag_cate=4;
                    }else if(allRoomPageType!=5){
                        tag_cate=allRoomPageType==6?6:0;
                    }
                    res.add(new FangjianBean(tag_cate,appFloor,allRoomBo,allRoomPageType,index++));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

    }

    /**
     * Rows run floor by floor in the order the floor query returns them, and a floor with no
     * matching rooms gets no header. tag_titleIndex is one counter shared by headers and rooms, so
     * it equals each row's position: floor A with two rooms yields 0, 1, 2, and the next floor's
     * header is 3. On any exception the partial list is dropped and an empty list returned.
     */
    public List<FangjianBean> getAllRooms(int allRoomPageType){
        try {
            List<FangjianBean> res=new ArrayList<>();
            int tag_titleIndex=0;
            List<AppFloor> floors=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class).queryBuilder().where()
                    .eq("isDeleted",0).query();
            for (AppFloor floor : floors) {
                // Uses the same page-type mapping as getRoomByFloorId. It does not depend on the
                // floor, so every pass gives the same value.
                int tag_cate=5;
                if(allRoomPageType==1){
                    tag_cate=1;
                }else if(allRoomPageType==2){
                    tag_cate=2;
                }else if(allRoomPageType==3){
                    tag_cate=3;
                }else if(allRoomPageType==4){
                    tag_cate=4;
                }else if(allRoomPageType!=5){
                    tag_cate=allRoomPageType==6?6:0;
                }
                DatabaseHelper helper= TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
                Dao<AppRoom, String> roomDao=helper.getDao(AppRoom.class);
                // Like the single-floor query, this one also requires isDeleted=0 on the room.
                GenericRawResults<AppRoom> rawResults= roomDao.queryRaw(" select * from app_room rm where not(rm.floorid=0 and rm.roomid=0) and rm.floorid="+floor.getFloorid()+" and rm.isFiltered=0 and rm.isDeleted=0 order by iorder", new RawRowMapper<AppRoom>() {
                    @Override
                    public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                        JSONObject jsonObject=new JSONObject();
                        for (int i = 0; i < columnNames.length; i++) {
                            jsonObject.put(columnNames[i],resultColumns[i]);
                        }
                        return JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                    }
                });
                List<AppRoom> allAppRooms = rawResults.getResults();
                if(allAppRooms!=null&&allAppRooms.size()>0){
                    res.add(new FangjianBean(0,floor,null,allRoomPageType,tag_titleIndex));
                    tag_titleIndex++;
                }else {
                    continue;
                }
                //表示这个楼层里面有房间
                for (AppRoom appRoom : allAppRooms) {
                    AllRoomBo allRoomBo=new AllRoomBo();
                    allRoomBo.setAppRoom(appRoom);
                    allRoomBo.setScenes(getSceneByLocalId(appRoom.getFloorid(),appRoom.getRoomid()));
                    allRoomBo.setSensors(getSensorByLocalId(appRoom.getFloorid(),appRoom.getRoomid()));
                    res.add(new FangjianBean(tag_cate,floor,allRoomBo,allRoomPageType,tag_titleIndex++));
                }
            }
            return res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Returns non-deleted scenes whose floorid and roomid both match. On any failure it returns an
     * empty list, so callers never see an exception.
     */
    protected List<AppScene> getSceneByLocalId(int floorID, int roomID){
        try {
            List<AppScene> appScenes=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class).queryBuilder().where()
                    .eq("isDeleted",0)
                    .and().eq("floorid",floorID)
                    .and().eq("roomid",roomID)
                    .query();
            return appScenes;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * Applies the same filter as getSceneByLocalId, but to sensors, sorted ascending by the sensor
     * column.
     */
    protected List<AppSensor> getSensorByLocalId(int floorid,int roomid){
        try {
            List<AppSensor> appSensors=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class).queryBuilder()
                    .orderBy("sensor",true)
                    .where()
                    .eq("isDeleted",0).and().eq("floorid",floorid).and().eq("roomid",roomid)
                    .query();
            return appSensors;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
