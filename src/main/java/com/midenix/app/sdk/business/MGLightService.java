/*
 * Reads lights, and the rooms that contain them, from the current user's ORMLite database, and
 * sends light commands through the KLWCommunicater held by SDKSession. The queries are raw SQL
 * that select a fixed set of device codes. Each row is turned into a bean by copying its columns
 * into a fastjson JSONObject. Commands are Instruction objects, built directly or through
 * InstructionFactory, and sent with asynSend. State readers look devices up in the communicater's
 * device buffer or RGB buffer. The BaseCategoryService hooks register one listener for both device
 * events and RGB events.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.DMX512Color;
import com.midenix.app.sdk.bo.LightFloorServiceBo;
import com.midenix.app.sdk.bo.LightRoomServiceBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MGLightService extends BaseCategoryService {

    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();
    /**
     * The Math.random suffix gives every instance its own keys. removeListeners can then remove
     * exactly this instance's registrations and leave other services alone.
     */
    private final String LIGHT_SERVICE_LISTENER = "_light_service_listener_" + Math.random();
    private final String LIGHT_DMX512_SERVICE_LISTENER = "_light_dmx512_service_listener_" + Math.random();



    @Override
    protected void addListeners(IDeviceListner listner) {
        // With no communicater in the session, nothing is registered and the call has no effect.
        if (SDKSession.getInstance().getKlwCom() != null) {
            SDKSession.getInstance().getKlwCom().addDeviceListener(LIGHT_SERVICE_LISTENER, listner);
            // The same listener is added under a second key for RGB (DMX512) updates, so it
            // receives both kinds of events.
            SDKSession.getInstance().getKlwCom().addRGBListener(LIGHT_DMX512_SERVICE_LISTENER, listner);

        }
    }

    @Override
    protected void removeListeners() {
        if (SDKSession.getInstance().getKlwCom() != null) {
            SDKSession.getInstance().getKlwCom().removeDeviceListener(LIGHT_SERVICE_LISTENER);
            SDKSession.getInstance().getKlwCom().removeRGBListener(LIGHT_DMX512_SERVICE_LISTENER);
        }
    }

    @Override
    public KLWCommunicater getCom() {
        return SDKSession.getInstance().getKlwCom();
    }


    /**
     * 查询所有灯（包括DMX512）
     */
    public List<AppDevice> getAllLights() {
        // The whole lookup is inside the try, so any failure returns an empty list. That includes
        // a null app user, because the database is chosen by the user's name.
        try {
            Dao<AppDevice, String> dao = manager
                    .getDatabaseHelperByUser(
                            SDKSession.getInstance().getAppUser().getName())
                    .getDao(AppDevice.class);
            // The device-code ranges here must stay identical to the two queries in
            // getRoomHavingLights, or the light list and the rooms-with-lights view will disagree.
            // Rows at floor 0 and room 0 are excluded. Results are ordered by floor, room, then
            // iorder.
            String rawSql = "select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0)"
                    + " and exists(select 1 from app_room rm where  rm.floorid=app_system_device.floorid and rm.roomid=app_system_device.roomid and rm.isFiltered=0)"
                    + " and (device in (17,24,25) or (device>=30 and device<=33) or (device>=61 and device<=80)"
                    + " or (device>=90 and device<=98) or (device>=201 and device<=227)  or (device>=239 and device<=247) )"
                    + "  order by floorid,roomid, iorder";

            List<AppDevice> results = dao.queryRaw(rawSql, new RawRowMapper<AppDevice>() {
                @Override
                public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                     // Every column arrives as text and is keyed by its column name. Column names
                     // must match AppDevice property names, and fastjson converts the text values
                     // to the bean's field types.
                     JSONObject jsonObject = new JSONObject();
                    for (int i = 0; i < columnNames.length; i++) {
                        jsonObject.put(columnNames[i], resultColumns[i]);
                    }

                    return JSONObject.parseObject(jsonObject.toJSONString(), AppDevice.class);
                }
            }).getResults();

            // Each device is filled in with its floor and room through MGDeviceService. The
            // devices from getRoomHavingLights do not get this step.
            MGDeviceService deviceService = new MGDeviceService();
            for (AppDevice appDevice : results) {
                deviceService.loadAppDeviceWithFloorAndRoom(appDevice);
            }

            return results;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<AppDevice>();
        }
    }

    /**
     * 筛选具有灯的房间
     */
    public List<LightFloorServiceBo> getRoomHavingLights() {

        // Created before the try, so an exception partway through returns the floors gathered so
        // far rather than an empty list.
        List<LightFloorServiceBo> floors = new ArrayList<LightFloorServiceBo>();

        try {
            DatabaseHelper helper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());

            Dao<AppFloor, String> floorDao = helper.getDao(AppFloor.class);


            Dao<AppRoom, String> roomDao = helper.getDao(AppRoom.class);

            Dao<AppDevice, String> deviceDao = helper.getDao(AppDevice.class);


            // Only floors that are not deleted, in ascending floorid order.
            List<AppFloor> sdkFloors = floorDao
                    .queryBuilder()
                    .orderBy("floorid", true)
                    .where()
                    .eq("isDeleted", 0)
                    .query();


            for (AppFloor sdkFloor : sdkFloors) {


                LightFloorServiceBo lightSystemFloorServiceBo = new LightFloorServiceBo();

                lightSystemFloorServiceBo.setAppFloor(sdkFloor);


                //查询楼层中不屏蔽的房间

                String sql = "  \n  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid="
                        + sdkFloor.getFloorid()
                        + " and rm.isFiltered=0 and rm.isDeleted=0 and exists(select 1 from app_system_device where isDeleted=0"
                        + "  and floorid=rm.floorid and roomid=rm.roomid and (device in (17,24,25) or (device>=30 and device<=33)"
                        + " or (device>=61 and device<=80) or (device>=90 and device<=98)  or (device>=201 and device<=227)"
                        + "  or (device>=239 and device<=247) ))   order by rm.iorder asc";


                GenericRawResults<AppRoom> rawResults =

                        roomDao.queryRaw(sql, new RawRowMapper<AppRoom>() {
                            @Override
                            public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                                JSONObject jsonObject = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    jsonObject.put(columnNames[i], resultColumns[i]);
                                }

                                return JSONObject.parseObject(jsonObject.toJSONString(), AppRoom.class);
                            }
                        });


                List<AppRoom> sdkRooms = rawResults.getResults();

                if (sdkRooms.size() > 0) {

                    List<LightRoomServiceBo> bos = new ArrayList<LightRoomServiceBo>();

                    for (AppRoom sRoom : sdkRooms) {

                        LightRoomServiceBo lsb = new LightRoomServiceBo();
                        lsb.setAppRoom(sRoom);

                        // One extra query runs per room, using the same code ranges, and returns
                        // that room's lights in iorder order.
                        List<AppDevice> sdkDevices = deviceDao
                                .queryRaw("select * from app_system_device where isDeleted=0"
                                        + "  and floorid=" + sRoom.getFloorid() + " and roomid=" + sRoom.getRoomid()
                                        + " and (device in (17,24,25) or (device>=30 and device<=33) or (device>=61 and device<=80)"
                                        + " or (device>=90 and device<=98)  or (device>=201 and device<=227)  or (device>=239 and device<=247) )"
                                        + "  order by iorder", new RawRowMapper<AppDevice>() {

                                    @Override
                                    public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                        JSONObject jsonObject = new JSONObject();
                                        for (int i = 0; i < columnNames.length; i++) {
                                            jsonObject.put(columnNames[i], resultColumns[i]);
                                        }

                                        return JSONObject.parseObject(jsonObject.toJSONString(), AppDevice.class);
                                    }

                                }).getResults();

                        lsb.setDevices(sdkDevices);
                        // The count always equals the number of light devices just loaded for the
                        // room.
                        lsb.setObjectCounts(sdkDevices.size());

                        bos.add(lsb);


                    }

                    lightSystemFloorServiceBo.setRooms(bos);
                }

                // A floor whose room query came back empty never reached setRooms. This check then
                // drops it, so only floors with at least one room are returned.
                if (lightSystemFloorServiceBo.getRooms() != null && lightSystemFloorServiceBo.getRooms().size() > 0) {
                    floors.add(lightSystemFloorServiceBo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return floors;
    }

    /**
     * 所有灯打开
     */
    public void openAllLights(AppRoom appRoom, List<AppDevice> hasLightDevices) {

        // A non-null room sends the room-scoped command with its floor and room ids. A null room
        // sends the whole-site command with zeros in every id field.
        if (appRoom != null) {

            Instruction openAllLight = new Instruction(243, 153
                    , appRoom.getFloorid(), appRoom.getRoomid(), 0, 0, 0);
            this.getCom().asynSend(openAllLight);

        } else {

            Instruction openAllLight = new Instruction(243, 151
                    , 0, 0, 0, 0, 0);
            this.getCom().asynSend(openAllLight);
        }


    }

    /**
     * 所有灯关闭
     */
    public void closeAllLights(AppRoom appRoom, List<AppDevice> hasLightDevices) {

        // Same choice as openAllLights: room-scoped when a room is given, whole-site with zero ids
        // otherwise.
        if (appRoom != null) {

            Instruction closeAllLight = new Instruction(243, 157
                    , appRoom.getFloorid(), appRoom.getRoomid(), 0, 0, 0);
            this.getCom().asynSend(closeAllLight);

        } else {

            Instruction closeAllLight = new Instruction(243, 155
                    , 0, 0, 0, 0, 0);
            this.getCom().asynSend(closeAllLight);


        }


    }


    /**
     * 所有电调灯按比例调光
     */
    public void dimmerAllLights(List<AppDevice> diferAppDevices, int scale) {

        // Sends one dimmer instruction per device, all at the same scale. An empty list sends
        // nothing.
        for (AppDevice sdkDevice : diferAppDevices) {
            this.dimmerLight(sdkDevice, scale);
        }

    }


    public void openLight(AppDevice appDevice) {


        // Floor, room and device code identify the target. The command is queued with asynSend and
        // the method returns without waiting for any reply.
        Instruction ins = InstructionFactory.getDeviceOn(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice());

        this.getCom().asynSend(ins);


    }

    public void closeLight(AppDevice appDevice) {

        Instruction ins = InstructionFactory.getDeviceOff(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice());

        this.getCom().asynSend(ins);


    }

    public void toggleLight(AppDevice appDevice) {

        Instruction ins = InstructionFactory.getToggleDevice(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice());

        this.getCom().asynSend(ins);


    }

    /**
     * 电调
     */
    public void dimmerLight(AppDevice appDevice, int toPercent0255) {

        // The level is passed through unchanged to InstructionFactory, with no range check here.
        Instruction ins = InstructionFactory.getDimmerDevice(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice(), toPercent0255);

        this.getCom().asynSend(ins);


    }


    public void adjustColorLight(AppDevice appDevice, int red, int green, int blue) {

        // Goes through InstructionFactory, unlike setDMX512RGBColor below, which builds its
        // instruction directly.
        Instruction ins = InstructionFactory.getSettingDMX512Color(appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice(), red, green, blue);

        this.getCom().asynSend(ins);

    }

    /**
     * Returns true only when a communicater exists, the device is in the buffer under its uid, and
     * SDKTool reports state 1. Every other case returns false.
     */
    public boolean isOn(AppDevice appDevice) {

        if (this.getCom() != null) {


            CRMDevice crmDevice = this.getCom().getDeviceBuffer().getDeviceById(appDevice.getUid());

            if (crmDevice != null && SDKTool.getDeviceState(crmDevice) == 1) {
                return true;
            }

        }
        return false;
    }

    public int getAdjustScale(AppDevice appDevice) {


        if (this.getCom() != null) {


            CRMDevice crmDevice = this.getCom().getDeviceBuffer().getDeviceById(appDevice.getUid());

            if (crmDevice != null) {
                // Returns the buffered device's D6 value. A device missing from the buffer also
                // gives 0, which looks the same as a buffered level of 0.
                return crmDevice.getD6();
            }

        }
        return 0;
    }


    /**
     * 获取灯的颜色
     */
    public DMX512Color getDMX512Color(AppDevice appDevice) {


        // The RGB buffer is keyed by "floor-room-device", for example "1-3-25". The device buffer
        // above is keyed by appDevice.getUid() instead.
        String uid = appDevice.getFloorid() + "-" + appDevice.getRoomid() + "-" + appDevice.getDevice();

        CRMDevice crmDevice = this.getCom().getRGBbuffer().getDeviceById(uid);

        DMX512Color color = new DMX512Color();


        // D5, D6 and D7 hold red, green and blue. When the device is missing, the returned color
        // has none of its channels set here.
        if (crmDevice != null) {
            color.setRed(crmDevice.getD5());
            color.setGreen(crmDevice.getD6());
            color.setBlue(crmDevice.getD7());
        }

        return color;

    }

    public String getDMX512HexColorString(AppDevice appDevice) {

        DMX512Color dmX512Color = this.getDMX512Color(appDevice);

        // Two uppercase hex digits per channel, with no "#", so 255, 128, 0 gives "FF8000". A
        // channel above 255 produces more than two digits.
        return String.format("%02X%02X%02X", dmX512Color.getRed(), dmX512Color.getGreen()
                , dmX512Color.getBlue());
    }


    public void setDMX512RGBColor(AppDevice appDevice, int red, int green, int blue) {

        // Sends a raw instruction 112 with the device address followed by the three channel
        // values.
        this.getCom().asynSend(new Instruction(112, appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice(), red, green, blue));
    }

    public void setDMX512RGBColor(AppDevice appDevice, String rgbHex) {

        // Every "#" is removed, so "#FF8000" becomes "FF8000", which is then split into 255, 128
        // and 0.
        rgbHex = rgbHex.replaceAll("#", "");

        // Input shorter than six characters is ignored with no command sent. Characters after the
        // sixth are ignored.
        if (rgbHex.length() >= 6) {

            String redHex = rgbHex.substring(0, 2);
            String greenHex = rgbHex.substring(2, 4);
            String blueHex = rgbHex.substring(4, 6);

            // A non-hex pair throws NumberFormatException, which is not caught here and reaches
            // the caller.
            int redInt = Integer.valueOf(redHex, 16);
            int greenInt = Integer.valueOf(greenHex, 16);
            int blueInt = Integer.valueOf(blueHex, 16);

            this.setDMX512RGBColor(appDevice, redInt, greenInt, blueInt);

        }

    }

}
