/*
 * Gathers data for building and running custom scenes. getServiceObjectList lists the available
 * services with their category names. The floor, room, device and scene pickers then list the
 * targets a chosen ServiceMaper can act on, each tagged with floor and room names, and leave the
 * selection to MGSceneService. createCustomScene makes an unsaved scene shell,
 * watchCustomSceneService prints a scene's actions, and activeCustomScene triggers a scene by sid.
 * Most of the read methods print exceptions and return null.
 */
package com.midenix.app.imagichome.sdkdata;

import android.content.Context;

import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.imagichome.utils.LogUtil;
import com.midenix.app.sdk.business.MGSceneService;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.service.IdCacheHelper;
import com.midenix.app.sdk.staticbean.ServiceCategoryMaper;
import com.midenix.app.sdk.staticbean.ServiceMaper;
import com.midenix.app.sdk.userbean.AppAction;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.utils.SDKEnvironment;
import com.midenix.smartlifelibrary.vo.AppServiceVO;
import com.midenix.smartlifelibrary.vo.DeviceRes;
import com.midenix.smartlifelibrary.vo.RoomRes;
import com.midenix.smartlifelibrary.vo.SceneRes;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SceneData {
    /**
     * Pairs each service item with the name of the static-database category whose categoryid
     * equals the item's object type. The list keeps the order of getServiceItems. Returns null
     * after any exception.
     */
    public static List<AppServiceVO> getServiceObjectList(Context context) {
        StaticDatabaseHelper helper= StaticDatabaseHelper.getInstance(context);
        try {
            List<ServiceMaper> serviceMapers = new MGSceneService().getServiceItems();
            Dao<ServiceCategoryMaper,String> categoryMaperDao=helper.getDao(ServiceCategoryMaper.class);
            List<AppServiceVO> appServiceVOs=new ArrayList<>();
            for (ServiceMaper serviceMaper : serviceMapers) {
                ServiceCategoryMaper serviceCategoryMaper=categoryMaperDao.queryBuilder().where().eq("categoryid",serviceMaper.getObjectType()).queryForFirst();
                AppServiceVO serviceVO=new AppServiceVO();
                serviceVO.categary=serviceCategoryMaper.getName();
                serviceVO.serviceName=serviceMaper.getName();
                serviceVO.serviceMaper=serviceMaper;
                appServiceVOs.add(serviceVO);
            }
            return appServiceVOs;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(e.getMessage());
        }
        return null;
    }

    /**
     * 创建一个情景的空壳
     */
    public static AppScene createCustomScene(){
        // The id comes from IdCacheHelper, and the scene is only built in memory; nothing here
        // writes it to the database.
        int sceneid=new IdCacheHelper().getCustomSceneId();
        AppScene appScene=new AppScene();
        appScene.setScene(sceneid);
        appScene.setFloorid(1);//自定义情景的房间号和楼层号默认为1-1
        appScene.setRoomid(1);
        appScene.setCategory(1);//为自定义情景
        // The sid joins floor, room and scene number, so scene 12 gives 1-1-12. The default name
        // is 情景-12 when the SDK language is zh, and Scene-12 otherwise.
        appScene.setSid("1-1-"+appScene.getScene());
        if("zh".equals(SDKEnvironment.getLanguage())){
            appScene.setName("情景-"+appScene.getScene());//先给个默认名称
        }else {
            appScene.setName("Scene-"+appScene.getScene());//先给个默认名称
        }
        return appScene;
    };

    /**
     * 打印情景中各动作的服务名称与操作对象
     */
    public static void watchCustomSceneService(String sid){
        // Walks the scene's actions in iorder order and looks up each action's ServiceMaper by
        // server id in the service cache. It prints the service name and the translated target to
        // standard output. Exceptions are only printed.
        try {
            DatabaseHelper helper=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser();
            Dao<AppAction,String> appActionDao=helper.getDao(AppAction.class);
            List<AppAction> appActions=appActionDao.queryBuilder()
                    .orderBy("iorder",true).where()
                    .eq("sid",sid)
                    .query();
            MGSceneService mgSceneService=new MGSceneService();
            Map<Integer,ServiceMaper> cache=mgSceneService.getServiceCache();
            for (AppAction appAction : appActions) {
                ServiceMaper serviceMaper=cache.get(appAction.getServerId());//服务名称
                System.out.println("服务名称:"+serviceMaper.getName());
                System.out.println("操作对象:"+mgSceneService.translateActionObjectName(serviceMaper,appAction));//操作对象信息
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 我的楼层列表
     */
    public static List<AppFloor> getFloorRes(ServiceMaper serviceMaper){
        // Returns the floors offered for the given service, as chosen by MGSceneService.
        return new MGSceneService().pickFloors(serviceMaper);
    };

    /**
     * 我的房间列表
     */
    public static List<RoomRes> getRoomsRes(ServiceMaper serviceMaper){
        // Flattens the service's floors and their rooms into one list, floor by floor. Each room
        // carries its floor's display name.
        MGSceneService mgSceneService=new MGSceneService();
        List<RoomRes> roomlist=new ArrayList<RoomRes>();
        List<AppFloor> floors=mgSceneService.pickFloors(serviceMaper);
        for (AppFloor floor : floors) {
            List<AppRoom> appRooms=mgSceneService.pickRooms(floor.getFloorid(),serviceMaper);
            for (AppRoom appRoom : appRooms) {
                RoomRes roomRes=new RoomRes();
                roomRes.floorName=floor.getUseingName();
                roomRes.appRoom=appRoom;
                roomlist.add(roomRes);
            }
        }
        return roomlist;
    }

    /**
     * 我的设备列表
     */
    public static List<DeviceRes> getDeviceRes(ServiceMaper serviceMaper) {
        MGSceneService mgSceneService=new MGSceneService();
        try {
            // Rooms come from pickAllRooms whatever the service is; the service only narrows the
            // devices within each room. Returns null after any exception.
            Dao<AppFloor, String> floorDao=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class);
            List<AppRoom> appRooms=mgSceneService.pickAllRooms();
            List<DeviceRes> deviceResList=new ArrayList<>();
            for (AppRoom appRoom : appRooms) {
                // The floor name is looked up for each room by floorid alone, taking the first
                // match.
                AppFloor appFloor=floorDao.queryBuilder().where().eq("floorid",appRoom.getFloorid()).queryForFirst();
                List<AppDevice> appDevices=mgSceneService.pickDevices(appRoom.getFloorid(),appRoom.getRoomid(),serviceMaper);
                for (AppDevice appDevice : appDevices) {
                    DeviceRes deviceRes=new DeviceRes();
                    deviceRes.appDevice=appDevice;
                    deviceRes.floorName=appFloor==null?"":appFloor.getUseingName();
                    deviceRes.roomName=appRoom.getUseingName();
                    deviceResList.add(deviceRes);
                }
            }
            return deviceResList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到我的情景列表
     */
    public static List<SceneRes> getSceneRes(ServiceMaper serviceMaper) {
        MGSceneService mgSceneService=new MGSceneService();
        try {
            // Follows the same walk as getDeviceRes, but lists the scenes pickScenes returns for
            // each room instead of devices. Returns null after any exception.
            Dao<AppFloor, String> floorDao=TApplication.getInstance().daoManager.getDatabaseHelperByCurrentUser().getDao(AppFloor.class);
            List<AppRoom> appRooms=mgSceneService.pickAllRooms();
            List<SceneRes> sceneRes=new ArrayList<>();
            for (AppRoom appRoom : appRooms) {
                AppFloor appFloor=floorDao.queryBuilder().where().eq("floorid",appRoom.getFloorid()).queryForFirst();
                List<AppScene> appScens=mgSceneService.pickScenes(appRoom.getFloorid(),appRoom.getRoomid(),serviceMaper);
                for (AppScene appScene : appScens) {
                    SceneRes res=new SceneRes();
                    res.floorName=appFloor==null?"":appFloor.getUseingName();
                    res.roomName=appRoom.getUseingName();
                    res.appScene=appScene;
                    sceneRes.add(res);
                }
            }
            return sceneRes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 按楼层列出我的房间列表
     */
    public static List<RoomRes> getFenQuBuFang(ServiceMaper serviceMaper){
        // Builds the same floor-then-room list as getRoomsRes.
        MGSceneService mgSceneService=new MGSceneService();
        List<RoomRes> roomlist=new ArrayList<RoomRes>();
        List<AppFloor> floors=mgSceneService.pickFloors(serviceMaper);
        for (AppFloor floor : floors) {
            List<AppRoom> appRooms=mgSceneService.pickRooms(floor.getFloorid(),serviceMaper);
            for (AppRoom appRoom : appRooms) {
                RoomRes roomRes=new RoomRes();
                roomRes.floorName=floor.getUseingName();
                roomRes.appRoom=appRoom;
                roomlist.add(roomRes);
            }
        }
        return roomlist;
    }

    /**
     * 激活一个情景
     */
    public static void activeCustomScene(String sid){
        // Triggers the scene with this sid through MGSceneService.
        new MGSceneService().triggerScene(sid);
    };
}
