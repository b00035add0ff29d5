/*
 * Reads the current user's floors, rooms and sensors from the local database and turns each
 * sensor's live reading into display items grouped by room and floor. getRoomHavingSensors picks
 * floors and rooms that own at least one undeleted sensor, then calls getRoomSensor for each room.
 * getRoomSensor asks SensorWorker for each reading and either decodes a packed heart-rate record
 * or maps a plain value to a colour, status and advice, adding an icon name from
 * getSensorIconName. A random per-instance key pairs addListeners with removeListeners on the
 * session's communicator. Every query method catches its own exceptions and returns whatever it
 * had built so far.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.SensorFloorServiceBo;
import com.midenix.app.sdk.bo.SensorItemBo;
import com.midenix.app.sdk.bo.SensorRoomServiceBo;
import com.midenix.app.sdk.businesshelper.sensor.SensorItem;
import com.midenix.app.sdk.businesshelper.sensor.SensorType;
import com.midenix.app.sdk.businesshelper.sensor.SensorWorker;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.SensorMaper;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/************* 传感器相关 ***********************************************/
public class MGSensorService extends BaseCategoryService {

    /**
     * Shared singleton; each method resolves the per-user DatabaseHelper through it at call time,
     * so queries follow whichever user the session holds at that moment.
     */
    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    public MGSensorService(){}

