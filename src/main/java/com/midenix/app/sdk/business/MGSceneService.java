/*
 * Edits and runs scenes against the current user's database. It reads the static service catalogue
 * (ServiceMaper rows) that describes each kind of action. It builds and saves scenes with their
 * ordered action lists, and fills a service's send-code template from a bound floor, room, device,
 * scene or remote-control group into a concrete code and a display label. It also lists the
 * objects an action can target. The service's object type number ties this together:
 * createAppAction, translateActionSendCode, translateActionObjectName and the SceneTrigger thread
 * all branch on it. Errors are printed and turned into empty lists, null or no-ops rather than
 * thrown.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.bo.RCGroupBo;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.service.IdCacheHelper;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRCFavoriteGroup;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.DelayAction;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.interfaces.IDeviceListner;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MGSceneService {
    /**
     * Each method asks this manager for the current-user helper at call time rather than caching
     * one, so every query uses whatever helper the manager returns at that moment.
     */
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();
    private KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();

    /**
     * The random suffix makes the key distinct per service instance, so registerListener and
     * unregisterListener of one instance add and remove the same entry without touching another
     * instance's scene listener.
     */
    private final String ROOM_SCENE_LISTENER_KEY = "_room_scene_listener_" + Math.random();

    //region datachange listener
    private IMGStatusListener iStatusListener = null;

    /**
     * Wraps the caller's listener in an IDeviceListner that forwards scene changes and new-device
     * events only when passFilter accepts them, then registers it with the communicator under
     * ROOM_SCENE_LISTENER_KEY. Passing null stores null and registers nothing. Nothing is
     * registered either when the session has no communicator yet, so the call must be repeated
     * once one exists.
     */
    public void registerListener(IMGStatusListener iRoomServiceListener) {
        iStatusListener = iRoomServiceListener;
        if (null != iRoomServiceListener) {
            IDeviceListner iDeviceListner = new IDeviceListner() {
                @Override
                public void onDeviceChange(CRMDevice crmDeviceCommand, BufferType bufferType) {
                    // Both callbacks apply the same filter and then call onDataChange with no
                    // arguments, so the receiver has to re-query to learn what changed.
                    IMGStatusListener listener = iStatusListener;
                    if (null != listener && listener.passFilter(crmDeviceCommand, bufferType)) {
                        listener.onDataChange();
                    }
                }

                @Override
                public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                    IMGStatusListener listener = iStatusListener;
                    if (null != listener && listener.passFilter(crmDevice, bufferType)) {
                        listener.onDataChange();
                    }
                }
            };

            // This local lookup shadows the field, so registration uses the communicator current
            // at this moment even if the field was captured as null when the service was built.
            KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
            if (null != klwCommunicater) {
                klwCommunicater.addSceneListener(ROOM_SCENE_LISTENER_KEY, iDeviceListner);
            }
        }
    }

    /**
     * Removes only the entry under this instance's key; iStatusListener keeps its value.
     */
    public void unregisterListener() {
        KLWCommunicater klwCommunicater = SDKSession.getInstance().getKlwCom();
        if (null != klwCommunicater) {
            klwCommunicater.removeSceneListener(ROOM_SCENE_LISTENER_KEY);
        }
    }

    //endregion datachange listener

    public List<ServiceMaper> getServiceItems() {
        // The catalogue comes from the static database, not through daoManager, so it does not
        // depend on the current-user database.
        StaticDatabaseHelper helper = StaticDatabaseHelper.getInstance(SDKApplication.getContext());
        try {
            Dao dao = helper.getDao(ServiceMaper.class);
            QueryBuilder builder = dao.queryBuilder();
            // Sorted ascending by iorder so the list keeps the catalogue's display order; any
            // failure yields an empty list rather than null.
            List<ServiceMaper> maperLst = builder.orderBy("iorder", true).query();
            return maperLst;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<ServiceMaper>();
    }

    /**
     * Indexes getServiceItems by service id in a new map on each call. If two rows shared an id,
     * the one later in iorder order would overwrite the earlier one.
     */
    public Map<Integer, ServiceMaper> getServiceCache() {
        Map<Integer, ServiceMaper> cache = new HashMap<Integer, ServiceMaper>();

        for (ServiceMaper serviceMaper : getServiceItems()) {
            cache.put(serviceMaper.getServiceId(), serviceMaper);
        }
        return cache;
    }

    /**
     * Builds an unsaved custom scene (category 1) whose number comes from IdCacheHelper; nothing
     * is written until saveOrUpdateScene is called.
     */
    public AppScene createCustomScene(int floorid, int roomid) {
        int scene = new IdCacheHelper().getCustomSceneId();

        AppScene appScene = new AppScene();
        appScene.setScene(scene);
        appScene.setFloorid(floorid);
        appScene.setRoomid(roomid);
        appScene.setCategory(1);
        // The sid joins floor, room and scene number with dashes; for example, floor 2, room 3,
        // scene 130 gives "2-3-130". Actions point back to their scene through this string.
        appScene.setSid(floorid + "-" + roomid + "-" + appScene.getScene());

        // The default name carries the scene number in a Chinese or English form, such as
        // "Scene-130", chosen by SDKTool.i18nValue.
        appScene.setName(SDKTool.i18nValue("情景-" + appScene.getScene(), "Scene-" + appScene.getScene()));
        return appScene;
    }

    /**
     * Starts the action from the service's raw send code and the scene's sid. Depending on the
     * runtime type of obj, it then replaces the code and stores in oid the key of the bound
     * object: the floor id as text, a room's rid, a device's or RC group's uid, or a scene's sid.
     * A null obj keeps the raw template code and leaves oid unset. The type checks are separate
     * ifs, but an object is only one of these types, so at most one applies.
     */
    public AppAction createAppAction(AppScene appScene, ServiceMaper serviceMaper, Object obj) {
        AppAction appAction = new AppAction();
        appAction.setServerId(serviceMaper.getServiceId());
        appAction.setSid(appScene.getSid());
        appAction.setCode(serviceMaper.getSendCode());
        if (obj == null) return appAction;

        //延时
        if (obj instanceof DelayAction) {
            // For a delay, the code becomes the seconds as text, e.g. 5 gives "5". SceneTrigger
            // later parses it with Double.valueOf and sleeps that many seconds times 1000 ms.
            appAction.setCode(((DelayAction) obj).getDelaySecond() + "");
        }

        //楼层
        if (obj instanceof AppFloor) {
            int _floor = ((AppFloor) obj).getFloorid();
            // The code is resolved through translateActionSendCode, which casts obj according to
            // the service's object type. The service and the bound object must therefore match, or
            // the cast throws out of this method.
            appAction.setCode(translateActionSendCode(serviceMaper, obj));
            appAction.setOid(_floor + "");
        }

        //房间
        if (obj instanceof AppRoom) {
            AppRoom room = (AppRoom) obj;
            appAction.setCode(translateActionSendCode(serviceMaper, obj));
            appAction.setOid(room.getRid());
        }

        //设备
        if (obj instanceof AppDevice) {
            AppDevice appDevice = (AppDevice) obj;
            appAction.setCode(translateActionSendCode(serviceMaper, obj));
            appAction.setOid(appDevice.getUid());
        }

        //情景
        if (obj instanceof AppScene) {
            AppScene _appScene = (AppScene) obj;
            appAction.setCode(translateActionSendCode(serviceMaper, obj));
            appAction.setOid(_appScene.getSid());
        }

        //遥控组
        if (obj instanceof AppRCFavoriteGroup) {
            AppRCFavoriteGroup group = (AppRCFavoriteGroup) obj;
            appAction.setCode(translateActionSendCode(serviceMaper, obj));
            // Oid holds the group's uid, while translateActionSendCode for type 9 puts the group
            // id in the code; translateActionObjectName later looks the group up by both.
            appAction.setOid(group.getUid());
        }

        return appAction;
    }

    /**
     * Writes the scene and, when a list is given, replaces its actions wholesale: every stored
     * action with the scene's sid is deleted first, then each item is stamped with that sid and
     * its list position as iorder and saved. Passing null leaves existing actions untouched, while
     * an empty list deletes them all. The steps are separate statements, so an exception midway
     * leaves the scene saved with only some actions, and the exception is printed, not thrown.
     */
    public void saveOrUpdateScene(AppScene appScene, List<AppAction> appAction) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao sceneDao = helper.getDao(AppScene.class);
            Dao actionDao = helper.getDao(AppAction.class);
            sceneDao.createOrUpdate(appScene);
            if (appAction != null) {
                //先将所有action item彻底删除
                DeleteBuilder delBuilder = actionDao.deleteBuilder();
                Where delWhere = delBuilder.where();
                delWhere.eq("sid", appScene.getSid());
                delBuilder.delete();

                //创建新的
                for (int i = 0; i < appAction.size(); i++) {
                    AppAction item = appAction.get(i);
                    item.setSid(appScene.getSid());
                    // The list position becomes iorder, which getAppActions and SceneTrigger sort
                    // on, so list order is execution order.
                    item.setIorder(i);

                    actionDao.createOrUpdate(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up one catalogue row by primary key; returns null when the row is absent or the query
     * fails.
     */
    public ServiceMaper getServiceMaperById(int serviceId) {
        StaticDatabaseHelper helper = StaticDatabaseHelper.getInstance(SDKApplication.getContext());
        try {
            Dao dao = helper.getDao(ServiceMaper.class);
            ServiceMaper service = (ServiceMaper) dao.queryForId(serviceId);
            if (service != null) {
                return service;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fills the service's send-code template with fields of the bound object, chosen by the object
     * type. Placeholders are written in braces with optional spaces, such as {floor} or { floorid
     * }, and every occurrence is replaced. Type 0 returns the template unchanged, type 9 returns
     * only the RC group id, and types 4, 5, 8 or an unlisted type return null. The binding is cast
     * to the class the type implies, so a mismatch throws ClassCastException, and a null binding
     * for types 1, 2, 3 or 6 throws NullPointerException.
     */
    public String translateActionSendCode(ServiceMaper serviceMaper, Object binding_obj) {
        String ret = null;

        // Integer.valueOf throws NumberFormatException if the object type is not numeric, and this
        // method does not catch it.
        int iflag = Integer.valueOf(serviceMaper.getObjectType());
        //无参数
        if (iflag == 0) return serviceMaper.getSendCode();

        if (iflag == 1)//参数只有楼层
        {
            ret = serviceMaper.getSendCode();
            AppFloor binding = (AppFloor) binding_obj;
            // Example: template "A{floor}B" with floor id 2 becomes "A2B". The number is appended
            // as plain decimal text, with no padding.
            ret = ret.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", binding.getFloorid() + "");
        } else if (iflag == 2)//参数只有楼层+房间
        {
            ret = serviceMaper.getSendCode();
            AppRoom binding = (AppRoom) binding_obj;
            ret = ret.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", binding.getFloorid() + "");
            // Rooms fill both the floor and the room placeholders from the room's own floorid and
            // roomid.
            ret = ret.replaceAll("\\{\\s*(room|roomid)\\s*\\}", binding.getRoomid() + "");
        } else if (iflag == 3)//参数只有楼层+房间+设备
        {
            ret = serviceMaper.getSendCode();
            AppDevice binding = (AppDevice) binding_obj;
            ret = ret.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", binding.getFloorid() + "");
            ret = ret.replaceAll("\\{\\s*(room|roomid)\\s*\\}", binding.getRoomid() + "");
            // Devices additionally replace {device} or {deviceid} with getDevice().
            ret = ret.replaceAll("\\{\\s*(device|deviceid)\\s*\\}", binding.getDevice() + "");
        } else if (iflag == 4) {
            // no send code for this type
        } else if (iflag == 5)//延时场景专用
        {
            // no send code for this type
        } else if (iflag == 6)//参数只有楼层 + 房间 + 情景
        {
            ret = serviceMaper.getSendCode();
            AppScene binding = (AppScene) binding_obj;
            ret = ret.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", binding.getFloorid() + "");
            ret = ret.replaceAll("\\{\\s*(room|roomid)\\s*\\}", binding.getRoomid() + "");
            // {scene} or {sceneid} receives the numeric scene number, not the sid string.
            ret = ret.replaceAll("\\{\\s*(scene|sceneid)\\s*\\}", binding.getScene() + "");
        } else if (iflag == 7)//楼层 + 房间
        {
            // Only type 7 tolerates a missing room; in that case it returns the raw template with
            // its placeholders still in place.
            if (binding_obj == null) return serviceMaper.getSendCode();

            ret = serviceMaper.getSendCode();
            AppRoom binding = (AppRoom) binding_obj;
            ret = ret.replaceAll("\\{\\s*(floor|floorid)\\s*\\}", binding.getFloorid() + "");
            ret = ret.replaceAll("\\{\\s*(room|roomid)\\s*\\}", binding.getRoomid() + "");
        } else if (iflag == 8) {
            // no send code for this type
        } else if (iflag == 9)//参数只有遥控组
        {
            // The code becomes the group id alone as text (7 gives "7") and the template is
            // ignored. SceneTrigger parses this back with Integer.valueOf and passes it to
            // MGRCService. A null binding returns null.
            if (binding_obj != null) ret = "" + ((AppRCFavoriteGroup) binding_obj).getGroupId();
        }
        return ret;
    }

    /**
     * 情景表上action名字，以及action对应的xx是哪个
     */
    public String translateActionObjectName(ServiceMaper serviceMaper, AppAction appAction) {

        // Builds the label shown for an action by reading the row its oid points at, chosen by the
        // service's object type. A missing row gives an "Unknown ..." label in the current
        // language. An unhandled type (4, 8 or anything unlisted), or any exception, gives null.
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            int iflag = Integer.valueOf(serviceMaper.getObjectType());

            //情景角色：系统指令
            if (iflag == 0) {
                return SDKTool.i18nValue("系统", "System");
            }

            //情景角色：指定单楼层
            if (iflag == 1) {
                Dao floorDao = helper.getDao(AppFloor.class);
                QueryBuilder q = floorDao.queryBuilder();
                Where w = q.where();
                // Oid holds the floor id as text, as createAppAction wrote it. A non-numeric oid
                // throws, and the catch below turns that into a null result.
                int currentFloorId = Integer.valueOf(appAction.getOid());
                w.eq("floorid", currentFloorId).and().eq("isDeleted", 0);
                AppFloor qfloor = (AppFloor) q.queryForFirst();
                // Deleted floors are excluded, so a floor removed after the scene was built shows
                // as Unknown Floor.
                return qfloor != null ? qfloor.getUseingName() : SDKTool.i18nValue("未识别楼层", "Unknown Floor");
            }

            //情景角色：指定单房间
            if (iflag == 2) {
                Dao floorDao = helper.getDao(AppFloor.class);
                Dao roomDao = helper.getDao(AppRoom.class);
                QueryBuilder q = roomDao.queryBuilder();
                Where w = q.where();
                String currentRid = appAction.getOid();
                // The room is found by rid without an isDeleted filter, then its live floor by
                // floorid. The label is the floor name followed directly by the room name, with no
                // separator.
                w.eq("rid", currentRid);
                AppRoom qroom = (AppRoom) q.queryForFirst();
                if (qroom != null) {
                    QueryBuilder q1 = floorDao.queryBuilder();
                    Where w1 = q1.where();
                    int currentFloorId = qroom.getFloorid();
                    w1.eq("floorid", currentFloorId).and().eq("isDeleted", 0);
                    AppFloor qfloor = (AppFloor) q1.queryForFirst();
                    return (qfloor != null ? qfloor.getUseingName() : SDKTool.i18nValue("未识别楼层", "Unknown Floor")) + qroom.getUseingName();
                }
                return SDKTool.i18nValue("未识别房间", "Unknown Room");
            }

            //情景角色：指定单设备
            if (iflag == 3) {
                Dao devDao = helper.getDao(AppDevice.class);
                QueryBuilder q = devDao.queryBuilder();
                Where w = q.where();
                String appDevUid = appAction.getOid();
                // A deleted device gives Unknown Device. For a live one, its floor and room are
                // attached so getFullUseingName can compose the full label.
                w.eq("uid", appDevUid).and().eq("isDeleted", 0);
                AppDevice qdev = (AppDevice) q.queryForFirst();
                if (qdev != null) {
                    Dao floorDao = helper.getDao(AppFloor.class);
                    Dao roomDao = helper.getDao(AppRoom.class);
                    AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", qdev.getFloorid()).and().eq("isDeleted", 0).queryForFirst();
                    // The room must also be neither deleted nor filtered; if none matches, a null
                    // room is attached.
                    AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder().where().eq("floorid", qdev.getFloorid()).and().eq("roomid", qdev.getRoomid()).and().eq("isDeleted", 0).and().eq("isFiltered", 0).queryForFirst();
                    qdev.setAppFloor(lockedFloor);
                    qdev.setAppRoom(lockedRoom);
                    return qdev.getFullUseingName();
                }
                return SDKTool.i18nValue("未识别设备", "Unknown Device");
            }

            //情景角色：延时
            if (iflag == 5) {
                //延时情景做特殊处理
                return SDKTool.i18nValue("延迟 " + appAction.getCode() + " 秒执行", "Delay " + appAction.getCode() + " seconds");
            }

            //情景角色：指定单场景
            if (iflag == 6) {
                Dao sceneDao = helper.getDao(AppScene.class);
                QueryBuilder q = sceneDao.queryBuilder();
                Where w = q.where();
                String currentSid = appAction.getOid();
                // Scenes are matched by sid and must not be deleted. The floor lookup that follows
                // ignores isDeleted, while the room lookup checks both isDeleted and isFiltered.
                w.eq("sid", currentSid).and().eq("isDeleted", 0);
                AppScene qscene = (AppScene) q.queryForFirst();
                if (qscene != null) {
                    Dao floorDao = helper.getDao(AppFloor.class);
                    Dao roomDao = helper.getDao(AppRoom.class);
                    AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", qscene.getFloorid()).queryForFirst();
                    AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder().where().eq("floorid", qscene.getFloorid()).and().eq("roomid", qscene.getRoomid()).and().eq("isDeleted", 0).and().eq("isFiltered", 0).queryForFirst();
                    qscene.setAppFloor(lockedFloor);
                    qscene.setAppRoom(lockedRoom);
                    return qscene.getFullUseingName();
                }
                return SDKTool.i18nValue("未识别情景", "Unknown Scene");
            }

            //情景角色：楼层 + 房间
            if (iflag == 7) {

                Dao floorDao = helper.getDao(AppFloor.class);
                Dao roomDao = helper.getDao(AppRoom.class);

                QueryBuilder q = roomDao.queryBuilder();
                Where w = q.where();
                String currentRid = appAction.getOid();
                // Same lookup and label as type 2: type 7 actions also store a room rid in oid.
                w.eq("rid", currentRid);
                AppRoom qroom = (AppRoom) q.queryForFirst();

                if (qroom != null) {
                    QueryBuilder q1 = floorDao.queryBuilder();
                    Where w1 = q1.where();
                    int currentFloorId = qroom.getFloorid();
                    w1.eq("floorid", currentFloorId).and().eq("isDeleted", 0);
                    AppFloor qfloor = (AppFloor) q1.queryForFirst();
                    return (qfloor != null ? qfloor.getUseingName() : SDKTool.i18nValue("未识别楼层", "Unknown Floor")) + qroom.getUseingName();
                }
                return SDKTool.i18nValue("未识别房间", "Unknown Room");
            }

            //情景角色：指定遥控收藏组
            if (iflag == 9) {
                Dao rcGroupDao = helper.getDao(AppRCFavoriteGroup.class);
                Dao devDao = helper.getDao(AppDevice.class);

                // The group must match both the uid in oid and the group id in code, so an action
                // whose group id has changed no longer resolves.
                AppRCFavoriteGroup group = (AppRCFavoriteGroup) rcGroupDao.queryBuilder()
                        .where()
                        .eq("uid", appAction.getOid())
                        .and()
                        .eq("groupId", appAction.getCode())
                        .queryForFirst();
                if (group != null) {
                    AppDevice appDevice = (AppDevice) devDao.queryBuilder().where()
                            .eq("uid", appAction.getOid())
                            .queryForFirst();
                    if (appDevice != null) {
                        Dao floorDao = helper.getDao(AppFloor.class);
                        Dao roomDao = helper.getDao(AppRoom.class);
                        AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).queryForFirst();
                        AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder().where().eq("floorid", appDevice.getFloorid()).and().eq("roomid", appDevice.getRoomid()).queryForFirst();
                        appDevice.setAppFloor(lockedFloor);
                        appDevice.setAppRoom(lockedRoom);

                        // The label is the device's absolute full name, then " | ", then the group
                        // name. A group with no matching device gets the same fallback label as a
                        // missing group.
                        return appDevice.getAbsoluteFullUseingName() + " | " + group.getGroupName();
                    }
                    return SDKTool.i18nValue("未知收藏", "Unknow");
                }
                return SDKTool.i18nValue("未知收藏", "Unknow");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns every floor row, deleted ones included. The service argument is not consulted, so
     * the result equals pickAllFloors.
     */
    public List<AppFloor> pickFloors(ServiceMaper service) {

        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao floorDao = helper.getDao(AppFloor.class);
            List<AppFloor> flst = floorDao.queryForAll();
            return flst;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<AppFloor>();
    }

    public List<AppFloor> pickAllFloors() {

        try {

            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao floorDao = helper.getDao(AppFloor.class);
            List<AppFloor> flst = floorDao.queryForAll();

            return flst;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<AppFloor>();
    }

    /**
     * Reads the floor's rooms with raw SQL, keeping only rows that are neither deleted nor
     * filtered. Each row arrives as string columns, which are gathered into a JSON object keyed by
     * column name and parsed into an AppRoom, so fastjson converts the strings to the bean's field
     * types. The service argument is not used.
     */
    public List<AppRoom> pickRooms(int floorid, ServiceMaper service) {

        try {

            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao roomDao = helper.getDao(AppRoom.class);

            GenericRawResults<AppRoom> rawResults =
                    roomDao.queryRaw("select * from app_room where isDeleted=0 and isFiltered=0 and floorid= " + floorid, new RawRowMapper<AppRoom>() {
                        @Override
                        public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppRoom fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppRoom.class);
                            return fresult;
                        }
                    });
            return rawResults.getResults();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<AppRoom>();
    }

    public List<AppRoom> pickAllRooms() {
        try {

            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao roomDao = helper.getDao(AppRoom.class);

            GenericRawResults<AppRoom> rawResults =
                    roomDao.queryRaw("select * from app_room where isDeleted=0 and isFiltered=0 and (floorid>0 or roomid>0) order by floorid,roomid asc ", new RawRowMapper<AppRoom>() {
                        @Override
                        public AppRoom mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppRoom fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppRoom.class);
                            return fresult;
                        }
                    });
            return rawResults.getResults();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<AppRoom>();
    }

    /**
     * Lists live devices in one floor and room, optionally narrowed by the service's filterWhere
     * fragment, which is appended verbatim after " and " as SQL; a null fragment adds nothing.
     * Rows are converted through JSON as in pickRooms and sorted by floor, room and iorder.
     */
    public List<AppDevice> pickDevices(int floorid, int roomid, ServiceMaper serviceMaper) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao devDao = helper.getDao(AppDevice.class);
            GenericRawResults<AppDevice> rawResults =
                    devDao.queryRaw("select * from app_system_device where  isDeleted=0 and (floorid>0 or roomid>0)  and floorid=" + floorid + " and roomid=" + roomid + (serviceMaper.getFilterWhere() != null ? " and " + serviceMaper.getFilterWhere() : "") + " order by floorid,roomid,iorder ", new RawRowMapper<AppDevice>() {
                        @Override
                        public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppDevice fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppDevice.class);
                            return fresult;
                        }
                    });
            List<AppDevice> reLst = rawResults.getResults();
            return reLst;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<AppDevice>();
    }

    /**
     * Same as pickDevices across all floors and rooms, without ordering. A null serviceMaper
     * throws inside the try and yields an empty list.
     */
    public List<AppDevice> pickAllDevices(ServiceMaper serviceMaper) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao devDao = helper.getDao(AppDevice.class);
            GenericRawResults<AppDevice> rawResults =
                    devDao.queryRaw("select * from app_system_device where   isDeleted=0  and (floorid>0 or roomid>0)   " + (serviceMaper.getFilterWhere() != null ? " and " + serviceMaper.getFilterWhere() : ""), new RawRowMapper<AppDevice>() {
                        @Override
                        public AppDevice mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppDevice fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppDevice.class);
                            return fresult;
                        }
                    });
            List<AppDevice> reLst = rawResults.getResults();

            return reLst;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Lists live scenes at an exact floor and room, with the service's filter appended. Unlike the
     * device queries there is no floor/room > 0 guard, so floor 0, room 0 returns the scenes
     * stored there.
     */
    public List<AppScene> pickScenes(int floorid, int roomid, ServiceMaper serviceMaper) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao scenDao = helper.getDao(AppScene.class);
            GenericRawResults<AppScene> rawResults =
                    scenDao.queryRaw("select * from app_system_scene where   isDeleted=0  and floorid=" + floorid + " and roomid=" + roomid + (serviceMaper.getFilterWhere() != null ? " and " + serviceMaper.getFilterWhere() : ""), new RawRowMapper<AppScene>() {
                        @Override
                        public AppScene mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppScene fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppScene.class);
                            return fresult;
                        }
                    });
            return rawResults.getResults();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<AppScene>();
    }

    /**
     * Returns live scenes anywhere except floor 0 room 0, with the same filter, in database order.
     */
    public List<AppScene> pickAllScenes(ServiceMaper serviceMaper) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao scenDao = helper.getDao(AppScene.class);
            GenericRawResults<AppScene> rawResults =
                    scenDao.queryRaw("select * from app_system_scene where  isDeleted=0 and (floorid>0 or roomid>0)  " + (serviceMaper.getFilterWhere() != null ? " and " + serviceMaper.getFilterWhere() : ""), new RawRowMapper<AppScene>() {
                        @Override
                        public AppScene mapRow(String[] columnNames, String[] resultColumns) throws SQLException {

                            JSONObject json = new JSONObject();
                            for (int i = 0; i < columnNames.length; i++) {
                                json.put(columnNames[i], resultColumns[i]);
                            }

                            AppScene fresult =
                                    JSONObject.parseObject(json.toJSONString(), AppScene.class);
                            return fresult;
                        }
                    });
            return rawResults.getResults();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new ArrayList<AppScene>();
    }

    /**
     * Groups the remote-control favourite groups by the device that owns them. Groups are read in
     * iorder, each one's device is found by uid, and a group whose device is missing is skipped.
     * The first group seen for a device creates an RCGroupBo holding that device with its floor
     * and room attached; later groups are appended, so each bundle keeps iorder among its groups.
     * If a query fails partway, the bundles collected so far are still returned.
     */
    public List<RCGroupBo> pickRCFavoriteGroups() {
        List<RCGroupBo> reLst = new ArrayList<RCGroupBo>();

        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao groupDao = helper.getDao(AppRCFavoriteGroup.class);
            Dao devDao = helper.getDao(AppDevice.class);
            Dao floorDao = helper.getDao(AppFloor.class);
            Dao roomDao = helper.getDao(AppRoom.class);

            List<AppRCFavoriteGroup> alst = groupDao.queryBuilder()
                    .orderBy("iorder", true)
                    .query();

            // groups collected per device uid
            Map<String, RCGroupBo> klstMap = new TreeMap<String, RCGroupBo>();
            for (AppRCFavoriteGroup item : alst) {
                AppDevice device = (AppDevice) devDao.queryBuilder().where().eq("uid", item.getUid()).queryForFirst();

                if (device == null) {
                    continue;
                }

                if (klstMap.get(device.getUid()) == null) {
                    // Floor and room are looked up once per device, only when its bundle is first
                    // created.
                    AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", device.getFloorid()).and().eq("isDeleted", 0).queryForFirst();
                    AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder().where().eq("floorid", device.getFloorid()).and().eq("roomid", device.getRoomid()).and().eq("isDeleted", 0).and().eq("isFiltered", 0).queryForFirst();
                    device.setAppFloor(lockedFloor);
                    device.setAppRoom(lockedRoom);

                    RCGroupBo newRcBo = new RCGroupBo();
                    newRcBo.setDevice(device);
                    klstMap.put(device.getUid(), newRcBo);
                }

                // getAppRCFavoriteGroups must return a mutable list for this add to work.
                klstMap.get(device.getUid()).getAppRCFavoriteGroups().add(item);
            }

            for (Map.Entry<String, RCGroupBo> e : klstMap.entrySet()) {
                reLst.add(e.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return reLst;

    }

    /**
     * A null room throws NullPointerException here, outside any catch.
     */
    public List<AppScene> getScenesInRoom(AppRoom appRoom) {
        return getScenesInRoom(appRoom.getFloorid(), appRoom.getRoomid());
    }

    /**
     * Returns the room's live scenes whose scene number is at least 128, ordered by iorder; scene
     * 130 is listed, scene 5 is not. Any query failure gives an empty list.
     */
    public List<AppScene> getScenesInRoom(int floorid, int roomid) {

        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao scenDao = helper.getDao(AppScene.class);
            QueryBuilder query = scenDao.queryBuilder().orderBy("iorder", true);
            Where where = query.where();

            // only custom scenes (scene >= 128)
            List<AppScene> reLst = where.eq("floorid", floorid)
                    .and().eq("roomid", roomid)
                    .and().ge("scene", 128)
                    .and().eq("isDeleted", 0)
                    .query();

            return reLst;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<AppScene>();
    }

    /**
     * 获取全局情景
     */
    public List<AppScene> getScenesInGlobal() {
        try {
            // Floor 0, room 0 is the scope queried here. getScenesInRoom already catches its own
            // errors, so this catch only adds a second guard.
            return getScenesInRoom(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<AppScene>();
    }

    /**
     * Returns one scene's actions in iorder, as saveOrUpdateScene numbered them; an unknown sid
     * gives an empty list.
     */
    public List<AppAction> getAppActions(String sid) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao actDao = helper.getDao(AppAction.class);
            QueryBuilder query = actDao.queryBuilder().orderBy("iorder", true);
            Where where = query.where();
            List<AppAction> alst = where.eq("sid", sid).query();
            return alst;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<AppAction>();
    }

    /**
     * Finds a scene by sid regardless of isDeleted and attaches its floor and a live, unfiltered
     * room. Returns null when no scene matches or a query fails.
     */
    public AppScene getAppSceneById(String sid) {
        try {

            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao sceneDao = helper.getDao(AppScene.class);
            Dao floorDao = helper.getDao(AppFloor.class);
            Dao roomDao = helper.getDao(AppRoom.class);
            AppScene qscene = (AppScene) sceneDao.queryBuilder().where().eq("sid", sid).queryForFirst();
            if (qscene != null) {
                AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder()
                        .where()
                        .eq("floorid", qscene.getFloorid())
                        .queryForFirst();

                AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder()
                        .where()
                        .eq("floorid", qscene.getFloorid())
                        .and()
                        .eq("roomid", qscene.getRoomid())
                        .and()
                        .eq("isDeleted", 0)
                        .and()
                        .eq("isFiltered", 0)
                        .queryForFirst();
                qscene.setAppFloor(lockedFloor);
                qscene.setAppRoom(lockedRoom);
                return qscene;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches floor and room to the given scene in place and returns the same object. Unlike
     * getAppSceneById, the room lookup here does not check isDeleted or isFiltered. Null input
     * comes back as null, and on a query error the scene is returned unchanged.
     */
    public AppScene loadAppSceneWithFloorAndRoom(AppScene appScene) {
        if (appScene != null) {
            try {
                DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
                Dao floorDao = helper.getDao(AppFloor.class);
                Dao roomDao = helper.getDao(AppRoom.class);
                AppFloor lockedFloor = (AppFloor) floorDao.queryBuilder().where().eq("floorid", appScene.getFloorid()).queryForFirst();
                AppRoom lockedRoom = (AppRoom) roomDao.queryBuilder().where().eq("floorid", appScene.getFloorid()).and().eq("roomid", appScene.getRoomid()).queryForFirst();
                appScene.setAppFloor(lockedFloor);
                appScene.setAppRoom(lockedRoom);
                return appScene;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return appScene;
    }

    /**
     * Starts a new SceneTrigger thread and returns at once; the actions run on that thread.
     */
    public void triggerScene(String sid) {
        new SceneTrigger(sid).start();
    }

    public void triggerScene(AppScene appScene) {
        // Only the sid is passed on, so the trigger re-reads the scene and its actions from the
        // database rather than using this object's fields.
        new SceneTrigger(appScene.getSid()).start();
    }

    /**
     * Only category 1 scenes are deleted; any other category is ignored without notice. Only the
     * scene row is deleted here, and its AppAction rows keyed by sid stay in the database.
     */
    public void deleteCustomScene(AppScene appScene) {
        if (appScene.getCategory() == 1) //仅允许删除自定义情景
        {
            try {
                DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
                //删除情景
                Dao scenDao = helper.getDao(AppScene.class);
                scenDao.delete(appScene);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Saves each scene's list position as its iorder, which getScenesInRoom sorts on; a null list
     * saves nothing.
     */
    public void orderScenesInRoom(List<AppScene> ascene) {
        try {
            DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();
            Dao sceneDao = helper.getDao(AppScene.class);
            if (ascene != null) {
                for (int i = 0; i < ascene.size(); i++) {
                    AppScene scene = ascene.get(i);

                    scene.setIorder(i);
                    sceneDao.createOrUpdate(scene);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Printed on every call, whether the save succeeded or not.
        System.out.println("保存完了吗");
    }

    /**
     * Runs one scene on its own thread. It loads the scene by sid, indexes the whole service
     * catalogue by id, then executes the scene's actions in iorder. Delay actions sleep this
     * thread so later actions wait, RC group actions go through MGRCService, and everything else
     * is sent as an Instruction built from the action's code. Each action has its own try, so a
     * failing action is printed and the rest still run.
     */
    class SceneTrigger extends Thread {
        private String _sid;

        public SceneTrigger(String sid) {
            _sid = sid;
        }

        @Override
        public void run() {
            try {
                DatabaseHelper helper = daoManager.getDatabaseHelperByCurrentUser();

                Dao sceneDao = helper.getDao(AppScene.class);
                Dao actionDao = helper.getDao(AppAction.class);

                QueryBuilder q = sceneDao.queryBuilder();
                // If no scene has this sid, appScene is null and the action query below throws,
                // ending the run with nothing sent.
                AppScene appScene = (AppScene) q.where().eq("sid", _sid).queryForFirst();
                StaticDatabaseHelper staticHelper = StaticDatabaseHelper.getInstance(SDKApplication.getContext());
                List<ServiceMaper> eternalLstMaper = staticHelper.getDao(ServiceMaper.class)
                        .queryForAll();

                // This map lets each action find its service's object type by serverId.
                Map<Integer, ServiceMaper> mapStaticMap = new HashMap<Integer, ServiceMaper>();
                for (ServiceMaper item : eternalLstMaper) {
                    mapStaticMap.put(item.getServiceId(), item);
                }

                List<AppAction> actionLst =
                        actionDao
                                .queryBuilder()
                                .orderBy("iorder", true)
                                .where()
                                .eq("sid", appScene.getSid())
                                .query();

                KLWCommunicater communicater = SDKSession.getInstance().getKlwCom();
                for (AppAction appAction : actionLst) {
                    try {
                        int iObjType =
                                Integer.valueOf(mapStaticMap.get(appAction.getServerId()).getObjectType());

                        if (iObjType == 5) {
                            // delay action: code holds seconds
                            long iDelay = (long) (Double.valueOf(appAction.getCode()) * 1000);
                            System.out.println("sleep---" + iDelay + " ms");
                            sleep(iDelay);
                            System.out.println("wakeup---" + iDelay + " ms");
                        } else if (iObjType == 9) {
                            MGRCService rcService = new MGRCService(null);
                            // The code is the group id that translateActionSendCode wrote for type
                            // 9.
                            rcService.triggerFavoriteGroupById(Integer.valueOf(appAction.getCode()));
                        } else {
                            Instruction instruction = new Instruction(appAction.getCode());
                            // The instruction is sent asynchronously, so the loop moves on without
                            // waiting for the device; only delay actions space the actions apart.
                            communicater.asynSend(instruction);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (SQLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
