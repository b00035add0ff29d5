/*
 * Controls background-music devices for the current user. It reads device, room, floor and folder
 * rows from the per-user ORMLite database through raw SQL. It drives hardware by building
 * Instruction objects from a device's floor, room and device numbers and passing them to the
 * session's KLWCommunicater through asynSend. The read-back methods never query hardware; they
 * read the communicater's device, FM and volume buffers, so they report only the last state those
 * buffers hold. The step-wise treble and bass changes read the volume buffer first and send the
 * adjusted value, so they depend on that buffer being current.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.bo.MusicFloorServiceBo;
import com.midenix.app.sdk.bo.MusicRoomServiceBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppMusicFolder;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.InstructionFactory;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.midenix.utils.Tools;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RawRowMapper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MGMusicService extends BaseCategoryService{
    /**
     * This is a shared singleton. Every query asks it for the current user's DatabaseHelper at
     * call time, so results follow whichever user is current when the method runs.
     */
    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    /**
     * 设备状态变化监听器
     */
    private final String MUSIC_SERVICE_LISTENER = "_music_service_listener_" + Math.random();
    /**
     * 收音机频率变化监听器
     */
    private final String MUSIC_FM_SERVICE_LISTENER="_music_fm_service_listener_"+Math.random();
    /**
     * 音量变化监听器
     */
    private final String MUSIC_VOL_SERVICE_LISTENER="_music_vol_service_listener_"+Math.random();



    @Override
    protected void addListeners(IDeviceListner iDeviceListner) {
        // The same listener is registered on three channels of the communicater: device state, FM
        // frequency and volume. Each channel uses this instance's own randomly suffixed key, so
        // two service instances never share a key, and removeListeners later drops exactly these
        // three. Registration is skipped when the session has no communicater.
        if (getCom() != null) {
            getCom().addDeviceListener(MUSIC_SERVICE_LISTENER, iDeviceListner);
            getCom().addFmListener(MUSIC_FM_SERVICE_LISTENER,iDeviceListner);
            getCom().addVolListener(MUSIC_VOL_SERVICE_LISTENER,iDeviceListner);
        }
    }

    @Override
    protected void removeListeners() {
        // Uses the same three keys as addListeners and does nothing when there is no communicater.
        if (getCom() != null) {
            getCom().removeDeviceListener(MUSIC_SERVICE_LISTENER);
            getCom().removeFmListener(MUSIC_FM_SERVICE_LISTENER);
            getCom().removeVolListener(MUSIC_VOL_SERVICE_LISTENER);
        }
    }

    @Override
    public KLWCommunicater getCom() {
        // The communicater is looked up on every call rather than cached. The command methods
        // below dereference it directly, so they need a communicater to be present in the session.
        return SDKSession.getInstance().getKlwCom();
    }



    /**
     * 获得app梳理后的所有背景音乐
     *
     * @return
     */
    public List<AppDevice> getAllMusics() {
        // Selects non-deleted rows with device 3 and devtype 201, excluding the pair floor 0 /
        // room 0. It keeps only devices whose floor and room match an app_room row with
        // isFiltered=0, and orders them by floor, then room, then iorder.
        try {
            Dao<AppDevice, String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            List<AppDevice> devices = deviceDao.queryRaw("select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0) and exists(select 1 from app_room rm where  rm.roomid=app_system_device.roomid and rm.floorid=app_system_device.floorid and rm.isFiltered=0)  and device = 3  and  devtype=201   order by floorid,roomid, iorder", new RawRowMapper<AppDevice>() {
                @Override
                public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    // Each row arrives as parallel arrays of column names and string values. These
                    // are copied into a JSONObject keyed by column name, which fastjson then
                    // parses into the bean, converting the strings to the bean's field types.
                    // Every query in this class repeats this mapper.
                    JSONObject o = new JSONObject();
                    for (int i = 0; i < columnNames.length; i++) {
                        o.put(columnNames[i], resultColumns[i]);
                    }
                    return JSONObject.parseObject(o.toJSONString(), AppDevice.class);
                }
            }).getResults();

            // Each device is handed to MGDeviceService.loadAppDeviceWithFloorAndRoom one at a
            // time. One list query is therefore followed by one call per device.
            MGDeviceService springService = new MGDeviceService();
            for (AppDevice item : devices) {
                springService.loadAppDeviceWithFloorAndRoom(item);
            }
            return devices;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Any failure, including a missing database for the current user, is printed and becomes
        // an empty list, so callers never receive null.
        return new ArrayList<AppDevice>();
    }

    /**
     * 取得app没有过滤的楼层所有的音乐
     *
     * @return
     */
    public List<AppDevice> getAllMusicsNoFilter() {
        try {
            Dao<AppDevice, String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            // Uses the same device filter as getAllMusics but without the app_room isFiltered
            // check, so devices in filtered or unlisted rooms are included. Ordering is by iorder
            // alone.
            List<AppDevice> devices = deviceDao.queryRaw("select * from app_system_device where isDeleted=0 and not(floorid=0 and roomid=0)  and device = 3  and  devtype=201   order by iorder", new RawRowMapper<AppDevice>() {
                @Override
                public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    JSONObject o = new JSONObject();
                    for (int i = 0; i < columnNames.length; i++) {
                        o.put(columnNames[i], resultColumns[i]);
                    }
                    return JSONObject.parseObject(o.toJSONString(), AppDevice.class);
                }
            }).getResults();

            MGDeviceService springService = new MGDeviceService();
            for (AppDevice item : devices) {
                springService.loadAppDeviceWithFloorAndRoom(item);
            }
            return devices;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new ArrayList<AppDevice>();
    }


    /**
     * 获取有音乐设备的楼层
     *
     * @return
     */
    public List<MusicFloorServiceBo> getRoomHavingMusics() {
        //获取所有楼层以及楼层下的房间
        List<MusicFloorServiceBo> result = new ArrayList<MusicFloorServiceBo>();
        try {
            // Builds a floor → room → device tree. It runs one query for all floors ordered by
            // floorid, one room query per floor and one device query per room, so the number of
            // queries grows with the number of rooms.
            DatabaseHelper dbHelper = manager.getDatabaseHelperByCurrentUser();
            Dao<AppFloor, String> floorDao = dbHelper.getDao(AppFloor.class);
            final Dao<AppRoom, String> roomDao = dbHelper.getDao(AppRoom.class);
            final Dao<AppDevice, String> deviceDao = dbHelper.getDao(AppDevice.class);

            List<AppFloor> floors = floorDao.queryBuilder().orderBy("floorid", true).query();
            for (final AppFloor floor : floors) {
                MusicFloorServiceBo springFloorServiceBo = new MusicFloorServiceBo();
                springFloorServiceBo.setAppFloor(floor);
                // A room qualifies when its floor and room ids are both non-zero, it is neither
                // filtered nor deleted, and it holds at least one non-deleted device with device 3
                // and devtype 201. The floor id is concatenated into the SQL text.
                List<AppRoom> rooms = roomDao.queryRaw("  \n" +
                        "  select * from app_room rm where rm.floorid !=0 and rm.roomid!=0 and rm.floorid=" + floor.getFloorid() + " and rm.isFiltered=0 and rm.isDeleted=0 and exists(select 1 from app_system_device where isDeleted=0  and floorid=rm.floorid and roomid=rm.roomid and   device = 3  and  devtype=201 )", new RawRowMapper<AppRoom>() {
                    @Override
                    public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                        JSONObject o = new JSONObject();
                        for (int i = 0; i < columnNames.length; i++) {
                            o.put(columnNames[i], resultColumns[i]);
                        }
                        return JSONObject.parseObject(o.toJSONString(), AppRoom.class);
                    }
                }).getResults();
                //有背景音乐的房间
                if (rooms.size() > 0) {
                    List<MusicRoomServiceBo> roomServiceBos = new ArrayList<MusicRoomServiceBo>();
                    for (AppRoom room : rooms) {
                        MusicRoomServiceBo roomServiceBo = new MusicRoomServiceBo();
                        roomServiceBo.setAppRoom(room);
                        // Unlike in getAllMusics, these devices are not passed through
                        // loadAppDeviceWithFloorAndRoom. The object count stored on the room is
                        // the size of this list.
                        List<AppDevice> devices = deviceDao.queryRaw("select * from app_system_device where isDeleted=0  and floorid=" + room.getFloorid() + " and roomid=" + room.getRoomid() + " and  device = 3  and  devtype=201   order by iorder", new RawRowMapper<AppDevice>() {
                            @Override
                            public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                                JSONObject o = new JSONObject();
                                for (int i = 0; i < columnNames.length; i++) {
                                    o.put(columnNames[i], resultColumns[i]);
                                }
                                return JSONObject.parseObject(o.toJSONString(), AppDevice.class);
                            }
                        }).getResults();

                        roomServiceBo.setDevices(devices);
                        roomServiceBo.setObjectCounts(devices.size());//设备数量
                        roomServiceBos.add(roomServiceBo);
                    }


                    springFloorServiceBo.setRooms(roomServiceBos);
                }

                //有背景音乐的楼层
                if (springFloorServiceBo.getRooms() != null && springFloorServiceBo.getRooms().size() > 0) {
                    result.add(springFloorServiceBo);
                }


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // On an exception the loop stops and the floors collected so far are returned, so the list
        // can be partial rather than empty.
        return result;
    }


    /**
     * 开启所有音乐
     *
     * @param musics
     */
    public void openAllMusics(List<AppDevice> musics) {
        // Sends one asynchronous on-instruction per device in list order, without waiting for
        // replies. A null list throws from the for-each loop.
        for (AppDevice item : musics) {
            openMusic(item);
        }
    }

    /**
     * 关闭所有音乐
     *
     * @param musics
     */
    public void closeAllMusics(List<AppDevice> musics) {
        for (AppDevice item : musics) {
            closeMusic(item);
        }
    }

    /**
     * 取反音乐状态
     *
     * @param device
     */
    public void toggleMusic(AppDevice device) {
        // InstructionFactory builds the instruction from the device's floor, room and device
        // numbers only. isOn reads the device buffer, not the outcome of this send.
        Instruction instruction = InstructionFactory.getToggleDevice(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);
    }

    /**
     * 开启音乐
     *
     * @param device
     */
    public void openMusic(AppDevice device) {
        Instruction instruction = InstructionFactory.getDeviceOn(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);

    }


    /**
     * 关闭音乐
     *
     * @param device
     */
    public void closeMusic(AppDevice device) {
        Instruction instruction = InstructionFactory.getDeviceOff(device.getFloorid(), device.getRoomid(), device.getDevice());
        getCom().asynSend(instruction);
    }


    /**
     * 切换到AU1音源
     *
     * @param device
     */
    public void channelAU(AppDevice device) {
        // The four source-switch methods share one command pair and differ only in the fifth
        // argument, 1 to 4. These are the same codes getPlayingChannel maps from D7 to AU1, TF,
        // AU2 and FM, so channelTF2, which sends 3, is reported there as AU2.
        Instruction instruction = new Instruction(0xF3,0xA5, device.getFloorid(), device.getRoomid(), device.getDevice(),1, 0);
        getCom().asynSend(instruction);
    }

    /**
     * 切换到TF音源
     *
     * @param device
     */
    public void channelTF1(AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA5, device.getFloorid(), device.getRoomid(), device.getDevice(), 2,0);
        getCom().asynSend(instruction);
    }

    /**
     * 切换到AU2音源
     *
     * @param device
     */
    public void channelTF2(AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA5, device.getFloorid(), device.getRoomid(), device.getDevice(), 3,0);
        getCom().asynSend(instruction);
    }

    /**
     * 切换FM
     *
     * @param device
     */
    public void channelFM(AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA5, device.getFloorid(), device.getRoomid(), device.getDevice(), 4,0);
        getCom().asynSend(instruction);
    }


    /**
     * 上一首
     *
     * @param device
     */
    public void palyPreSong(AppDevice device) {
        // Previous track, next track, volume up and volume down each use their own second byte
        // with a zero value. No step size is set here.
        Instruction instruction = new Instruction(0xF3, 0xA2, device.getFloorid(), device.getRoomid(), device.getDevice(), 0,0);
        getCom().asynSend(instruction);
    }


    /**
     * 下一首
     *
     * @param device
     */
    public void palyNextSong(AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA3, device.getFloorid(), device.getRoomid(), device.getDevice(), 0,0);
        getCom().asynSend(instruction);
    }


    /**
     * 音量加
     *
     * @param device
     */
    public void volumeIncrease(final AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA0, device.getFloorid(), device.getRoomid(), device.getDevice(), 0,0);
        getCom().asynSend(instruction);

    }


    /**
     * 音量减
     *
     * @param device
     */
    public void volumeReduce(final AppDevice device) {
        Instruction instruction = new Instruction(0xF3, 0xA1, device.getFloorid(), device.getRoomid(), device.getDevice(), 0,0);
        getCom().asynSend(instruction);

    }


    /**
     * 调节音量大小
     *
     * @param device
     * @param value
     */
    public void scaleVolume(final AppDevice device, final int value) {

        // Reuses the command bytes of the source-switch methods, but puts the requested level in
        // the value slot and 0x88 in the last slot. The level is sent without any range check.
        Instruction instruction = new Instruction(0xF3, 0xA5, device.getFloorid(), device.getRoomid(), device.getDevice(), value,0x88);
        getCom().asynSend(instruction);

    }

    /**
     * 高音加
     *
     * @param device
     */
    public void highVolumeIncrease(final AppDevice device) {

        // Reads the cached treble level (D6 of the volume-buffer entry) and sends it plus one.
        // With no cached entry the base is 0, so 1 is sent. Two quick calls send the same value if
        // the buffer has not updated between them.
        int value = getHighVolumeValue(device);
        value++;

        Instruction instruction = new Instruction(0xF3, 0x64, device.getFloorid(), device.getRoomid(), device.getDevice(), value,0);
        getCom().asynSend(instruction);
    }

    /**
     * 高音减
     *
     * @param device
     */
    public void highVolumeReduce(final AppDevice device) {

        // Sends current − 1, never below 0. A cached 5 sends 4, while a cached 0 sends 0 rather
        // than a negative number.
        int value = getHighVolumeValue(device);
        value--;
        value = Math.max(value, 0);//不小于0

        Instruction instruction = new Instruction(0xF3, 0x64, device.getFloorid(), device.getRoomid(), device.getDevice(), value,0);
        getCom().asynSend(instruction);
    }

    /**
     * 调节音量高音
     *
     * @param device
     * @param value
     */
    public void scaleHighVolume(final AppDevice device, final int value) {

        // The value goes out unchanged, with no range check, through the same command as the
        // treble step methods.
        int value2 = value;
        Instruction instruction = new Instruction(0xF3, 0x64, device.getFloorid(), device.getRoomid(), device.getDevice(), value2,0);
        getCom().asynSend(instruction);
    }

    /**
     * 低音加
     *
     * @param device
     */
    public void baseVolumeIncrease(final AppDevice device) {

        // Follows the same pattern as highVolumeIncrease, but reads D7 and sends with 0x65.
        int value = getBaseVolumeValue(device);
        value++;

        Instruction instruction = new Instruction(0xF3, 0x65, device.getFloorid(), device.getRoomid(), device.getDevice(), value,0);
        getCom().asynSend(instruction);
    }

    /**
     * 低音减
     *
     * @param device
     */
    public void baseVolumeReduce(final AppDevice device) {

        // As with treble, the value sent is current − 1, never below 0, so a cached 0 sends 0.
        int value = getBaseVolumeValue(device);
        value--;
        value = Math.max(value, 0);

        Instruction instruction = new Instruction(0xF3, 0x65, device.getFloorid(), device.getRoomid(), device.getDevice(), value,0);
        getCom().asynSend(instruction);
    }

    /**
     * 调节低音大小
     *
     * @param device
     * @param value
     */
    public void scaleBaseVolume(final AppDevice device, final int value) {

        int value2 = value;

        Instruction instruction = new Instruction(0xF3, 0x65, device.getFloorid(), device.getRoomid(), device.getDevice(), value2,0);
        getCom().asynSend(instruction);
    }


    /**
     * 获取当前的音轨
     *
     * @return
     */
    public String getPlayingChannel(AppDevice device) {
        // Reads D7 of the cached entry for the device's uid. A value outside 1 to 4, or no cached
        // entry at all, gives the placeholder "--".
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if (crmDevice != null) {
            Integer v = crmDevice.getD7();
            if (v == 1) {
                return "AU1";
            } else if (v == 2) {
                return "TF";
            } else if (v == 3) {
                return "AU2";
            } else if (v == 4) {
                return "FM";
            }
        }

        return "--";
    }

    /**
     * 选择文件夹
     *
     * @param device
     * @param fonderNo
     */
    public void selectFolder(AppDevice device, int fonderNo) {
        // Adds 10 to the folder number, so folder 0 sends 10 and folder 6 sends 16. switchFloder
        // uses the same offset but puts 0xFE in the last slot instead of 0.
        Instruction instruction = new Instruction(0xF3, 0xDF, device.getFloorid(), device.getRoomid(), device.getDevice(), fonderNo + 10,0);
        getCom().asynSend(instruction);
    }

    /**
     * 获取当前的频率
     *
     * @return
     */
    public double getFMValue(AppDevice device) {
        // The fixed id is tried first; the id with this device's floor, room and device appended
        // is tried only if the fixed one is absent. While a fixed entry exists, every device
        // reports the same frequency.
        CRMDevice crmDevice = getCom().getFmbuffer().getDeviceById("243-202");
        if(crmDevice==null){
            String uid = "243-202" + "-" + device.getFloorid() + "-" + device.getRoomid() + "-" + device.getDevice();
            crmDevice =  getCom().getFmbuffer().getDeviceById(uid);
        }
        if (crmDevice != null) {

            // D6为高字节，D7为低字节
            Integer v1 = crmDevice.getD6();
            Integer v2 = crmDevice.getD7();
            // D6 and D7 form a 16-bit number, high byte first, which is then scaled. For example,
            // D6=1 and D7=2 give 258, and (258 × 32.768 − 950) / 4000 = 1.876036. With no entry
            // the method returns 0.
            double fraction = Double.valueOf(v1*256+v2);
            double result = (fraction * 32.768 - 950) / 4000;
            return result;
        }

        return 0;
    }

    /**
     * 获取音量的值
     *
     * @return
     */
    public int getVolumeValue(AppDevice device) {
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if (crmDevice != null) {
            Integer v = crmDevice.getD6();
            // Returns the result of Tools.bit2byte over D6 with arguments 0 and 4, not the raw
            // byte. It returns 0 when the device has no cached entry.
            return Tools.bit2byte(v, 0, 4);
        }
        return 0;

    }

    /**
     * 获得高音音量的值
     *
     * @return
     */
    public int getHighVolumeValue(AppDevice device) {
        // Treble and bass share one volume-buffer entry, whose id is the fixed prefix plus floor,
        // room and device. For example, floor 1, room 2, device 3 gives "243-102-1-2-3". Treble is
        // its D6 and bass its D7.
        String uid = "243-102" + "-" + device.getFloorid() + "-" + device.getRoomid() + "-" + device.getDevice();
        CRMDevice crmDevice = getCom().getVolbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            Integer v = crmDevice.getD6();
            return v;
        }
        return 0;
    }

    /**
     * 获得低音音量的值
     *
     * @return
     */
    public int getBaseVolumeValue(AppDevice device) {
        // Same entry as getHighVolumeValue, but this reads D7.
        String uid = "243-102" + "-" + device.getFloorid() + "-" + device.getRoomid() + "-" + device.getDevice();
        CRMDevice crmDevice = getCom().getVolbuffer().getDeviceById(uid);
        if (crmDevice != null) {
            Integer v = crmDevice.getD7();
            return v;
        }
        return 0;
    }

    /**
     * 获取音乐文件夹列表，为空时创建7个默认文件夹
     *
     * @param appDevice
     * @return
     */
    public List<AppMusicFolder> getAppMusicFloders(final AppDevice appDevice) {
        try {
            Dao<AppMusicFolder, String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppMusicFolder.class);

            List<AppMusicFolder> musicFolders = dao.queryForAll();


            // Defaults are seeded only when the table is completely empty. Ids and folder indexes
            // run 0 to 6, and names come from SDKTool.i18nValue with a Chinese and an English
            // label: index 0 is the root and the rest are numbered folders. Once any row exists
            // nothing is added, so a table holding only some folders stays as it is.
            if (musicFolders.size() == 0) {
                for (int i = 0; i < 7; i++) {
                    AppMusicFolder item = new AppMusicFolder();
                    item.setId(i);
                    if (i == 0) {
                        item.setName(SDKTool.i18nValue("根目录", "Root"));
                    } else {
                        item.setName(SDKTool.i18nValue(i + "#目录", i + "#Folder"));
                    }
                    item.setAlias(item.getName());
                    item.setFoldeIndex(i);
                    // Each default is written with createOrUpdate before it joins the returned
                    // list, so the caller's list matches the stored rows.
                    dao.createOrUpdate(item);

                    musicFolders.add(item);
                }
            }


            return musicFolders;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A database error is printed and yields an empty list, and seeding stops at the failing
        // step.
        return new ArrayList<AppMusicFolder>();
    }


    /**
     * 更新app音乐文件夹
     *
     * @param folders
     */
    public void updateAppMusicFloders(List<AppMusicFolder> folders) {
        try {
            Dao<AppMusicFolder, String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppMusicFolder.class);
            // Each folder is written separately, with no enclosing transaction. A failure midway
            // leaves the earlier folders saved and the later ones unsaved, and the exception is
            // only printed.
            for (AppMusicFolder item : folders) {
                dao.createOrUpdate(item);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * 切换文件夹
     */
    public void switchFloder(AppDevice appDevice, final AppMusicFolder appMusicFolder) {

        // Sends the folder index plus 10 (index 3 sends 13), with 0xFE in the last slot. The name
        // and alias edited through updateAppMusicFloders do not affect what is sent.
        int value = appMusicFolder.getFoldeIndex() + 10;

        Instruction instruction = new Instruction(0xF3, 0xDF, appDevice.getFloorid(), appDevice.getRoomid(), appDevice.getDevice(), value,0xFE);
        getCom().asynSend(instruction);

    }


    /**
     * 判断音乐是否开启
     *
     * @param device
     * @return
     */
    public boolean isOn(AppDevice device) {
        CRMDevice crmDevice = getCom().getDeviceBuffer().getDeviceById(device.getUid());
        if (crmDevice != null) {
            // The device counts as on only when SDKTool.getDeviceState returns exactly 1 for the
            // cached entry. A missing entry counts as off.
            return SDKTool.getDeviceState(crmDevice) == 1;
        }
        return false;
    }

}