    /**
     * Fetched from the session on every call rather than stored, so it always reflects the
     * session's current communicator, which may be null.
     */
    @Override
    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }

    @Override
    protected void addListeners(IDeviceListner callback) {
        // With no communicator the registration is skipped silently and the callback receives
        // nothing until this is called again.
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null ){
            klwCommunicater.addSensorListener(SYSTEM_SENSOR_LISTENER_KEY,callback);
        }
    }

    @Override
    protected void removeListeners() {
        // Must use the same key as addListeners, otherwise the registration made there would stay
        // in place.
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (klwCommunicater != null ){
            klwCommunicater.removeSensorListener(SYSTEM_SENSOR_LISTENER_KEY);
        }
    }

    /**
     * Math.random gives each service instance its own key, so two instances register and remove
     * separate listener entries instead of sharing one.
     */
    private final String SYSTEM_SENSOR_LISTENER_KEY = "_category_sensor_listener_" + Math.random();

    /**
     * 获取设置有传感器信息的房间信息
     * @return
     */
    public List<SensorFloorServiceBo> getRoomHavingSensors() {

        // Floors whose room query finds nothing are left out, so an empty list means either no
        // sensors or a failure caught below.
        List<SensorFloorServiceBo> rooms = new ArrayList<>();
        try {
            // Any failure here, including the session lookup, jumps to the catch and returns the
            // still-empty list.
            DatabaseHelper databaseHelper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, Integer> dao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, Integer> roomDao = databaseHelper.getDao(AppRoom.class);
            databaseHelper.getDao(AppSensor.class);

            // Every floor row is read in ascending floorid; whether a floor appears depends only
            // on the room query below.
            List<AppFloor>floors = dao.queryBuilder().orderBy("floorid",true).query();

            for (AppFloor floor :
                    floors) {

                SensorFloorServiceBo fs = new SensorFloorServiceBo();
                fs.setAppFloor(floor);
                StringBuilder sb = new StringBuilder();
                // Selects rooms of this floor that are not filtered, have nonzero floor and room
                // ids, and have at least one undeleted row in app_system_sensor with the same
                // floorid and roomid.
                sb.append("  \n")
                        .append("  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.isFiltered=0 and rm.floorid=")
                        .append(floor.getFloorid())
                        .append(" and  exists(select 1 from app_system_sensor where isDeleted=0  and floorid=rm.floorid and roomid=rm.roomid )");
                GenericRawResults<AppRoom> rawResults = roomDao
                        .queryRaw(sb.toString(), new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames,
                                                  String[] resultColumns) throws SQLException {
                                // Raw rows arrive as strings, so the mapper builds a JSON object
                                // of column name to text and lets fastjson convert it into
                                // AppRoom's field types.
                                JSONObject j = new JSONObject();
                                for (int i = 0;i<columnNames.length;i++) {
                                    j.put(columnNames[i], resultColumns[i]);
                                }
                                return JSONObject.parseObject(j.toJSONString(),
                                        AppRoom.class);
                            }
                        });

                // getResults reads every matching row into memory at once.
                List<AppRoom> myRooms = rawResults.getResults();

                if(myRooms.size()>0) {
                    List<SensorRoomServiceBo> rmSs = new ArrayList<>();
                    for (AppRoom room:myRooms) {
                        // Runs a separate sensor query per room, so a floor with many rooms costs
                        // one query per room.
                        SensorRoomServiceBo rmss =  this.getRoomSensor(room);
                        rmSs.add(rmss);
                    }
                    fs.setRooms(rmSs);
                }

                // fs.getRooms stays unset when no room matched, which is why the null check is
                // needed before adding the floor.
                if(fs.getRooms()!=null && fs.getRooms().size()>0){
                    rooms.add(fs);
                }
            }

        } catch (Exception e) {
            // Floors completed before the failure are still returned.
            e.printStackTrace();
        }

        return rooms;
    }

    public SensorRoomServiceBo getRoomSensor(AppRoom room) {
        // Returned even on failure, carrying at least the room, so callers never get null from
        // this method.
        SensorRoomServiceBo r = new SensorRoomServiceBo();
        try {
            Dao<AppSensor, Integer> sensorDao = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppSensor.class);
            r.setAppRoom(room);


            // Only undeleted sensors of this exact floor and room, in ascending iorder, which
            // becomes the display order of the items.
            List<AppSensor> sensors = sensorDao.queryBuilder()
                    .orderBy("iorder", true)
                    .where()
                    .eq("isDeleted",0)
                    .and()
                    .eq("floorid",room.getFloorid())
                    .and()
                    .eq("roomid",room.getRoomid()).query();
            SensorWorker sw = new SensorWorker();
            List<SensorItemBo> sensorItemBos = new ArrayList<>();

            for (AppSensor sensor:sensors) {
                // A null reading drops the sensor from the list entirely, with no placeholder
                // item.
                SensorItem si = sw.getSensorValue(sensor);
                if(si!=null){

                    // Heart-rate sensors pack several readings into D5, D6 and D7 and bypass the
                    // value mapper below.
                    if(si.getType()==SensorType.HR){
                        // D5 is multiplied by 5 and divided by 60 and shown with one decimal as
                        // hours, e.g. D5 = 30 gives 150/60 = 2.5 and the string "2.5".
                        String hrStr =  String.format("%.1f",si.getD5()*5/60.0);
                        int hr  = si.getD6();
                        int br = si.getD7();
                        // d7: bits 6-7 presence, bit 5 side (R/L), bits 0-4 breathing rate
                        int outorIn = (br&0x000000ff)>>6;
                        // Worked example for D7 = 0xE3 (227): outorIn = 227 >> 6 = 3, bodytype =
                        // (227 & 0x3f) >> 5 = 35 >> 5 = 1 so the side is "R", and the rate below
                        // becomes 227 & 0x1f = 3.
                        int bodytype = (br&0x3f) >>5;
                        // Masked last because the two shifts above need the unmasked byte.
                        br = br & 0x1f;
                        String lrType = "L";
                        if(bodytype==1){
                            lrType = "R";
                        }
                        String lrName = "R".equals(lrType)?"右":"左";
                        // For hr 72, br 3 and hrStr "2.5" this gives "72/3/2.5h".
                        String value = String.format("%d/%d/%sh",hr,br,hrStr);
                        String valueInfo = String.format("心率:%d次/分  呼吸:%d次/分  睡眠累计: %s h",hr,br,hrStr);
                        // getHealthy builds the base item from heart rate, breathing rate and
                        // side; the setters after it replace or extend what it returned.
                        SensorItemBo item = sw.getHealthy(hr,br,lrType);
                        item.setValue(value);
                        item.setType(si.getType());
                        // The side suffix keeps left and right records of the same sensor apart in
                        // the list.
                        item.setSensorName(sensor.getName() + "-"+lrName);
                        // outorIn of 0 marks nobody present: the advice becomes only the readings,
                        // with colour 666666 and status 无人; otherwise the readings are put in
                        // front of getHealthy's own advice.
                        if(outorIn==0) {
                            item.setAdvice(valueInfo);
                            item.setColor("666666");
                            item.setStatusName("无人");
                        } else {
                            valueInfo += "\n";
                            item.setAdvice(valueInfo+item.getAdvice());
                        }
                        item.setIconName(getSensorIconName(si.getType()));
                        sensorItemBos.add(item);
                        // Skips the generic value mapping so the heart-rate item is not added a
                        // second time.
                        continue;
                    }

                    double value = si.getValue();
                    // The mapper is chosen from the sensor and its value; null means no mapping
                    // applies and the plain fallback item below is built.
                    SensorMaper mp = sw.getSensorMaper(sensor, value);
                    if(mp!=null){
                        SensorItemBo item = new SensorItemBo();
                        // The mapper's scale string is used as the format pattern for the numeric
                        // value.
                        item.setValue(String.format(mp.getScale(),value));
                        item.setType(si.getType());
                        item.setColor(mp.getColorName());
                        item.setSensorName(sensor.getName());
                        item.setAdvice(mp.getAdvice());
                        item.setStatusName(mp.getName());
                        item.setIconName(getSensorIconName(si.getType()));
                        // isUseNowUnit equal to 1 selects the configured unit; any other value
                        // falls back to the sensor's original unit.
                        if(sensor.getIsUseNowUnit()==1){
                            item.setUnit(sensor.getNowUnit());
                        }else{
                            item.setUnit(sensor.getOriUnit());
                        }
                        sensorItemBos.add(item);
                    }else{
                        SensorItemBo item = new SensorItemBo();
                        // Fallback rounds to a whole number, e.g. 23.6 shows as "24", and leaves
                        // colour and status unset with advice 无.
                        item.setValue(String.format("%.0f",value));
                        item.setType(si.getType());
                        item.setSensorName(sensor.getName());
                        item.setAdvice("无");
                        item.setIconName(getSensorIconName(si.getType()));
                        if(sensor.getIsUseNowUnit()==1){
                            item.setUnit(sensor.getNowUnit());
                        }else{
                            item.setUnit(sensor.getOriUnit());
                        }
                        sensorItemBos.add(item);
                    }
                }
            }

            // Set only after the loop finishes, so if an exception occurs the room comes back with
            // no items attached.
            r.setSensorItemBos(sensorItemBos);


        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }

    /**
     * Fills the sensor's floor and room in place and returns the same object; null input is
     * returned unchanged without touching the database.
     */
    public AppSensor loadAppSensorWithFloorAndRoom(AppSensor sensor){
        if(sensor!=null){
            try {

                DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
                Dao<AppFloor, Integer> floorDao = helper.getDao(AppFloor.class);
                Dao<AppRoom, Integer> roomDao = helper.getDao(AppRoom.class);
                // queryForFirst yields null when no row matches, so the floor or room may be set
                // to null; if the room query throws, the floor has still not been set on the
                // sensor because both setters run after both queries.
                AppFloor floor = floorDao.queryBuilder().where().eq("floorid",sensor.getFloorid() ).queryForFirst();
                AppRoom room = roomDao.queryBuilder().where().eq("floorid",sensor.getFloorid()).and().eq("roomid",sensor.getRoomid()).queryForFirst();
                sensor.setAppFloor(floor);
                sensor.setAppRoom(room);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return sensor;
    }


    /**
     * Maps each sensor type to its icon string; types not listed return the empty string.
     */
    public String getSensorIconName(SensorType type){
        String res = "";
        // Switching on a null enum throws NullPointerException, so callers must pass a type.
        switch (type){
            case TEMPERATURE:  //温度
                res = "U0000e655";
                break;
            case HUMIDITY:     //湿度
                res = "U0000e654";
                break;
            case BRIGHTNESS: //照度
                res = "U0000e661";
                break;
            case PM25: //PM2.5
                res = "U0000e660";
                break;
            case HCHO: //甲醛
                res = "U0000e937";
                break;
            case CO: //一氧化碳
                res = "U0000e7df";
                break;
            case CO2: //二氧化碳
                res = "U0000e795";
                break;
            case O2: //氧气
                res = "U0000e7ca";
                break;
            case HEIGHT: //海拔
                res = "U0000e8ee";
                break;
            case NOISE: //噪音
                res = "U0000e7d8";
                break;
            case FLOW:
                res = "U0000e7c8";
                break;
            case KPA:
                res = "U0000e7d6";
                break;
            case QA:
                res = "U0000e7cc";
                break;
            case HR:
                res = "U0000e80e";
                break;
            case WINDDIRECTION:
                res = "U0000e81b";
                break;
            case WINDSPEED:
                res = "U0000eb49";
                break;
            case TOTALRAINFALL:
                res = "U0000e81a";
                break;
            case UVA:
                res = "U0000eb26";
                break;
            case SUNSHINE:
                res = "U0000e816";
                break;
            case ATOMPRESS:
                res = "U0000eb25";
                break;
            // Shares its icon string with WINDSPEED.
            case WINDSPEED16MIN:
                res = "U0000eb49";
                break;

        }
        return res;
    }
}
