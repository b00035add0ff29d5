/*
 * Serves one device type at a time from the current app user's database and sends switching
 * instructions for those devices through the session's KLWCommunicater. getAllDevices returns a
 * flat list, and getRoomHavingDevices returns a floor-to-room-to-device tree built with raw SQL.
 * Both map each raw row by putting column names and string values into a JSON object and parsing
 * it with fastjson. The listener and communicater hooks override BaseCategoryService and use a
 * random key per instance. Commands are sent asynchronously, and isOn reads state from the
 * communicater's device buffer rather than from the database.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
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
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MGFreshService extends BaseCategoryService {

    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    /**
     * The random suffix keeps each instance's listener key distinct, so removeListeners on one
     * instance leaves other instances registered.
     */
    private final String LIGHT_SERVICE_LISTENER = "_fresh_service_listener_" + Math.random();


    @Override
    protected void addListeners(IDeviceListner iDeviceListner) {
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        if (null != klwCom) {
            // Without a communicater in the session, the listener is silently not registered.
            klwCom.addDeviceListener(LIGHT_SERVICE_LISTENER, iDeviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        KLWCommunicater klwCom = SDKSession.getInstance().getKlwCom();
        if (null != klwCom) {
            klwCom.removeDeviceListener(LIGHT_SERVICE_LISTENER);
        }
    }

    @Override
    public KLWCommunicater getCom() {
        // Read from the session on every call, so it may be null when the session has no
        // communicater, and the send methods below would then throw.
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * 获取指定类型的所有设备 对象
     */
    public List<AppDevice> getAllDevices(final int type) {
        List<AppDevice> result_bos = null;
        try {
            // Uses the helper for the session user's name; a missing app user throws and ends in
            // the catch with an empty list.
            Dao<AppDevice, String> app_device_dao = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser()
                    .getName())
                                      .getDao(AppDevice.class);
            // Keeps non-deleted devices of the given type, drops rows where floorid and roomid are
            // both 0, and requires an app_room row with the same floorid and roomid whose isFiltered is 0.
            // Results sort by floorid, then roomid, then iorder. Because type is an int, the IN
            // list always holds one value.
            GenericRawResults<AppDevice> rawResult = app_device_dao.queryRaw(
                    "select * from app_system_device where isDeleted=0 " +
                            "and not(floorid=0 and roomid=0) " +

                            "and exists(select 1 from app_room rm where  rm.floorid=app_system_device.floorid and rm.roomid=app_system_device.roomid and rm.isFiltered=0) " +
                            " and (device in (" + type + ")  " +

                            " )  order by floorid,roomid, iorder" , new
                    RawRowMapper() {
                        @Override
                        public Object mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                            JSONObject jo = new JSONObject();
                            int length = columnNames.length;
                            for (int i = 0; i < length; i++) {
                                // Every value arrives as a string; fastjson converts it to the
                                // AppDevice field types while parsing, and columns without a
                                // matching field are ignored.
                                jo.put(columnNames[i], resultColumns[i]);
                            }
                            AppDevice r = JSONObject.parseObject(jo.toJSONString(), AppDevice.class);
                            return r;
                        }
                    });
            List<AppDevice> mg_vos = rawResult.getResults();
            result_bos = mg_vos;

            MGDeviceService deviceService = new MGDeviceService();

            for (AppDevice mg_vo : result_bos) {

                // Attaches AppFloor and AppRoom to each device in place, at two queries per
                // device.
                deviceService.loadAppDeviceWithFloorAndRoom(mg_vo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, the partial list is dropped and an empty one is returned.
            result_bos = new ArrayList<AppDevice>();
        }
        return result_bos;
    }

    /**
     * 获得回 房间 和设备的总 关系,
     */
    public List<LightFloorServiceBo> getRoomHavingDevices(final int type) {

        List<LightFloorServiceBo> light_floors = new ArrayList<>();
        try {
            DatabaseHelper databaseHelper = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, String> app_floor_dao = databaseHelper.getDao(AppFloor.class);
            Dao<AppRoom, String> app_room_dao = databaseHelper.getDao(AppRoom.class);

            Dao<AppDevice, String> app_device_dao = databaseHelper.getDao(AppDevice.class);

            QueryBuilder<AppFloor, String> queryBuilder = app_floor_dao.queryBuilder();

            Where<AppFloor, String> orderby_where = queryBuilder.orderBy("floorid", true).where();

            // Floors are visited in floorid order, and deleted floors are skipped.
            List<AppFloor> mg_vos = orderby_where.eq("isDeleted", 0).query();
            for (AppFloor appFloor : mg_vos) {
                LightFloorServiceBo light_floor = new LightFloorServiceBo();
                // A room qualifies when both its ids are nonzero, it is neither filtered nor
                // deleted, and at least one non-deleted device of the type has the same floorid
                // and roomid; qualifying rooms sort by their iorder.
                light_floor.setAppFloor(appFloor);
                // 找到有设备的 房间


                GenericRawResults<AppRoom> rawResult_room = app_room_dao.queryRaw("  \n" +
                        "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid="
                        + appFloor.getFloorid() + " and rm.isFiltered=0" + " and rm.isDeleted=0 " +
                        " and exists(select 1 from app_system_device " +
                        "where isDeleted=0  and" +
                        " floorid=rm.floorid and roomid=rm.roomid and " +
                        " (device in ("
                        + type + ") ))" +

                        " " +
                        " order by rm.iorder asc " ,
                        new RawRowMapper() {
                            @Override
                            public Object mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                JSONObject jo = new JSONObject();
                                int length = columnNames.length;
                                for (int i = 0; i < length; i++) {
                                    jo.put(columnNames[i], resultColumns[i]);
                                }
                                // Same string-to-JSON mapping as in getAllDevices, parsed into
                                // AppRoom.
                                AppRoom r = JSONObject.parseObject(jo.toJSONString(), AppRoom.class);
                                return r;
                            }
                        });

                List<AppRoom> mg_room_vos = rawResult_room.getResults();

                // When no room qualifies, the floor's room list stays unset, and the check below
                // leaves the floor out.
                if (mg_room_vos.size() > 0) {
                    List<LightRoomServiceBo> light_rooms = new ArrayList<>();
                    for (AppRoom appRoom : mg_room_vos) {
                        LightRoomServiceBo light_room = new LightRoomServiceBo();
                        light_room.setAppRoom(appRoom);
                        // Loads the room's non-deleted devices of the type in iorder order; unlike
                        // getAllDevices, this does not attach AppFloor and AppRoom.
                        GenericRawResults<AppDevice> rawResult = app_device_dao.queryRaw(
                                "select * from app_system_device where isDeleted=0 " +
                                        " and floorid=" + appRoom.getFloorid() +
                                        " and roomid=" + appRoom.getRoomid() +
                                        " and (device in (" + type + ") " +
                                        " )  order by iorder" , new
                                        RawRowMapper() {
                                            @Override
                                            public Object mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                                JSONObject jo = new JSONObject();
                                                int length = columnNames.length;
                                                for (int i = 0; i < length; i++) {
                                                    jo.put(columnNames[i], resultColumns[i]);
                                                }
                                                AppDevice r = JSONObject.parseObject(jo.toJSONString(), AppDevice.class);
                                                return r;
                                            }
                                        });
                        List<AppDevice> mg_devices_vos = rawResult.getResults();
                        light_room.setDevices(mg_devices_vos);
                        // objectCounts equals the number of devices loaded; for example, a room
                        // with two matching devices gets 2.
                        light_room.setObjectCounts(mg_devices_vos.size());
                        light_rooms.add(light_room);
                    }
                    light_floor.setRooms(light_rooms);
                }

                // Only floors with at least one qualifying room are kept: floor 1 with room 3
                // holding two devices of the type and room 5 holding none yields one floor with
                // one room counted 2.
                if (light_floor.getRooms() != null && light_floor.getRooms().size() > 0) {
                    light_floors.add(light_floor);
                }
            }
        } catch (Exception e) {
            // An exception stops the walk, but floors already added are still returned, so the
            // result may be partial; it is never null.
            e.printStackTrace();
        }

        return light_floors;
    }


    /**
     * 打开所有设备
     *
     * @param lightDevices
     */
    public void openAllDevices(List<AppDevice> lightDevices) {
        for (AppDevice group : lightDevices) {
            // Builds one raw Instruction per device from fixed leading values plus the device's
            // floorid, roomid and device number. The list must be non-null, and each send is
            // asynchronous with no result checked.
            Instruction instruction = new Instruction(243, 154, group.getFloorid(), group.getRoomid(), group.getDevice(), 0, 0);
            KLWCommunicater coms = getCom();
            coms.asynSend(instruction);
        }
    }

    /**
     * 关闭所有设备
     *
     * @param lightDevices
     */
    public void closeAllDevices(List<AppDevice> lightDevices) {
        for (AppDevice group : lightDevices) {
            // Same as openAllDevices except for the second fixed value, 158 instead of 154.
            Instruction instruction = new Instruction(243, 158, group.getFloorid(), group.getRoomid(), group.getDevice(), 0, 0);
            KLWCommunicater coms = getCom();
            coms.asynSend(instruction);
        }
    }


    public void openDevice(AppDevice device) {
        // Single-device commands come from InstructionFactory rather than from raw values.
        Instruction instruction = InstructionFactory.getDeviceOn(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);
    }


    public void closeDevice(AppDevice device) {
        Instruction instruction = InstructionFactory.getDeviceOff(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);
    }


    public void toggleDevice(AppDevice device) {
        // No local state is read or updated here.
        Instruction instruction = InstructionFactory.getToggleDevice(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);

    }

    public boolean isOn(AppDevice device) {
        // Looks the device up by uid in the communicater's buffer, so the answer reflects that
        // buffer, not the database.
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        // A device missing from the buffer counts as off.
        if (null == crmDevice) {
            return false;
        }
        // Only a state of 1 from SDKTool.getDeviceState counts as on; any other value counts as
        // off.
        return SDKTool.getDeviceState(crmDevice) == 1;
    }

}
