/*
 * Controls curtain and shade devices. It finds them in the current user's database by device
 * number (15, 28 or 101–119) and sends open, close, stop and position commands through the session
 * communicator. Queries run as raw SQL, and each row is copied column by column into a JSON object
 * that fastjson then parses into the bean. For a single shade, the device's rccode decides which
 * command code and argument are sent. Commands go out asynchronously without a reply, and scale
 * shades (rccode 052 or 052-1) report their current gear from the live device buffer.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.CutainFloorServiceBo;
import com.midenix.app.sdk.bo.CutainRoomServiceBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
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

public class MGCutainService extends BaseCategoryService
{

    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    /**
     * The random suffix gives each instance its own device-listener key, so instances unregister
     * independently.
     */
    private final String SHADE_SERVICE_LISTENER = "_cutain_service_listener_" + Math.random();

    @Override
    protected void addListeners(IDeviceListner listner)
    {
        KLWCommunicater communicater = SDKSession.getInstance().getKlwCom();
        // With no communicator in the session, no listener is registered and no error is raised.
        if(communicater != null)
        {
            communicater.addDeviceListener(SHADE_SERVICE_LISTENER, listner);
        }
    }

    @Override
    protected void removeListeners()
    {
        KLWCommunicater communicater = SDKSession.getInstance().getKlwCom();
        if(communicater != null)
        {
            communicater.removeDeviceListener(SHADE_SERVICE_LISTENER);
        }

    }

    @Override
    public KLWCommunicater getCom()
    {
        return SDKSession.getInstance().getKlwCom();
    }

    /**
     * 获取所有的窗帘
     *
     * @return
     */
    public List<AppDevice> getAllShades()
    {

        try
        {
            Dao<AppDevice, Integer> dao = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName())
                    .getDao(AppDevice.class);

            // Selects undeleted shade devices outside floor 0 / room 0 whose room is unfiltered,
            // ordered by floor, room and iorder.
            GenericRawResults<AppDevice> result = dao
                    .queryRaw(
                            "select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0) and exists(select 1 from app_room rm where  rm.floorid=app_system_device.floorid and rm.roomid=app_system_device.roomid and rm.isFiltered=0)  and (device in (15,28) or (device>=101 and device<=119) ) "
                                    + " order by floorid,roomid, iorder",
                            new RawRowMapper<AppDevice>()
                            {

                                @Override
                                public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException
                                {
                                    // Every column value arrives as a string keyed by its column
                                    // name; parsing the JSON maps those names onto AppDevice's
                                    // fields.
                                    JSONObject object = new JSONObject();
                                    for(int i = 0; i < columnNames.length; i++)
                                    {
                                        object.put(columnNames[i], resultColumns[i]);
                                    }
                                    return JSONObject.parseObject(object.toJSONString(), AppDevice.class);
                                }
                            });

            List<AppDevice> devices = result.getResults();

            // Each result row holds only plain column values, so loadAppDeviceWithFloorAndRoom is
            // called on each device to attach its floor and room.
            MGDeviceService deviceService = new MGDeviceService();
            for(AppDevice device : devices)
            {
                deviceService.loadAppDeviceWithFloorAndRoom(device);
            }

            return devices;
        } catch(Exception e)
        {
            // Any error gives an empty list.
            e.printStackTrace();
            return new ArrayList<AppDevice>();
        }
    }

    /**
     * 获取包含窗帘的楼层和房间
     *
     * @return
     */
    @SuppressWarnings({ "unchecked", "serial" })
    public List<CutainFloorServiceBo> getRoomHavingShades()
    {
        List<CutainFloorServiceBo> bos = new ArrayList<>();
        try
        {

            DatabaseHelper dh = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor, Integer> floorDao = dh.getDao(AppFloor.class);
            Dao<AppRoom, Integer> roomDao = dh.getDao(AppRoom.class);
            Dao<AppDevice, Integer> deviceDao = dh.getDao(AppDevice.class);

            // Floors are read with no isDeleted filter. A floor is kept only if at least one of
            // its rooms holds a shade.
            List<AppFloor> floors = (List<AppFloor>) floorDao.queryBuilder().orderBy("floorid", true).query();
            for(AppFloor floor : floors)
            {
                CutainFloorServiceBo bo = new CutainFloorServiceBo();
                bo.setAppFloor(floor);

                // Picks rooms on this floor with nonzero ids that are unfiltered and hold at least
                // one undeleted shade device, using the same device-number test as getAllShades,
                // ordered by iorder. The floor id is written directly into the SQL text.
                GenericRawResults<AppRoom> result = roomDao
                        .queryRaw(
                                "  " + "\n" + "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid="
                                        + floor.getFloorid()
                                        + " "
                                        + "and rm.isFiltered=0 and exists(select 1 from app_system_device where isDeleted=0 "
                                        + "  and floorid=rm.floorid and roomid=rm.roomid and  ( device in (15,28) or (device>=101 and device<=119) )) order by rm.iorder asc",
                                new RawRowMapper<AppRoom>()
                                {

                                    @Override
                                    public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException
                                    {
                                        JSONObject object = new JSONObject();
                                        for(int i = 0; i < columnNames.length; i++)
                                        {
                                            object.put(columnNames[i], resultColumns[i]);
                                        }
                                        return JSONObject.parseObject(object.toJSONString(), AppRoom.class);
                                    }
                                });

                List<AppRoom> rooms = (List<AppRoom>) result.getResults();
                if(rooms.size() > 0)
                {
                    List<CutainRoomServiceBo> list = new ArrayList<>();


                    for(AppRoom appRoom : rooms)
                    {
                        CutainRoomServiceBo rbo = new CutainRoomServiceBo();
                        rbo.setAppRoom(appRoom);

                        // Loads the shade devices of one room, and objectCounts is set to that
                        // list's size.
                        GenericRawResults<AppDevice> deviceResult = deviceDao
                                .queryRaw("select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0) "
                                        + "  and floorid=" + appRoom.getFloorid() + " and roomid=" + appRoom.getRoomid()
                                        + " and (device in (15,28) or (device>=101 and device<=119) ) " + " order by iorder",
                                        new RawRowMapper<AppDevice>()
                                        {

                                            @Override
                                            public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException
                                            {
                                                JSONObject object = new JSONObject();
                                                for(int i = 0; i < columnNames.length; i++)
                                                {
                                                    object.put(columnNames[i], resultColumns[i]);
                                                }
                                                return JSONObject.parseObject(object.toJSONString(), AppDevice.class);
                                            }
                                        });

                        List<AppDevice> devices = deviceResult.getResults();
                        rbo.setDevices(devices);
                        rbo.setObjectCounts(devices.size());

                        list.add(rbo);
                    }
                    bo.setRooms(list);
                }
                // Floors without a qualifying room are skipped.
                if(bo.getRooms() != null && bo.getRooms().size() > 0)
                {
                    bos.add(bo);
                }
            }
        } catch(Exception e)
        {
            // On failure, returns the floors collected so far.
            e.printStackTrace();
        }
        return bos;
    }

    /**
     * 是否是模拟窗帘
     *
     * @param device
     * @return
     */
    public boolean isScaleShade(AppDevice device)
    {
        // Only rccodes 052 and 052-1 count; a null rccode gives false.
        if("052".equals(device.getRccode())
                || "052-1".equals(device.getRccode()))
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * 获取模拟窗帘的档位
     *
     * @param device
     * @return
     */
    public int getScaleShadeGear(AppDevice device)
    {
        // Looks up live state by uid in the communicator's device buffer, and needs a communicator
        // in the session. A device missing from the buffer, or one that is not a scale shade,
        // gives 0; otherwise the result is its D6 value.
        CRMDevice crmDevice = SDKSession.getInstance().getKlwCom().getDeviceBuffer().getDeviceById(device.getUid());
        if(crmDevice != null)
        {
            if(isScaleShade(device))
                return crmDevice.getD6();
            else
                return 0;
        } else
        {
            return 0;
        }
    }

    /**
     * 打开所有窗帘
     */
    public void openAllShades(AppRoom appRoom, List<AppDevice> shadeDevices)
    {

        // With a room, sends 0x99 addressed to that room's floor and room. With null, sends 0x97
        // with floor and room 0. Both use device number 15.
        if(appRoom != null)
        {

            Instruction instruction = new Instruction(0xF3, 0x99, appRoom.getFloorid(), appRoom.getRoomid(),
                    15, 0, 0);
            getCom().asynSend(instruction);
        } else
        {
            Instruction instruction = new Instruction(0xf3, 0x97, 0, 0,
                    15, 0, 0);
            getCom().asynSend(instruction);
        }

    }

    /**
     * 关闭所有窗帘
     */
    public void closeAllShades(AppRoom appRoom, List<AppDevice> shadeDevices)
    {
        // Same shape as openAllShades, with 0x9d for a room and 0x9b otherwise.
        if(appRoom != null)
        {
            Instruction instruction = new Instruction(0xf3, 0x9d, appRoom.getFloorid(), appRoom.getRoomid(),
                    15, 0, 0);
            getCom().asynSend(instruction);
        } else
        {
            Instruction instruction = new Instruction(0xf3, 0x9b, 0, 0,
                    15, 0, 0);
            getCom().asynSend(instruction);
        }

    }

    /**
     * 停止所有窗帘运动
     */
    public void stopAllShades(List<AppDevice> shadeDevices)
    {
        // Sends one stop per device in list order, each chosen by that device's rccode.
        for(AppDevice device : shadeDevices)
        {
            stopShade(device);
        }
    }

    /**
     * 打开一个窗帘
     */
    public void openShade(AppDevice device)
    {

        // rccodes 051-2 and 051-3 use command 0x9a. 052, 052-1 and 051-1 use 0xa4 with argument 3,
        // and every other rccode uses 0xa4 with 0. closeShade mirrors these with 0x9e, 4 and 1.
        if("051-2".equals(device.getRccode())
                || "051-3".equals(device.getRccode()))
        {
            Instruction instruction = new Instruction(0xf3, 0x9a, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 0, 0);
            getCom().asynSend(instruction);
        } else if("052".equals(device.getRccode()) || "052-1".equals(device.getRccode())
                || "051-1".equals(device.getRccode()))
        {
            Instruction instruction = new Instruction(0xf3, 0xa4, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 3, 0);
            getCom().asynSend(instruction);
        } else
        {
            Instruction instruction = new Instruction(0xf3, 0xa4, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 0, 0);
            getCom().asynSend(instruction);
        }
    }

    /**
     * 关闭一个窗帘
     */
    public void closeShade(AppDevice device)
    {
        if("051-2".equals(device.getRccode())
                || "051-3".equals(device.getRccode()))
        {
            Instruction instruction = new Instruction(0xf3, 0x9e, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 0, 0);
            getCom().asynSend(instruction);
        } else if("052".equals(device.getRccode()) || "052-1".equals(device.getRccode())
                || "051-1".equals(device.getRccode()))
        {
            Instruction instruction = new Instruction(0xf3, 0xa4, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 4, 0);
            getCom().asynSend(instruction);
        } else
        {
            Instruction instruction = new Instruction(0xf3, 0xa4, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 1, 0);
            getCom().asynSend(instruction);
        }
    }

    /**
     * 停止窗帘运动
     */
    public void stopShade(AppDevice device)
    {
        // Only 051-2 and 051-3 get command 0xbb. Every other shade, scale shades included, gets
        // 0xa4 with argument 2.
        if("051-2".equals(device.getRccode())
                || "051-3".equals(device.getRccode()))
        {
            Instruction instruction = new Instruction(0xf3, 0xbb, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 0, 0);
            getCom().asynSend(instruction);
        } else
        {
            Instruction instruction = new Instruction(0xf3, 0xa4, device.getFloorid(), device.getRoomid(),
                    device.getDevice(), 2, 0);
            getCom().asynSend(instruction);
        }

    }

    /**
     * 控制所有的模拟窗帘
     */
    public void scaleAllShades(List<AppDevice> shadeDevices, int gear)
    {
        // Every device gets the same gear, with no rccode check.
        for(AppDevice device : shadeDevices)
        {
            scaleShade(device, gear);
        }
    }

    /**
     * 控制一个模拟窗帘
     *
     * @param shadeDevice
     */
    public void scaleShade(AppDevice shadeDevice, int gear)
    {
        // The gear is offset by 6 in the argument byte, above the 0–4 that open, close and stop
        // use: gear 0 sends 6 and gear 3 sends 9.
        Instruction instruction = new Instruction(0xf3, 0xa4, shadeDevice.getFloorid(), shadeDevice.getRoomid(),
                shadeDevice.getDevice(), gear + 6, 0);

        getCom().asynSend(instruction);
    }
}
