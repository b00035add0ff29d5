/*
 * Seeds the current user's local database with floors, rooms and curtain scenes for a range of
 * floor ids. autoInitDatas drives the loop and, for each floor, calls dealAppFloor, then
 * dealAppRoom, then dealAppScene. It passes the returned floor and room into every scene so the
 * scene rows link to them. Each deal method first reads by primary key and either reuses the
 * existing row or builds a new one, taking its display name and image from the SDKSession mappers.
 * All three need a logged-in user because the database is chosen by that user's name, and all of
 * them print errors and return null instead of throwing.
 */
package com.midenix.app.sdk.channel;

import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.staticbean.RoomMaper;
import com.midenix.app.sdk.staticbean.ScenceMaper;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.j256.ormlite.dao.Dao;

/**
 * 贵阳初始化数据化类
 */
public class GuiYangService {

    /**
     * Eagerly created single instance; the private constructor keeps callers on getInstance.
     */
    private static GuiYangService guiYangService = new GuiYangService();

    /**
     * Shared database manager; every DAO below comes from its per-user helper.
     */
    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    private GuiYangService() {
    }

    public static GuiYangService getInstance() {

        return guiYangService;
    }

    /**
     * 自定义让模板自动化生成数据
     */
    public void autoInitDatas(int fidFrom, int fidTo) {
        // fidTo is inclusive, so 3 and 5 process floors 3, 4 and 5; if fidFrom is greater than
        // fidTo nothing is written.
        for(int i = fidFrom;i <= fidTo; i++) {
            AppFloor appFloor = dealAppFloor(i);

            // Room 41 gets four scenes and rooms 42 to 44 get two each; the uid follows
            // floor-room-scene, so floor 3 gives "3-41-145". A null floor or room from a failed
            // step is passed on as is, and the loop continues.
            AppRoom appRoom =dealAppRoom(i, 41, "南面");
            dealAppScene(appFloor, appRoom, i + "-41-145", 145, "窗帘全开");
            dealAppScene(appFloor, appRoom, i + "-41-146", 146, "窗帘全关");
            dealAppScene(appFloor, appRoom, i + "-41-147", 147, "本层窗帘全开");
            dealAppScene(appFloor, appRoom, i + "-41-165", 165, "本层窗帘全关");

            appRoom =dealAppRoom(i, 42, "西面");
            dealAppScene(appFloor, appRoom, i + "-42-145", 145, "窗帘全开");
            dealAppScene(appFloor, appRoom, i + "-42-146", 146, "窗帘全关");

            appRoom =dealAppRoom(i, 43, "北面");
            dealAppScene(appFloor, appRoom, i + "-43-145", 145, "窗帘全开");
            dealAppScene(appFloor, appRoom, i + "-43-146", 146, "窗帘全关");

            appRoom =dealAppRoom(i, 44, "东面");
            dealAppScene(appFloor, appRoom, i + "-44-145", 145, "窗帘全开");
            dealAppScene(appFloor, appRoom, i + "-44-146", 146, "窗帘全关");
        }
        System.out.println("自动化数据结束");
    }

    /*
    处理楼层
     */
    public AppFloor dealAppFloor(int fId) {
        AppFloor appFloor = null;
        try {
            SDKSession sdkSession = SDKSession.getInstance();
            Dao<AppFloor, Integer> appFloorDao = manager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class);
            // An existing floor is returned unchanged, so its stored name is not refreshed from
            // the mapper.
            appFloor = appFloorDao.queryForId(fId);
            if(appFloor != null) {
                return appFloor;
            }
            appFloor = new AppFloor();
            appFloor.setFloorid(fId);
            // The name comes from the session floor mapper entry for this id; any exception here
            // leaves the floor unsaved, and the method returns null.
            String name = sdkSession.getFloorMaper().get(appFloor.getFloorid()).getName();
            appFloor.setName(name);
            appFloorDao.createOrUpdate(appFloor);
        } catch (Exception e) {
            e.printStackTrace();
            appFloor = null;
        }
        return appFloor;
    }

    /*
    处理房间
    Rid = floorId + "-" + roomId;
     */
    public AppRoom dealAppRoom(int floorId, int roomId, String alias) {
        AppRoom appRoom = null;
        try {
            SDKSession sdkSession = SDKSession.getInstance();
            Dao<AppRoom, String> appRoomDao = manager.getDatabaseHelperByCurrentUser().getDao(AppRoom.class);
            // Primary key built from both ids; floor 3 and room 41 give "3-41".
            String rid = floorId + "-" + roomId;
            appRoom = appRoomDao.queryForId(rid);
            if(appRoom != null) {
                // For an existing room only the alias is overwritten and saved again; name and
                // image stay as stored.
                appRoom.setAlias(alias);
                appRoomDao.createOrUpdate(appRoom);
                return appRoom;
            }
            appRoom = new AppRoom();
            appRoom.setAlias(alias);
            appRoom.setFloorid(floorId);
            appRoom.setRoomid(roomId);
            appRoom.setRid(rid);
            // The mapper is looked up by roomId alone, so room 41 on every floor gets the same
            // name and background image.
            RoomMaper cacheRoom = sdkSession.getRoomMaper().get(appRoom.getRoomid());
            appRoom.setName(cacheRoom.getName());
            appRoom.setPlaceholderImage(cacheRoom.getBgimage());
            appRoomDao.createOrUpdate(appRoom);
        } catch (Exception e) {
            e.printStackTrace();
            appRoom =null;
        }
        return appRoom;
    }

    /*
    处理 窗帘具有的scene
    uid = floorId + "-" + roomId + "-" + sceneId;
     */
    public AppScene dealAppScene(AppFloor appFloor, AppRoom appRoom, String uid, int sceneId, String alias) {
        AppScene appScene = null;
        try {
            SDKSession sdkSession = SDKSession.getInstance();
            // Resolves to the same per-user helper as getDatabaseHelperByCurrentUser, because both
            // key the helper on the user name with "/" replaced by "@".
            Dao<AppScene, String> appSceneDao = manager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName()).getDao(AppScene.class);
            appScene = appSceneDao.queryForId(uid);
            if(appScene != null) {
                appScene.setAlias(alias);
                appSceneDao.createOrUpdate(appScene);
                return appScene;
            }
            appScene = new AppScene();
            appScene.setSid(uid);
            // Floor and room ids are copied from appRoom, not from appFloor, so appRoom must be
            // non-null; a null room throws here and the method returns null.
            appScene.setFloorid(appRoom.getFloorid());
            appScene.setRoomid(appRoom.getRoomid());
            appScene.setScene(sceneId);
            // Every scene created here is stored with type 1.
            appScene.setType(1);
            appScene.setAppFloor(appFloor);
            appScene.setAppRoom(appRoom);
            appScene.setAlias(alias);
            // Name and image come from the session scene mapper keyed by the scene number alone,
            // so they are shared across all rooms and floors.
            ScenceMaper cacheScene = sdkSession.getSceneMaper().get(sceneId);
            appScene.setName(cacheScene.getName());
            appScene.setPlaceholderImage(cacheScene.getBgimage());
            appSceneDao.createOrUpdate(appScene);
        } catch (Exception e) {
            e.printStackTrace();
            appScene = null;
        }
        return appScene;
    }
}
