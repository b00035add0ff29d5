/*
 * Stores and manages a user's camera records and brokers EZVIZ cloud access for them. Camera
 * devices are rows of AppDevice with category 2, each keyed by a "floor-room-device" uid; a
 * companion row in a vendor table (EZVIZ, MJPEG or Hikvision) shares that uid and holds the
 * connection details. The saveOrUpdate methods first write the device row through
 * createCameraDevice and then write the companion under its uid, while deleteCamera removes the
 * device row and then the companion chosen by devtype. The cloud methods post to the app server
 * for SMS codes, service activation and an EZVIZ access token; the token is stored in the single
 * AppEZVIZInfo row and pushed into EZOpenSDK before device lists are fetched on background
 * threads. Nearly every method catches its own exceptions and falls back to an empty list, null or
 * an onFail callback.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.bo.CameraVenderModel;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.camera.CameraSDK;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.dao.StaticDatabaseHelper;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.staticbean.DeviceMaper;
import com.midenix.app.sdk.userbean.AppCameraEZVIZ;
import com.midenix.app.sdk.userbean.AppCameraHikvision;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppEZVIZInfo;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppMJPEGCamera;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.utils.SDKTool;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MGCameraService implements Serializable{

    /**
     * Shared entry point to the per-user databases; every method asks it for the current user's
     * helper at call time rather than holding one.
     */
    protected SDKDatabaseManager manager = SDKDatabaseManager.getInstance();

    /**
     * 获取房间下所有摄像头
     * @param appRoom
     * @return
     */
    public List<AppDevice> getAllCameraInRoom(AppRoom appRoom){
        // Matches on floor, room and category 2, sorted ascending by iorder; any database error
        // yields an empty list instead of null.
        try {
            Dao<AppDevice,String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            return deviceDao.queryBuilder().orderBy("iorder",true).where().eq("floorid",appRoom.getFloorid()).and().eq("roomid",appRoom.getRoomid()).and().eq("category",2).query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 克隆摄像头
     * @param sourDevice
     * @param appRoom
     */
    public void cloneCameraToRoom(AppDevice sourDevice,AppRoom appRoom){
        // Builds a copy of the source camera in the target room; the uid is rebuilt from the
        // target room, e.g. floor 2, room 5, device 271 gives "2-5-271".
        AppDevice device = new AppDevice();
        device = new AppDevice();
        device.setUid(appRoom.getFloorid() + "-" + appRoom.getRoomid() + "-" + sourDevice.getDevice());
        device.setFloorid(appRoom.getFloorid());
        device.setRoomid(appRoom.getRoomid());
        device.setDevice(sourDevice.getDevice());
        device.setDevtype(sourDevice.getDevtype());
        device.setCategory(2);
        // The display name is taken from getUseingName, so the clone carries whatever name the
        // source currently shows.
        device.setName(sourDevice.getUseingName());
        device.setIconName(sourDevice.getIconName());
        try {
            DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
            Dao<AppDevice, String> deviceDao = helper.getDao(AppDevice.class);
            Dao<AppCameraEZVIZ, String> ezvizInfoDao = helper.getDao(AppCameraEZVIZ.class);
            // The device row is written after the companion, so no device row is left when the
            // source has no companion or the companion step fails.

            // The companion of the source's devtype is copied (1 Hikvision, 6/7 MJPEG, else
            // EZVIZ); the fetched record is given the clone's uid so it is stored against the new
            // device.
            if (sourDevice.getDevtype() == 1) {
                AppCameraHikvision appCameraHikvision = getAppCameraHikvision(sourDevice);
                if (appCameraHikvision == null) {
                    return;
                }
                appCameraHikvision.setUid(device.getUid());
                helper.getDao(AppCameraHikvision.class).createOrUpdate(appCameraHikvision);
            } else if (sourDevice.getDevtype() == 6 || sourDevice.getDevtype() == 7) {
                AppMJPEGCamera appMJPEGCamera = getMJPEGCameraInfo(sourDevice);
                if (appMJPEGCamera == null) {
                    return;
                }
                appMJPEGCamera.setUid(device.getUid());
                helper.getDao(AppMJPEGCamera.class).createOrUpdate(appMJPEGCamera);
            } else {
                AppCameraEZVIZ appCameraEZVIZ = getAppCameraEZVIZ(sourDevice);
                if (appCameraEZVIZ == null) {
                    return;
                }
                appCameraEZVIZ.setUid(device.getUid());
                ezvizInfoDao.createOrUpdate(appCameraEZVIZ);
            }
            deviceDao.createOrUpdate(device);
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * 返回可选择的摄像头
     * @param appRoom
     * @return
     */
    public List getCandidateCameraType(AppRoom appRoom){
        // The static database supplies the catalogue of camera types; the user database supplies
        // what this room already has.
        StaticDatabaseHelper staticDatabaseHelper = StaticDatabaseHelper.getInstance(SDKApplication.getApplication());
        try {
            //获取房间已有的摄像头
            Dao<AppDevice,String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            // Device ids 258 to 273 (all four vendor bands below) bound both this query and the
            // catalogue query below.
            List<AppDevice> list = deviceDao.queryBuilder().where().eq("floorid",appRoom.getFloorid()).and().eq("roomid",appRoom.getRoomid()).and().ge("device",258).and().le("device",273).query();
            List<Integer> cameraid = new ArrayList<>();
            for (AppDevice appDevice : list){
                cameraid.add(appDevice.getDevice());
            }
            // notIn drops types already present in the room; with an empty cameraid list nothing
            // is excluded and the whole range is returned in deviceid order.
            List<DeviceMaper> candidate = staticDatabaseHelper.getDao(DeviceMaper.class).queryBuilder().orderBy("deviceid",true).where().ge("deviceid",258).and().le("deviceid",273).and().notIn("deviceid",cameraid).query();
            List<CameraVenderModel> result = new ArrayList<>();
            for (DeviceMaper deviceMaper : candidate){
                CameraVenderModel cameraVenderModel = new CameraVenderModel();
                cameraVenderModel.setBgImage(deviceMaper.getBgimage());
                cameraVenderModel.setDeviceId(deviceMaper.getDeviceid());
                cameraVenderModel.setName(deviceMaper.getName());
                // Vender is derived from the id band: 258-261 gives 7, 262-265 gives 6, 266-269
                // gives 1 and 270-273 gives 2; e.g. id 271 yields vender 2, which later becomes
                // the device's devtype and selects the companion table on delete.
                if (cameraVenderModel.getDeviceId() >= 258 && cameraVenderModel.getDeviceId() <=261){
                    cameraVenderModel.setVender(7);
                }else if (cameraVenderModel.getDeviceId() >= 262 && cameraVenderModel.getDeviceId() <=265){
                    cameraVenderModel.setVender(6);
                }else if (cameraVenderModel.getDeviceId() >= 266 && cameraVenderModel.getDeviceId() <=269){
                    cameraVenderModel.setVender(1);
                }else if (cameraVenderModel.getDeviceId() >= 270 && cameraVenderModel.getDeviceId() <=273){
                    cameraVenderModel.setVender(2);
                }
                result.add(cameraVenderModel);
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList();
    }


    /**
     * 获取MJPEG摄像头信息
     * @param device
     * @return
     */
    public AppMJPEGCamera getMJPEGCameraInfo(AppDevice device){
        try {
            Dao<AppMJPEGCamera,String> cameraDao = manager.getDatabaseHelperByCurrentUser().getDao(AppMJPEGCamera.class);
            // Returns the first MJPEG row with the device's uid, or null when none exists or the
            // query fails.
            AppMJPEGCamera appMJPEGCamera = cameraDao.queryBuilder().where().eq("uid",device.getUid()).queryForFirst();
            return appMJPEGCamera;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 摄像头通用方法
     * @param appRoom
     * @param cameraVenderModel
     * @return
     */
    protected AppDevice createCameraDevice(AppRoom appRoom,CameraVenderModel cameraVenderModel){
        AppDevice device = new AppDevice();
        device = new AppDevice();
        // Uid depends only on floor, room and device id, so adding the same camera type to the
        // same room again produces the same uid and createOrUpdate overwrites the earlier row
        // instead of adding one.
        device.setUid(appRoom.getFloorid() + "-" + appRoom.getRoomid() + "-" + cameraVenderModel.getDeviceId());
        device.setFloorid(appRoom.getFloorid());
        device.setRoomid(appRoom.getRoomid());
        device.setDevice(cameraVenderModel.getDeviceId());
        // The vender computed in getCandidateCameraType is stored as devtype, linking this row to
        // its companion table.
        device.setDevtype(cameraVenderModel.getVender());
        device.setCategory(2);
        device.setName(cameraVenderModel.getName());
        // Every camera created through this path gets the same fixed icon name.
        device.setIconName("shexiangtou");
        try {
            Dao<AppDevice,String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            // Failures are printed and rethrown, so callers do not receive a uid when the write
            // did not happen.
            deviceDao.createOrUpdate(device);
        }catch (Exception e){
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        return device;
    }

    public void deleteCamera(AppDevice appDevice){
        try {
            Dao<AppDevice,String> deviceDao = manager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class);
            // Only category 2 rows are removed; any other device is left untouched and only a
            // console message is printed.
            if (appDevice.getCategory() == 2){
                DeleteBuilder<AppDevice,String> deleteBuilder = deviceDao.deleteBuilder();
                deleteBuilder.where().eq("uid",appDevice.getUid());
                deleteBuilder.delete();
                // Companion cleanup follows the devtype set at creation: 2 clears the EZVIZ table,
                // 7 and 6 both clear the MJPEG table, 1 clears the Hikvision table; other devtypes
                // leave no companion to remove.
                if (appDevice.getDevtype() == 2){
                    deleteAppCameraEZVIZ(appDevice.getUid());
                }
                if (appDevice.getDevtype() == 7){
                    deleteAppMJPEGCamera(appDevice.getUid());
                }
                if (appDevice.getDevtype() == 1){
                    deleteAppCameraHikvision(appDevice.getUid());
                }
                if (appDevice.getDevtype() == 6){
                    deleteAppMJPEGCamera(appDevice.getUid());
                }
            }else{
                System.out.println("要删除的设备不是第三方设备");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存或更新摄像头WIFI 设备信息
     * @param appRoom
     * @param cameraVenderModel
     * @param appMJPEGCamera
     */
    public void saveOrUpdateAppMJPEGCamera(AppRoom appRoom,CameraVenderModel cameraVenderModel,AppMJPEGCamera appMJPEGCamera){
        try {
            Dao<AppMJPEGCamera,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppMJPEGCamera.class);
            // The device row is written first so its uid can be copied into the MJPEG record,
            // which joins the two rows.
            AppDevice device = createCameraDevice(appRoom,cameraVenderModel);
            appMJPEGCamera.setUid(device.getUid());
            dao.createOrUpdate(appMJPEGCamera);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAppMJPEGCamera(String uid){
        try {
            Dao<AppMJPEGCamera,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppMJPEGCamera.class);
            DeleteBuilder<AppMJPEGCamera,String> deleteBuilder = dao.deleteBuilder();
            // Deletes every MJPEG row with this uid; a uid with no rows simply deletes nothing.
            deleteBuilder.where().eq("uid",uid);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public AppCameraHikvision getAppCameraHikvision(AppDevice appDevice){
        try {
            // Returns the first Hikvision row for the device's uid, or null when absent or on
            // error.
            return manager.getDatabaseHelperByCurrentUser().getDao(AppCameraHikvision.class).queryBuilder().where().eq("uid",appDevice.getUid()).queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public void saveOrUpdateAppCameraHikvision(AppRoom appRoom,CameraVenderModel cameraVenderModel, AppCameraHikvision appHikvisionInfo){
        try {
            Dao<AppCameraHikvision,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppCameraHikvision.class);
            // Same order as the MJPEG save: create or update the device, then key the Hikvision
            // record to its uid before storing it.
            AppDevice device = createCameraDevice(appRoom,cameraVenderModel);
            appHikvisionInfo.setUid(device.getUid());
            dao.createOrUpdate(appHikvisionInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Removes the Hikvision companion by uid; called from deleteCamera for devtype 1.
     */
    public void deleteAppCameraHikvision(String uid){
        try {
            Dao<AppCameraHikvision,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppCameraHikvision.class);
            DeleteBuilder<AppCameraHikvision,String> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq("uid",uid);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 获取萤石云绑定信息
     * @return
     */
    public AppEZVIZInfo getAppEZVIZInfo(){
        try {
            // Takes the first row with no filter, so the user's database is treated as holding one
            // EZVIZ binding; null means no binding or a query failure.
            return manager.getDatabaseHelperByCurrentUser().getDao(AppEZVIZInfo.class).queryBuilder().queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public void saveOrUpdateAppEZVIZInfo(AppEZVIZInfo appEZVIZInfo){
        try {
            // Insert or update depends on the record's id, so saving the object read from
            // getAppEZVIZInfo updates that same row.
            manager.getDatabaseHelperByCurrentUser().getDao(AppEZVIZInfo.class).createOrUpdate(appEZVIZInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAppEZVIZInfo(){
        try {
            // The delete has no where clause, so every EZVIZ binding row for the current user is
            // removed.
            manager.getDatabaseHelperByCurrentUser().getDao(AppEZVIZInfo.class).deleteBuilder().delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public AppCameraEZVIZ getAppCameraEZVIZ(AppDevice appDevice){
        try {
            // Looks up the EZVIZ companion row by uid; null tells callers the device has no EZVIZ
            // details stored.
            return manager.getDatabaseHelperByCurrentUser().getDao(AppCameraEZVIZ.class).queryBuilder().where().eq("uid",appDevice.getUid()).queryForFirst();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    public void saveOrUpdateAppCameraEZVIZ(AppRoom appRoom,CameraVenderModel cameraVenderModel,AppCameraEZVIZ appEZVIZInfo){
        try {
            // Device row first, then the EZVIZ record takes its uid, matching the other vendor
            // save methods.
            Dao<AppCameraEZVIZ,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppCameraEZVIZ.class);
            AppDevice device = createCameraDevice(appRoom,cameraVenderModel);
            appEZVIZInfo.setUid(device.getUid());
            dao.createOrUpdate(appEZVIZInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the record as given without touching AppDevice, for changing EZVIZ details of a camera
     * that already exists.
     */
    public void updateAppCameraEZVIZ( AppCameraEZVIZ appEZVIZInfo){
        try {
            Dao<AppCameraEZVIZ,String> dao = manager.getDatabaseHelperByCurrentUser().getDao(AppCameraEZVIZ.class);
            dao.createOrUpdate(appEZVIZInfo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void deleteAppCameraEZVIZ(String uid){
        try {
            // Removes the EZVIZ companion for one uid; deleteCamera calls this for devtype 2.
            DeleteBuilder<AppCameraEZVIZ,?> deleteBuilder = manager.getDatabaseHelperByCurrentUser().getDao(AppCameraEZVIZ.class).deleteBuilder();
            deleteBuilder.where().eq("uid",uid);
            deleteBuilder.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 返回非当前房间的其它所有摄像头
     * @return
     */
    public List<AppDevice> getOtherCameraFromRoom(AppRoom targetRoom){
        try {
            DatabaseHelper helper = manager.getDatabaseHelperByCurrentUser();
            Dao<AppFloor,String> floorDao = helper.getDao(AppFloor.class);
            Dao<AppRoom,String> roomDao = helper.getDao(AppRoom.class);
            // Loads every camera of the user, then keeps those whose floor or room differs from
            // the target room.
            List<AppDevice> devices = helper.getDao(AppDevice.class).queryBuilder().where().eq("category",2).query();
            List<AppDevice> result = new ArrayList<>();
            for (AppDevice device : devices){
                if (targetRoom.getFloorid() != device.getFloorid() || targetRoom.getRoomid() != device.getRoomid()){
                    // Two extra lookups run per kept camera to attach its floor and room objects,
                    // so the number of queries grows with the camera count; either may be null
                    // when no matching row exists.
                    AppFloor appFloor = floorDao.queryBuilder().where().eq("floorid",device.getFloorid()).queryForFirst();
                    AppRoom appRoom = roomDao.queryBuilder().where().eq("floorid",device.getFloorid()).and().eq("roomid",device.getRoomid()).queryForFirst();
                    device.setAppFloor(appFloor);
                    device.setAppRoom(appRoom);
                    result.add(device);
                }
            }
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 请求所有的摄像头
     * @param requestCallBack
     */
    public void getOwnerEZVIZFromCloud(final IRequestCallBack requestCallBack){
        // With a null callback nothing runs at all, so the anonymous callbacks below may call
        // requestCallBack without a null check.
        if (requestCallBack != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<EZDeviceInfo> list = new ArrayList<>();
                    try {
                        // Requests page 0 with a page size of 100 from the EZVIZ SDK, on this
                        // background thread so the caller is not blocked.
                        list = CameraSDK.getEZVIZOpenSDK().getDeviceList(0, 100);
                        requestCallBack.onSuccess(list);
                    } catch (BaseException e) {
                        e.printStackTrace();
                        // On this error code the token is refreshed and the list is requested
                        // again inside the refresh's success callback, which runs after this
                        // thread's own code.
                        if (e.getErrorCode() == 110001) {
                            //token过期，需要重新初始化SDK
                            initEZVIZAccessToken(new IRequestCallBack() {
                                @Override
                                public void onSuccess(Object response) {
                                    if (requestCallBack != null){
                                        try {
                                            List<EZDeviceInfo>  list = CameraSDK.getEZVIZOpenSDK().getDeviceList(0, 100);
                                            requestCallBack.onSuccess(list);
                                        }catch (BaseException e){
                                            e.printStackTrace();
                                            // A failed retry still reports success, with an empty
                                            // list, so callers treat it as having no cameras.
                                            requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                                        }
                                    }
                                }
                                @Override
                                public void onFail(SDKError error) {
                                    // When the token refresh itself fails, the caller also gets an
                                    // empty list rather than an error.
                                    requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                                }
                            },true);
                        } else{
                            // Any other SDK error is reported as an empty list.
                            requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                        }
                    } catch (Exception ex) {
                        // Non-SDK exceptions are the only path here that reaches onFail.
                        requestCallBack.onFail(new SDKError(-1,"加载SDK异常"));
                    }
                }
            }).start();
        }
    }

    /**
     * 请求共享的摄像头
     * @param requestCallBack
     */
    public void getShareEZVIZFromCloud(final IRequestCallBack requestCallBack){
        if (requestCallBack != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<EZDeviceInfo>  list = null;
                    try {
                        // Same paging as the owner request, page 0 with a page size of 100, but
                        // for devices shared with this account.
                        list = CameraSDK.getEZVIZOpenSDK().getSharedDeviceList(0, 100);
                        requestCallBack.onSuccess(list);
                    } catch (BaseException e) {
                        e.printStackTrace();
                        // Same refresh-and-retry flow as getOwnerEZVIZFromCloud, with
                        // getSharedDeviceList in the retry.
                        if (e.getErrorCode() == 110001) {
                            //token过期，需要重新初始化SDK
                            initEZVIZAccessToken(new IRequestCallBack() {
                                @Override
                                public void onSuccess(Object response) {
                                    if (requestCallBack != null){
                                        try {
                                            List<EZDeviceInfo>  list = CameraSDK.getEZVIZOpenSDK().getSharedDeviceList(0, 100);
                                            requestCallBack.onSuccess(list);
                                        }catch (BaseException e){
                                            e.printStackTrace();
                                            requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                                        }
                                    }
                                }
                                @Override
                                public void onFail(SDKError error) {
                                    requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                                }
                            },true);
                        } else{
                            requestCallBack.onSuccess(new ArrayList<EZDeviceInfo>());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        requestCallBack.onFail(new SDKError(-1,"加载SDK异常"));
                    }
                }
            }).start();
        }
    }

    /**
     * Delegates directly; needGet is passed through unchanged.
     */
    public void initEZVIZAccessToken(IRequestCallBack requestCallBack,boolean needGet) {
        getEzvizAccessToken(requestCallBack, needGet);
    }

    /**
     * 请求获取AccessToken
     * @param requestCallBack
     * @param needGet
     */
    public void getEzvizAccessToken(final IRequestCallBack requestCallBack, final boolean needGet) {
        // A token can only be requested when a binding row with a phone exists and the EZVIZ SDK
        // instance is available; otherwise the caller gets onFail at once.
        final AppEZVIZInfo appEZVIZInfo = getAppEZVIZInfo();
        if (appEZVIZInfo != null && EZOpenSDK.getInstance() != null) {
            loadEzvizAccessToken(appEZVIZInfo.getPhone(), new IRequestCallBack() {
                @Override
                public void onSuccess(Object response) {
                    String data = (String) response;
                    // The new token is saved to the database and set on EZOpenSDK before the
                    // caller is told, so a device-list retry in the caller's onSuccess already
                    // uses it.
                    appEZVIZInfo.setAccessToken(data);
                    saveOrUpdateAppEZVIZInfo(appEZVIZInfo);
                    EZOpenSDK.getInstance().setAccessToken(data);
                    if (requestCallBack != null) {
                        requestCallBack.onSuccess(response);
                    }
                }

                @Override
                public void onFail(SDKError error) {
                    // This failure path calls requestCallBack without a null check, so a null
                    // callback here raises an exception on the request's thread.
                    requestCallBack.onFail(error);
                }
            });
        } else {
            // Both a missing binding and a missing SDK instance lead here, with the same message.
            System.out.println("请先在系统中登录萤石云平台");
            if (requestCallBack != null) {
                requestCallBack.onFail(new SDKError(-1, "请先在系统中登录萤石云平台"));
            }
        }
    }

    /**
     * Posts the phone number as JSON to the server's EZVIZ token endpoint and hands back only the
     * token string.
     */
    public void loadEzvizAccessToken(String phone,final IRequestCallBack requestCallBack) {
        APIService apiService = APIService.getInstance();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", phone);
        JSONObject param = new JSONObject(paramsMap);
        apiService.apiJsonPost("/imagichome/api/v1/camera/getAccessToken/ezviz", param,new IRequestCallBack(){
            @Override
            public void onSuccess(Object response) {
                try {
                    // Only a JSONObject response is read; any other response type produces no
                    // callback.
                    if (response instanceof JSONObject) {
                        JSONObject result = (JSONObject) response;
                        // The token sits at result.data.accessToken; a missing level makes
                        // getJSONObject return null and the next call throws, which ends in onFail
                        // below.
                        String accessToken =  result.getJSONObject("result").getJSONObject("data").getString("accessToken");
                        if (requestCallBack != null) {
                            requestCallBack.onSuccess(accessToken);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (requestCallBack != null){
                        requestCallBack.onFail(new SDKError(-1,"初始化摄像头异常"));
                    }
                }
            }
            @Override
            public void onFail(SDKError error) {
                // The server error is logged and replaced by a fixed message, so the caller does
                // not see the original error details.
                System.out.println(error);
                if (requestCallBack != null){
                    requestCallBack.onFail(new SDKError(-1,"从服务器获取Token异常"));
                }
            }
        });
    }


    /**
     * Asks the server to send an SMS verification code to the phone, the step that precedes
     * openEzvizService.
     */
    public void sendEzvizSMS(String phone,final IRequestCallBack requestCallBack){
        APIService apiService = APIService.getInstance();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", phone);
        JSONObject param = new JSONObject(paramsMap);
        apiService.apiJsonPost("/imagichome/api/v1/camera/sendSMSService/ezviz", param,new IRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                // The cast assumes the API layer delivers a JSONObject; a different type throws
                // before the try block and escapes this callback.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    System.out.println(jsonObject);
                    if (requestCallBack != null) {
                        // Code 1041 is turned into a failure carrying the server's msg passed
                        // through i18nValue with the same text in both slots; every other code
                        // counts as success and the full JSON is forwarded.
                        if (jsonObject.getJSONObject("result").getInteger("code") == 1041) {
                            if (requestCallBack != null) {
                                requestCallBack.onFail(new SDKError(-1, SDKTool.i18nValue(jsonObject.getJSONObject("result").getString("msg"),jsonObject.getJSONObject("result").getString("msg"))));
                            }
                        } else {
                            requestCallBack.onSuccess(jsonObject);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (requestCallBack != null){
                        // A missing result object or code lands here and is reported with a
                        // generic localized request error.
                        requestCallBack.onFail(new SDKError(-1,SDKTool.i18nValue("请求数据异常", "Request Error")));
                    }
                }
            }

            @Override
            public void onFail(SDKError error) {
                if (requestCallBack != null){
                    // Transport failures are forwarded unchanged, unlike loadEzvizAccessToken
                    // which replaces them.
                    requestCallBack.onFail(error);
                }
            }
        });
    }




    /**
     * 开通萤石云服务
     * @param phone
     * @param requestCallBack
     */
    public void openEzvizService(String phone,String smscode,final IRequestCallBack requestCallBack) {
        APIService apiService = APIService.getInstance();
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("phone", phone);
        paramsMap.put("smsCode", smscode);
        JSONObject param = new JSONObject(paramsMap);
        // Sends the phone and the SMS code the user received to the service activation endpoint.
        apiService.apiJsonPost("/imagichome/api/v1/camera/openService/ezviz", param, new IRequestCallBack() {
            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                System.out.println(jsonObject);
                try {
                    // getInteger returns an Integer; a missing code unboxes to int and throws,
                    // which the catch turns into the generic error.
                    int result = jsonObject.getJSONObject("result").getInteger("code");
                    // Result codes 200 and 10012 are both accepted as success and pass the whole
                    // JSON on; any other code gives the generic localized error with no server
                    // message.
                    if (result == 200 || result == 10012) {
                        if (requestCallBack != null) {
                            requestCallBack.onSuccess(jsonObject);
                        }
                    } else {
                        if (requestCallBack != null) {
                            requestCallBack.onFail(new SDKError(-1, SDKTool.i18nValue("请求数据异常","Request Error")));
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    if (requestCallBack != null) {
                        requestCallBack.onFail(new SDKError(-1,SDKTool.i18nValue("请求数据异常","Request Error")));
                    }
                }
            }

            @Override
            public void onFail(SDKError error) {
                // Network-level failures are passed through with the original SDKError.
                if (requestCallBack != null) {
                    requestCallBack.onFail(error);
                }
            }
        });
    }

}
