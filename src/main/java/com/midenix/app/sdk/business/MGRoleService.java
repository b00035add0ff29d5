/*
 * Gives the logged-in account two kinds of data: local records of its devices, scenes, sensors and
 * meters, and server-side management of the child accounts under it. Local reads query the current
 * user's database through daoManager, and the device, scene and sensor services attach floor and
 * room objects to each loaded row. Remote calls post a JSON body through
 * getAPIService().apiJsonPost and pass the result or SDKError to the caller's IRequestCallBack.
 * Creating or updating a child first flattens the AppChildUser into an AppSubUserTo with
 * translateChildUser. Listing, creating and updating children check the session user's level and
 * type first; the other calls do not. The avatar upload bypasses apiJsonPost and posts a multipart
 * request with OkGo.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.midenix.app.sdk.bo.AppChildUser;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.to.AppAMMeterTo;
import com.midenix.app.sdk.to.AppDeviceTo;
import com.midenix.app.sdk.to.AppFloorTo;
import com.midenix.app.sdk.to.AppRoomTo;
import com.midenix.app.sdk.to.AppSceneTo;
import com.midenix.app.sdk.to.AppSensorTo;
import com.midenix.app.sdk.to.AppSubUserTo;
import com.midenix.app.sdk.to.AppWaterMeterTo;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppAlarmMaper;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppPermission;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.utils.SDKTool;
import com.midenix.utils.MyMD5;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 管理帐户
 */
public class MGRoleService {
    /**
     * Singleton; every read asks it for the current user's database helper at call time, so
     * results follow whoever is logged in when the method runs.
     */
    private SDKDatabaseManager daoManager = SDKDatabaseManager.getInstance();

    /**
     * These three services are used here only to attach floor and room objects to rows loaded by
     * the getters below.
     */
    private MGDeviceService mgDeviceService = new MGDeviceService();
    private MGSceneService mgSceneService = new MGSceneService();
    private MGSensorService mgSensorService = new MGSensorService();

    /**
     * Protected so a subclass may override it; every remote call in this class, including the
     * avatar upload's base URL, goes through this method.
     */
    protected APIService getAPIService() {
        return APIService.getInstance();
    }


    /**
     * Returns devices that are not deleted and whose device number is at most 255, sorted by floor
     * id, then room id, then iorder. Any exception is printed and an empty list is returned, so
     * callers cannot tell a failure from having no devices.
     */
    public List<AppDevice> getAppDevices(){
        try {
            List<AppDevice> devices = daoManager.getDatabaseHelperByCurrentUser().getDao(AppDevice.class).queryBuilder()
                    .orderBy("floorid",true)
                    .orderBy("roomid",true)
                    .orderBy("iorder",true)
                    .where()
                    .eq("isDeleted", 0)
                    .and()
                    .le("device",255)
                    .query();
            // Floor and room are loaded into the row objects in place; an exception on any device
            // discards the whole list, not just that entry.
            for(AppDevice device:devices){
                mgDeviceService.loadAppDeviceWithFloorAndRoom(device);
            }
            return devices;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }


    /**
     * Same sort and error handling as getAppDevices, but only scenes whose category is 0 are kept.
     */
    public List<AppScene> getAppScenes(){
        try {
            List<AppScene> appScenes = daoManager.getDatabaseHelperByCurrentUser().getDao(AppScene.class).queryBuilder()
                    .orderBy("floorid",true)
                    .orderBy("roomid",true)
                    .orderBy("iorder",true)
                    .where()
                    .eq("isDeleted", 0)
                    .and()
                    .eq("category",0)
                    .query();
            for(AppScene scene:appScenes){
                mgSceneService.loadAppSceneWithFloorAndRoom(scene);
            }

            return appScenes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Sensors get no category or number filter: every non-deleted row is returned, sorted by
     * floor, room and iorder.
     */
    public List<AppSensor> getAppSensors(){
        try {
            List<AppSensor> sensors = daoManager.getDatabaseHelperByCurrentUser().getDao(AppSensor.class).queryBuilder()
                    .orderBy("floorid",true)
                    .orderBy("roomid",true)
                    .orderBy("iorder",true)
                    .where()
                    .eq("isDeleted", 0)
                    .query();
            for(AppSensor sensor: sensors){
                mgSensorService.loadAppSensorWithFloorAndRoom(sensor);
            }
            return sensors;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Meters are neither sorted nor given floor or room objects, so the order is whatever the
     * database returns.
     */
    public List<AppAMMeter> getAppAMMeters(){
        try {
            List<AppAMMeter> amMeters = daoManager.getDatabaseHelperByCurrentUser().getDao(AppAMMeter.class).queryBuilder()
                    .where()
                    .eq("isDeleted", 0)
                    .query();

            return amMeters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same as getAppAMMeters: unsorted, no floor or room loading, empty list on any exception.
     */
    public List<AppWaterMeter> getAppWaterMeters(){
        try {
            List<AppWaterMeter> waterMeters = daoManager.getDatabaseHelperByCurrentUser().getDao(AppWaterMeter.class).queryBuilder()
                    .where()
                    .eq("isDeleted", 0)
                    .query();

            return waterMeters;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }



    /**
     * 获取所有的权限定义
     */
    public List<AppPermission> loadPermissions(){
        // A new list is built on each call, so callers may change it. The first argument of each
        // AppPermission is a fixed code and the second is the label SDKTool.i18nValue picks from
        // the two texts; the order follows the numbered comments.
        List<AppPermission> ret = new ArrayList<>();
        //1、总布防
        ret.add(new AppPermission("arming", SDKTool.i18nValue("总布防","Arming")));
        //2、总撤防
        ret.add(new AppPermission("disarming", SDKTool.i18nValue("总撤防","Disarming")));
        //3、分区布防
        ret.add(new AppPermission("roomarming", SDKTool.i18nValue("分区布防","Room Arming")));
        //4、添加闹钟
        ret.add(new AppPermission("add_clock", SDKTool.i18nValue("添加闹钟","Add Clock")));
        //5、删除闹钟
        ret.add(new AppPermission("delete_clock", SDKTool.i18nValue("删除闹钟","Delete Clock")));
        //6、启用闹钟
        ret.add(new AppPermission("open_clock", SDKTool.i18nValue("启用闹钟","Open Clock")));
        //7、停用闹钟
        ret.add(new AppPermission("close_clock", SDKTool.i18nValue("停用闹钟","Stop Clock")));
        //8、设置头像
        ret.add(new AppPermission("reset_avatar", SDKTool.i18nValue("设置头像","Setting Avatar")));
        //9、修改账号别名
        ret.add(new AppPermission("setuser_alias", SDKTool.i18nValue("修改账号别名","Setting Account Alias")));
        //10、修改账号密码
        ret.add(new AppPermission("change_password", SDKTool.i18nValue("修改账号密码","Change Password")));
        //11、上传数据
        ret.add(new AppPermission("upload_cloud", SDKTool.i18nValue("上传数据","Upload Data To Cloud")));
        //12、校验时钟
        ret.add(new AppPermission("verify_clock", SDKTool.i18nValue("校验时钟","Clock Calibration")));
        //13、系统刷新
        ret.add(new AppPermission("system_refresh", SDKTool.i18nValue("系统刷新","Refresh System")));
        return ret;
    }


    //获取用户的安防消息推送设置
    public void loadAlarmMapers(final IRequestCallBack<List<AppAlarmMaper>> callBack){
        // Posts an empty JSON body; the success payload is read as an array of objects.
        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/alarmmaper/list", new JSONObject(), new IRequestCallBack<JSONArray>() {
            @Override
            public void onSuccess(JSONArray datas) {
                List<AppAlarmMaper> ret = new ArrayList<>();
                // The cast through raw Iterable lets the JSONArray be walked as JSONObject; an
                // element that is not an object throws ClassCastException inside onSuccess instead
                // of reaching callBack.onFail.
                for(JSONObject jsonObject:(Iterable<JSONObject>)(Iterable)datas){
                    // Serialising each element and parsing it again maps its keys onto
                    // AppAlarmMaper fields by name.
                    ret.add(JSONObject.parseObject(jsonObject.toJSONString(),AppAlarmMaper.class));
                }
                callBack.onSuccess(ret);
            }

            @Override
            public void onFail(SDKError error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * 获取当前账号下的子账号列表。
     * 只有家庭管理员、普通用户支持该操作。
     * 访客不支持该操作。
     */
    public void loadChildrenUsers(final IRequestCallBack<List<AppChildUser>> callBack){
        // A user must be in the session; getAppUser() is dereferenced without a null check.
        AppUser appUser = SDKSession.getInstance().getAppUser();
        // Passes only when level is exactly 1 and userType is anything but 2; for example level 1
        // with type 2 is rejected, and so is any level other than 1.
        if(appUser.getLevel() == 1 && appUser.getUserType() != 2) {
            getAPIService().apiJsonPost("/imagichome/api/v1/user/member/list", new JSONObject(), new IRequestCallBack<JSONArray>() {
                @Override
                public void onSuccess(JSONArray datas) {
                    List<AppChildUser> ret = new ArrayList<>();
                    for(JSONObject jsonObject:(Iterable<JSONObject>)(Iterable)datas){
                        ret.add(JSONObject.parseObject(jsonObject.toJSONString(),AppChildUser.class));
                    }
                    callBack.onSuccess(ret);
                }

                @Override
                public void onFail(SDKError error) {
                    callBack.onFail(error);
                }
            });
        }else{
            // A rejection reaches the callback synchronously with code -1, before any network
            // request is made.
            callBack.onFail(new SDKError(-1,SDKTool.i18nValue("该用户不支持此操作","No Permission")));
        }
    }

    /**
     * 将子用户转换为提交给服务器的数据对象
     */
    protected AppSubUserTo translateChildUser(AppChildUser childUser){
        // Scalar fields, alarm mappers and permissions move across one for one; the five
        // collections below are rebuilt element by element as transfer objects.
        AppSubUserTo to = new AppSubUserTo();
        to.setUserId(childUser.getUserId());
        to.setGroupId(childUser.getGroupId());
        to.setPassword(childUser.getPassword());
        to.setUserName(childUser.getUserName());
        to.setAlias(childUser.getAlias());
        to.setAvatar(childUser.getAvatar());
        to.setStatus(childUser.getStatus());
        to.setRelationship(childUser.getRelationship());
        to.setExpirationTime(childUser.getExpirationTime());
        to.setAppAlarmMapers(childUser.getAppAlarmMapers());
        to.setPermissions(childUser.getPermissions());

        // A null collection on the child adds nothing to the transfer object's list; the same
        // holds for scenes, sensors and both meter types below.
        if(childUser.getDevices()!=null) {
            for (AppDevice device : childUser.getDevices()) {
                AppDeviceTo deviceTo = new AppDeviceTo();
                deviceTo.setUid(device.getUid());
                deviceTo.setFloorid(device.getFloorid());
                deviceTo.setRoomid(device.getRoomid());
                deviceTo.setDevice(device.getDevice());
                deviceTo.setDevtype(device.getDevtype());
                deviceTo.setCategory(device.getCategory());
                deviceTo.setName(device.getName());
                deviceTo.setAlias(device.getAlias());
                deviceTo.setRccode(device.getRccode());
                deviceTo.setIconName(device.getIconName());
                deviceTo.setImageOn(device.getImageOn());
                deviceTo.setImageOff(device.getImageOff());
                deviceTo.setIsSecurity(device.getIsSecurity());
                deviceTo.setIorder(device.getIorder());
                // Floor and room are translated only when already loaded on the device; otherwise
                // they are left unset, and the WriteMapNullValue serialisation in createChildUser
                // and updateChildUser writes them as null.
                if(device.getAppFloor()!=null) {
                    deviceTo.setAppFloor(translateAppFloor(device.getAppFloor()));
                }
                if(device.getAppRoom()!=null) {
                    // Calls the translateAppFloor overload that takes an AppRoom, chosen by the
                    // argument's type.
                    deviceTo.setAppRoom(translateAppFloor(device.getAppRoom()));
                }

                to.getDevices().add(deviceTo);
            }
        }

        // Scenes carry sid, image URL, placeholder image and type in addition to the location and
        // ordering fields the devices carry.
        if(childUser.getScenes()!=null) {
            for (AppScene scene : childUser.getScenes()) {
                AppSceneTo sceneTo = new AppSceneTo();

                sceneTo.setSid(scene.getSid());
                sceneTo.setFloorid(scene.getFloorid());
                sceneTo.setRoomid(scene.getRoomid());
                sceneTo.setScene(scene.getScene());
                sceneTo.setCategory(scene.getCategory());
                sceneTo.setName(scene.getName());
                sceneTo.setAlias(scene.getAlias());
                sceneTo.setImageUrl(scene.getImageUrl());
                sceneTo.setPlaceholderImage(scene.getPlaceholderImage());
                sceneTo.setType(scene.getType());
                sceneTo.setIsSecurity(scene.getIsSecurity());
                sceneTo.setIorder(scene.getIorder());
                if (scene.getAppFloor() != null) {
                    sceneTo.setAppFloor(translateAppFloor(scene.getAppFloor()));
                }
                if (scene.getAppRoom() != null) {
                    sceneTo.setAppRoom(translateAppFloor(scene.getAppRoom()));
                }

                to.getScenes().add(sceneTo);
            }
        }

        // Sensors copy the location, naming and ordering fields plus devtype and icon, and have no
        // security flag.
        if(childUser.getSensors()!=null) {
            for (AppSensor sensor : childUser.getSensors()) {
                AppSensorTo sensorTo = new AppSensorTo();

                sensorTo.setUid(sensor.getUid());
                sensorTo.setFloorid(sensor.getFloorid());
                sensorTo.setRoomid(sensor.getRoomid());
                sensorTo.setSensor(sensor.getSensor());
                sensorTo.setDevtype(sensor.getDevtype());
                sensorTo.setIconName(sensor.getIconName());
                sensorTo.setName(sensor.getName());
                sensorTo.setAlias(sensor.getAlias());
                sensorTo.setIorder(sensor.getIorder());

                if (sensor.getAppFloor() != null) {
                    sensorTo.setAppFloor(translateAppFloor(sensor.getAppFloor()));
                }
                if (sensor.getAppRoom() != null) {
                    sensorTo.setAppRoom(translateAppFloor(sensor.getAppRoom()));
                }

                to.getSensors().add(sensorTo);
            }
        }

        // Electricity meters copy id, name, alias, type and unit only; meters carry no floor or
        // room.
        if(childUser.getAmMeters()!=null){
            for(AppAMMeter meter:childUser.getAmMeters()){
                AppAMMeterTo amMeterTo = new AppAMMeterTo();

                amMeterTo.setMeterId(meter.getMeterId());
                amMeterTo.setName(meter.getName());
                amMeterTo.setAlias(meter.getAlias());
                amMeterTo.setType(meter.getType());
                amMeterTo.setUseUnit(meter.getUseUnit());

                to.getAmMeters().add(amMeterTo);
            }
        }

        // Water meters copy the same fields as electricity meters except type.
        if(childUser.getWaterMeters()!=null){
            for(AppWaterMeter meter:childUser.getWaterMeters()){
                AppWaterMeterTo waterMeterTo = new AppWaterMeterTo();

                waterMeterTo.setMeterId(meter.getMeterId());
                waterMeterTo.setName(meter.getName());
                waterMeterTo.setAlias(meter.getAlias());
                waterMeterTo.setUseUnit(meter.getUseUnit());

                to.getWaterMeters().add(waterMeterTo);
            }
        }


        return to;
    }

    /**
     * Copies only floor id, name and alias.
     */
    protected AppFloorTo translateAppFloor(AppFloor appFloor){
        AppFloorTo to = new AppFloorTo();
        to.setFloorid(appFloor.getFloorid());
        to.setName(appFloor.getName());
        to.setAlias(appFloor.getAlias());

        return to;
    }

    /**
     * Overload for rooms: besides the floor id, room id, name and alias it copies rid, placeholder
     * image and the security flag.
     */
    protected AppRoomTo translateAppFloor(AppRoom appRoom){
        AppRoomTo to = new AppRoomTo();
        to.setFloorid(appRoom.getFloorid());
        to.setRoomid(appRoom.getRoomid());
        to.setName(appRoom.getName());
        to.setAlias(appRoom.getAlias());

        to.setRid(appRoom.getRid());
        to.setPlaceholderImage(appRoom.getPlaceholderImage());
        to.setIsSecurity(appRoom.getIsSecurity());
        return to;
    }


    /**
     * 添加子用户。
     * 只有家庭管理员、普通用户支持该操作。
     * 访客不支持该操作。
     */
    public void createChildUser(AppChildUser childUser, final IRequestCallBack callBack){
        // Same level and type check as loadChildrenUsers.
        AppUser appUser = SDKSession.getInstance().getAppUser();
        if(appUser.getLevel() == 1 && appUser.getUserType() != 2) {
            // Overwrites the group id on the caller's object with the current user's group, so any
            // group id the caller set is replaced before sending.
            childUser.setGroupId(Integer.valueOf(appUser.getGroupInfo().getGroupid()));

            // WriteMapNullValue keeps null fields as explicit JSON nulls; the string is parsed
            // back because apiJsonPost takes a JSONObject.
            JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(translateChildUser(childUser),SerializerFeature.WriteMapNullValue));

            // The wrapper forwards the server's data and errors unchanged.
            getAPIService().apiJsonPost("/imagichome/api/v1/user/member/create", jsonObject, new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {
                    callBack.onSuccess(data);
                }

                @Override
                public void onFail(SDKError error) {
                    callBack.onFail(error);
                }
            });

        }else{
            callBack.onFail(new SDKError(-1,SDKTool.i18nValue("该用户不支持此操作","No Permission")));
        }
    }

    /**
     * 修改子用户。
     * 只有家庭管理员、普通用户支持该操作。
     * 访客不支持该操作。
     */
    public void updateChildUser(AppChildUser childUser, final IRequestCallBack callBack){
        AppUser appUser = SDKSession.getInstance().getAppUser();
        // Identical to createChildUser except for the endpoint: same gate, same group id
        // overwrite, same serialisation.
        if(appUser.getLevel() == 1 && appUser.getUserType() != 2) {
            childUser.setGroupId(Integer.valueOf(appUser.getGroupInfo().getGroupid()));

            JSONObject jsonObject = JSONObject.parseObject(JSONObject.toJSONString(translateChildUser(childUser),SerializerFeature.WriteMapNullValue));

            getAPIService().apiJsonPost("/imagichome/api/v1/user/member/update",
                    jsonObject, new IRequestCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            callBack.onSuccess(data);
                        }

                        @Override
                        public void onFail(SDKError error) {
                            callBack.onFail(error);
                        }
                    });
        }else{
            callBack.onFail(new SDKError(-1,SDKTool.i18nValue("该用户不支持此操作","No Permission")));
        }
    }
    /**
     * 启用子用户
     */
    public void enabledChildUser(String childId, final IRequestCallBack callBack){

        // childId is joined into the path as given, with no encoding; a null id becomes the text
        // "null". No permission check is made here, and the callback goes straight to apiJsonPost.
        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/" + childId + "/available"
                , new JSONObject(), callBack);

    }

    /**
     * 停用子用户
     */
    public void disabledChildUser(String childId, final IRequestCallBack callBack){

        // Same path building and unchecked access as enabledChildUser, ending in /disable.
        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/" + childId + "/disable"
                , new JSONObject(), callBack);
    }

    /**
     * 删除子用户
     */
    public void deleteChildUser(String childId, final IRequestCallBack callBack){

        // Same path building and unchecked access as enabledChildUser, ending in /delete.
        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/" + childId + "/delete"
                , new JSONObject(), callBack);
    }

    /**
     * 修改本身密码
     */
    public void changeMySelfPassword(String oldpassword, String newpassword,final IRequestCallBack callBack){

        // Both passwords are hashed with MyMD5 at length 32 and upper-cased before sending. If
        // encrypt throws UnsupportedEncodingException, the trace is printed and that variable
        // keeps the value passed in.
        JSONObject jsonObject = new JSONObject();
        //md5大写
        try {
            oldpassword = MyMD5.getInstance().encrypt(oldpassword,32).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        //md5大写
        try {
            newpassword = MyMD5.getInstance().encrypt(newpassword,32).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        jsonObject.put("oldpassword",oldpassword);
        jsonObject.put("newpassword",newpassword);
        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/myself_password"
                , jsonObject, callBack);
    }

    /**
     * 修改子用户密码
     */
    public void changeChildPassword(String userName, String password,final IRequestCallBack callBack){

        //md5大写
        try {
            // Same hashing and exception handling as changeMySelfPassword.
            password = MyMD5.getInstance().encrypt(password,32).toUpperCase();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JSONObject jsonObject = new JSONObject();
        // The child is identified by user name under the key "name", not by id as in the
        // path-based calls.
        jsonObject.put("name",userName);
        jsonObject.put("password",password);

        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/child_password"
                , jsonObject, callBack);
    }


    /**
     * 修改子用户过期时间
     */
    public void changeChildExpireTime(String childId, long expireTime,final IRequestCallBack callBack){

        JSONObject jsonObject = new JSONObject();
        // The long is sent exactly as given; no unit conversion happens here.
        jsonObject.put("expiretime",expireTime);

        getAPIService().apiJsonPost("/imagichome/api/v1/user/member/" +
                        childId + "/expiretime"
                ,  jsonObject, callBack);
    }

    /**
     * 上传图片并将返回的地址设置为子用户头像
     */
    public void setChildUserAvatar(final AppChildUser childUser, final String locaImagepath, final IRequestCallBack callBack){

        // The upload path uses the logged-in user's id, not the child's.
        int userid = SDKSession.getInstance().getAppUser().getUserid();

        List<File> files = new ArrayList<>();
        // The path is wrapped without an existence check; a missing file surfaces through OkGo's
        // error handling.
        File file = new File(locaImagepath);
        files.add(file);

        // Multipart POST with one file under the form field "file". tag(this) marks the request
        // with this service instance, so it can be cancelled by that tag through OkGo.
        OkGo
                .<String>post(getAPIService().getBaseURL() + "/imagichome/api/v1/imagestore/upload/" + userid)
                .tag(this)
                .addFileParams("file", files)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is expected to look like {"code":0,"data":{"url":...}}; any
                            // parse or field error falls into the catch below.
                            JSONObject jsonObject = (JSONObject) JSONObject.parse(response.body().toString());

                            // getInteger returns an Integer; a missing code unboxes null and
                            // throws, and the catch reports it as code -1.
                            if (jsonObject.getInteger("code") == 0) {
                                String avatarUrl = jsonObject.getJSONObject("data").getString("url");
                                // Only the local AppChildUser gets the URL; nothing in this method
                                // sends it to the member endpoints.
                                childUser.setAvatar(avatarUrl);
                                callBack.onSuccess(avatarUrl);
                            } else {
                                // A non-zero server code is passed through as the error code.
                                callBack.onFail(new SDKError(jsonObject.getInteger("code"), "上传图片异常"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            callBack.onFail(new SDKError(-1,"上传图片异常"));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A transport or HTTP failure is reported as code -1 with the same
                        // message.
                        super.onError(response);
                        callBack.onFail(new SDKError(-1, "上传图片异常"));
                    }
                });
    }


    public void uploadChildUserAvatar(){

    }


    /**
     * 验证用户密码是否符合规则 至少6位，且包含字母和数字
     */
    public boolean isValidPassword(String pwd){
        // Lookaheads require at least six characters, a digit and an ASCII letter. "abc123" and
        // "ab@12x" pass, "abcdef" fails for lack of a digit, and "ab1" fails on length. Other
        // symbols are allowed. A null argument throws from matcher().
        String regex = "^.*(?=.{6,})(?=.*\\d)(?=.*[A-Za-z]).*$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(pwd);
        if (m.find()){
            return true;
        }else{
            return false;
        }
    }


    /**
     * 验证用户名是否符合规则 账号由字母、数字、/、_ 组成
     */
    public boolean isValidAccountName(String account){
        // One or more of ASCII letters, digits, underscore or slash across the whole string.
        // "user_1/a" passes; "a-b" and the empty string fail. A null argument throws from
        // matcher().
        String regex = "^[0-9a-zA-Z_/]+$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(account);
        if (m.find()){
            return true;
        }else{
            return false;
        }
    }




}
