/*
 * A single shared service logs a user in, connects to a home-automation gateway, stores account
 * and gateway data in ORMLite databases, and sends instructions through the live gateway
 * communicator. `login` takes one of two paths. It either checks cached credentials in
 * `checkUserLogin` or signs in through the cloud in `loginToCloud`. Both paths fill `appUser` and
 * `appGroupInfo`, build a `KLWAddress`, and call `connectSystem` on a new thread. `connectSystem`
 * then picks `oldlogin`, `lcLogin` or `newlogin`. A successful gateway login runs `saveUserInfo`
 * and then `doSometingAfterLogin`, which registers listeners, queries the gateway and reports the
 * final result. Until that chain has set `klwcom`, `doAction`, `searchAllSystem` and
 * `hardRefreshSystem` do nothing, and `releaseSDK` returns the service to that state.
 */
package com.midenix.app.sdk;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.business.MGDataSyncService;
import com.midenix.app.sdk.callback.IActionCallBack;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.midenix.app.sdk.dao.DatabaseHelper;
import com.midenix.app.sdk.dao.GlobalDatabaseHelper;
import com.midenix.app.sdk.dao.SDKDatabaseManager;
import com.midenix.app.sdk.globalbean.AppNetworkScore;
import com.midenix.app.sdk.globalbean.AppSimpleUser;
import com.midenix.app.sdk.globalbean.KLWAddress;
import com.midenix.app.sdk.rpc.APIService;
import com.midenix.app.sdk.security.SDKSecurity;
import com.midenix.app.sdk.service.BackgroudDBService;
import com.midenix.app.sdk.service.LoginService;
import com.midenix.app.sdk.service.UserService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AddressPicker;
import com.midenix.app.sdk.userbean.AppAMMeter;
import com.midenix.app.sdk.userbean.AppDevice;
import com.midenix.app.sdk.userbean.AppFloor;
import com.midenix.app.sdk.userbean.AppGroupInfo;
import com.midenix.app.sdk.userbean.AppRoom;
import com.midenix.app.sdk.userbean.AppScene;
import com.midenix.app.sdk.userbean.AppSensor;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.app.sdk.userbean.AppWaterMeter;
import com.midenix.app.sdk.userbean.UserLocalSetting;
import com.midenix.app.sdk.utils.PreferencesHelper;
import com.midenix.command.Instruction;
import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;
import com.midenix.core.KLWCommunicater;
import com.midenix.core.KLWCommunicaterLCV3;
import com.midenix.core.KLWCommunicaterV3;
import com.midenix.exception.MidenixConnException;
import com.midenix.gateway.GateWaySearcher;
import com.midenix.gateway.IGatewaySearchCallback;
import com.midenix.gateway.UDPInfo;
import com.midenix.interfaces.ICRMInstructionCallBack;
import com.midenix.interfaces.IConnectListener;
import com.midenix.interfaces.IDeviceListner;
import com.midenix.interfaces.ILoger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.io.IOException;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Only one instance exists, created through getInstance, and all login state lives in its fields,
 * so a second login overwrites the user, group and communicator of the first.
 */
public class SDKService {
    /**
     * login reads this when it runs, so a call to setBaseCloudURL affects every later cloud login
     * and has no effect on one already started.
     */
    private static  String baseCloudURL= "https://cloud.example";
    /**
     * It is set only when getInstance first creates the instance, and later arguments are ignored.
     * saveUserInfo compares it with "phone" to choose default column counts for new local
     * settings.
     */
    private static  String platform="iphone";

    /**
     * appUser and appGroupInfo are filled by checkUserLogin or loginToCloud before connectSystem
     * runs. connectSystem, saveUserInfo, doSometingAfterLogin and reloadSystem read them
     * afterwards.
     */
    private AppUser appUser;
    private AppGroupInfo appGroupInfo;
    /**
     * Holds the name and the encoded password. saveUserInfo writes it to the global database, and
     * checkUserLogin later matches that row on a local login.
     */
    private AppSimpleUser simpleUser;
    private SDKDatabaseManager daoManager ;
    /**
     * Holds the live gateway communicator. It is null until a connect attempt creates one, and it
     * is set back to null by releaseSDK and at the start of connectSystem; every sender checks it
     * for null first.
     */
    private KLWCommunicater klwcom;
    private boolean showLog=false;
    /**
     * Holds the gateway password given to login. saveUserInfo stores an encoded copy in the group
     * info, and oldlogin uses it as the gateway key when it is not blank.
     */
    private String gwpwd;
    /**
     * oldlogin uses it to choose a host, and pickAvailableAddress uses it to test whether the new
     * gateway's TCP addresses can be reached.
     */
    private SmartHostPicker smartPicker;
    /**
     * Pushed onto the current communicator and onto each one connectSystem creates (setLog).
     * releaseSDK clears it together with the communicator.
     */
    private IConnectListener connectListener;
    private static SDKService sdk = null;

    /**
     * The constructor is private, so getInstance is the only way in. It takes the shared database
     * manager and creates its own host picker.
     */
    private SDKService(){
        this.daoManager=SDKDatabaseManager.getInstance();
        this.smartPicker=new SmartHostPicker();
    }

    /**
     * The instance is created lazily on the first call. For example, getInstance("phone") followed
     * by getInstance("pad") returns the same object, and platform stays "phone".
     */
    public static SDKService getInstance(String pf) {
        if(sdk==null) {
            sdk=new SDKService();
            platform=pf;
        }
        return sdk;
    }

    public static String getBaseCloudURL() {
        return baseCloudURL;
    }

    public static void setBaseCloudURL(String baseCloudURL) {
        SDKService.baseCloudURL = baseCloudURL;
        // Sign-up runs before any login, so the API service takes the address at once.
        APIService.getInstance().initWithBaseURL(baseCloudURL, null, null);
    }

    public boolean isShowLog() {
        return showLog;
    }

    /**
     * setLog reads this only when a communicator is created, so changing it after a connection
     * leaves the current communicator's logging unchanged. SDKService's own loger.debug messages
     * print whatever the value.
     */
    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    /**
     * 登录
     * @param userName 登录用户名
     * @param password 账号密码
     * @param gwpassword 网关密码
     * @param callBack
     * 返回登录结果
     */
    public void login(final String userName,final String password,final String gwpassword, final IActionCallBack callBack){
        // The gateway password is stored before the branch so that saveUserInfo and oldlogin see
        // it whichever login path runs.
        this.gwpwd=gwpassword;
        // Accounts that LoginService treats as local never reach the cloud. Only the credentials
        // cached in the global database are checked, and the gateway connection starts from there.
        if(LoginService.isLocalUser(userName)){
            try {
                // If encoding throws, simpleUser is not replaced and keeps whatever value it had
                // before, and the cached-credential check still runs.
                String encodePwd = SDKSecurity.encode(password);
                this.simpleUser=new AppSimpleUser();
                this.simpleUser.setName(userName);
                this.simpleUser.setPassword(encodePwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This wrapper passes the success or failure of the local check through to the caller
            // unchanged.
            checkUserLogin(userName, password, gwpassword, new IActionCallBack() {
                @Override
                public void onSuccess() {
                    callBack.onSuccess();
                }
                @Override
                public void onFail(SDKError error) {
                    callBack.onFail(error);
                }
            });
        }else{
            // The API service is set up with the current base URL and the credentials before the
            // local database lookup. The later apiService.login call relies on that setup.
            final APIService apiService=APIService.getInstance();
            apiService.initWithBaseURL(this.getBaseCloudURL(),userName,password );
            try {
                // The per-user database is searched for a user row stored by an earlier successful
                // login. Finding one is the only way a cloud account tries the cached path first.
                DatabaseHelper iHelper =daoManager.getDatabaseHelperByUser(userName);
                Dao<AppUser,String> dao=iHelper.getDao(AppUser.class);
                List<AppUser> userList= dao.queryForEq("name",userName);
                if(userList.size()>0){
                    AppUser user=userList.get(0);
                    // Only a stored user whose level is above 0 tries the cached gateway login
                    // first. Level 0 users, and users with no stored row, go straight to
                    // loginToCloud.
                    if(user.getLevel()>0){
                        loger.debug("正在连接示例系统");
                        checkUserLogin(userName, password, gwpassword, new IActionCallBack() {

                            @Override
                            public void onSuccess() {
                                // Success is reported as soon as the gateway session is up. The
                                // cloud API login runs afterwards, and both of its outcomes are
                                // ignored.
                                callBack.onSuccess();
                                apiService.login(userName, password, new IRequestCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                    }
                                    @Override
                                    public void onFail(SDKError error) {

                                    }
                                });
                            }
                            @Override
                            public void onFail(SDKError error) {
                                // If the cached login fails, the full cloud login runs with the
                                // same callback, so the caller sees only the cloud path's result.
                                loginToCloud(userName, password, gwpassword, callBack);
                            }
                        });
                    }else{
                        loginToCloud(userName, password, gwpassword, callBack);
                    }
                }else{
                    loginToCloud(userName, password, gwpassword, callBack);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any database or lookup exception turns into a -1 error whose text comes from
                // printErrorLog.
                callBack.onFail(new SDKError(-1,"登录异常:"+printErrorLog(e)));
            }
        }
    }

    /**
     *打印错误信息
     */
    public static String printErrorLog(Throwable error){
        StackTraceElement[] stackTrace = error.getStackTrace();
        StackTraceElement stackTraceElement =stackTrace[0];
        if(stackTraceElement!=null){
            String fileName=stackTraceElement.getFileName();
            String className=stackTraceElement.getClassName();
            String methodName=stackTraceElement.getMethodName();
            int lineNumber=stackTraceElement.getLineNumber();
            // String.valueOf turns a missing file name into the text "null", so building the
            // message does not throw.
            StringBuffer message =new StringBuffer(String.valueOf(fileName));
            message.append("\n报错的类："+className);
            message.append("\n报错方法：："+methodName);
            message.append("\n报错的行："+lineNumber);
            message.append("\n报错的message："+error.getMessage());
            return message.toString();
        }else{
            return error.getMessage();
        }
    }


    // 退出登录
    public void logout(String userName,final IActionCallBack callBack){
        // The communicator is released first, so no instruction goes out once logout has begun.
        this.releaseSDK();
        // Accounts whose names start with "lc@" skip the cloud logout. For the rest, the cloud
        // logout runs asynchronously and both of its outcomes are ignored.
        if(!userName.startsWith("lc@")){
            LoginService loginService=new LoginService();
            loginService.logoutFromCloud(new IRequestCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFail(SDKError error) {

                }
            });
        }
        // The last-login record is cleared and success is reported at once, without waiting for
        // the cloud logout to finish.
        UserService userService=new UserService();
        userService.clearLastLoginUser();
        callBack.onSuccess();
    }

    /**
     * 刷新系统
     */
    public void reloadSystem(final IActionCallBack callBack){
        // A level 0 user whose userType is not 2 first downloads data from the cloud on a
        // background thread. Reset and refresh then run whether the download finishes or fails.
        // Every other user resets and refreshes at once on the calling thread. The reset reports
        // the result.
        if(this.appUser.getLevel()==0&&this.appUser.getUserType()!=2){
            new Thread(new Runnable(){
                public void run() {
                    try{
                        loadSystemInfoFromCloud(new MGDataSyncService.DataSyncListener() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onProgress(int gear) {

                            }

                            @Override
                            public void onFinish() {
                                resetSystem(callBack);
                                hardRefreshSystem();
                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                resetSystem(callBack);
                                hardRefreshSystem();
                            }
                        });
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();
        }else{
            resetSystem(callBack);
            hardRefreshSystem();
        }
    }

    /**
     * Marks stored rows as deleted instead of removing them, then clears the session caches and
     * reports success. The listeners treat a uid missing from a cache as new, so the gateway's
     * later replies can bring those entities back.
     */
    private void resetSystem(final IActionCallBack callBack){
        try{
            DatabaseHelper iHelper =daoManager.getDatabaseHelperByUser(SDKSession.getInstance().getAppUser().getName());
            Dao<AppFloor,String> floorDao=iHelper.getDao(AppFloor.class);
            Dao<AppRoom,String> roomDao=iHelper.getDao(AppRoom.class);
            Dao<AppDevice,String> deviceDao=iHelper.getDao(AppDevice.class);
            Dao<AppScene,String> sceneDao=iHelper.getDao(AppScene.class);
            Dao<AppSensor,String> sensorDao=iHelper.getDao(AppSensor.class);
            Dao<AppAMMeter,String> amMeterDao=iHelper.getDao(AppAMMeter.class);
            Dao<AppWaterMeter,String> waterMeterDao=iHelper.getDao(AppWaterMeter.class);
            // Every floor row is marked deleted, with no where clause.
            floorDao.updateBuilder().updateColumnValue("isDeleted", 1).update();
            roomDao.updateBuilder().updateColumnValue("isDeleted", 1).update();
            // This is a separate update from the one above it, and it resets isSecurity to 0 on
            // every room row.
            roomDao.updateBuilder().updateColumnValue("isSecurity", 0).update();
            UpdateBuilder<AppDevice,String> deviceUpdateBulder  =deviceDao.updateBuilder().updateColumnValue("isDeleted", 1);
            // Only device rows whose device column is below 255 are marked deleted. A row with a
            // value of 255 or more keeps its isDeleted flag.
            deviceUpdateBulder.where().lt("device", 255);
            deviceUpdateBulder.update();
            UpdateBuilder<AppScene,String> sceneUpdateBuilder   = sceneDao.updateBuilder().updateColumnValue("isDeleted", 1);
            // Only scenes whose category is 0 are marked deleted. Scenes in any other category are
            // left alone.
            sceneUpdateBuilder.where().eq("category",0);
            sceneUpdateBuilder.update();
            sensorDao.updateBuilder().updateColumnValue("isDeleted",1).update();
            amMeterDao.updateBuilder().updateColumnValue("isDeleted",1).update();
            waterMeterDao.updateBuilder().updateColumnValue("isDeleted",1).update();

            // Five session caches are cleared: floor, room, device, scene and sensor. The ammeter
            // and water meter caches that the energy and water meter listeners check are not among
            // them.
            SDKSession.getInstance().getAppFloorCache().clear();
            SDKSession.getInstance().getAppRoomCache().clear();
            SDKSession.getInstance().getDeviceCache().clear();
            SDKSession.getInstance().getSceneCache().clear();
            SDKSession.getInstance().getSensorCache().clear();
            if(callBack!=null){
                callBack.onSuccess();
            }
        }catch (Exception e){
            e.printStackTrace();
            // The first failing database step skips the remaining updates and the cache clears,
            // and the error is reported through the callback.
            callBack.onFail(new SDKError(-1,"刷新异常"));
        }
        // The communicator buffer is cleared even when the database work failed. This needs the
        // session communicator that saveUserInfo registers.
        SDKSession.getInstance().getKlwCom().clearBuffer();
    }
    /**
     * 从数据库中彻底删除用户
     * @param userName
     */
    public void deleteUserFromCache(String userName){

        // The session is reset only when a communicator has been registered. Then the user's
        // database is deleted, every open helper is closed, and the local account record is
        // removed.
        if(SDKSession.getInstance().getKlwCom()!=null){
            SDKSession.getInstance().reset();
        }
        this.daoManager.deleteDatabase(userName);
        this.daoManager.closeAllHelper();
        UserService iService=new UserService();
        iService.deleteLocalAccount(userName);
    }

    /**
     * 执行某个命令（回调）
     * @param action
     * @param callback
     */
    public  void doAction(final Instruction action, final IActionCallBack callback){
        // The instruction is sent asynchronously. A timeout maps to 41001 and a failure to 41002,
        // and a null callback is allowed. With no communicator, the attempt is only logged and the
        // callback is never called.
        if(klwcom!=null){
            klwcom.asynSend(action,new ICRMInstructionCallBack(){
                @Override
                public void onTimeOut() {
                    if(callback!=null){
                        callback.onFail(new SDKError(41001,"指令下发超时"));
                    }
                }
                @Override
                public void onSuccess() {
                    if(callback!=null){
                        callback.onSuccess();
                    }
                }

                @Override
                public void onFail() {
                    if(callback!=null){
                        callback.onFail(new SDKError(41002,"指令下发失败"));
                    }
                }
            });
        }else{
            loger.debug("智能家居系统未初始化");
        }
    }

    /**
     * 执行某个命令（无回调）
     * @param action
     */
    public  void doAction(final Instruction action){
        // This is fire and forget: no outcome is reported, and with no communicator only a debug
        // line is printed.
        if(klwcom!=null){
            klwcom.asynSend(action);
        }else{
            loger.debug("智能家居系统未初始化");
        }
    }

    /**
     * Only prints a message. No state is set up here; the communicator is created during login.
     */
    public  void initSDK(){
        System.out.println("initSDK Success.");
    }

    /**
     * 关闭智能家居SDK，回收资源，以便在未来重新初始化
     */
    public void releaseSDK(){
        // Releases the communicator and drops both it and the connect listener. A caller who wants
        // connection events after the next login must set the listener again.
        try{
            if(klwcom!=null){
                klwcom.release();
                klwcom=null;
                this.connectListener=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        System.out.println("Release SDK Success.");
    }

    private void checkUserLogin(String userName,String password,String gwpassword,final IActionCallBack callBack){
        // The global database is shared by all accounts, while the user and group rows come from
        // the per-user database that daoManager returns.
        GlobalDatabaseHelper globalHelper=GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());

        try {
            Dao<AppSimpleUser,String> simpleDao= globalHelper.getDao(AppSimpleUser.class);
            // The stored password is compared as encoded text, so a match needs SDKSecurity.encode
            // to give the same result as when saveUserInfo wrote the row.
            String encodePwd=SDKSecurity.encode(password);
            List<AppSimpleUser> simpleUsers= simpleDao.queryBuilder().where().eq("name", userName).and().eq("password", encodePwd).query();

            if(simpleUsers.size()>0){
                AppSimpleUser simpleUser=simpleUsers.get(0);
                DatabaseHelper iHelper =daoManager.getDatabaseHelperByUser(userName);
                Dao<AppUser,String> dao=iHelper.getDao(AppUser.class);
                Dao<AppGroupInfo,String> groupDao=iHelper.getDao(AppGroupInfo.class);
                // The user is looked up by the name in the matched global row, and the group info
                // is loaded by the user's groupid and attached to the user.
                List<AppUser> userList= dao.queryForEq("name",simpleUser.getName());
                if(userList.size()>0){
                    AppUser user=userList.get(0);
                    AppGroupInfo groupInfo=groupDao.queryForId(user.getGroupid());
                    user.setGroupInfo(groupInfo);
                    // Setting these fields is what lets connectSystem, saveUserInfo and
                    // doSometingAfterLogin work with this cached user.
                    this.appUser=user;
                    this.appGroupInfo=groupInfo;

                    // The address copies every connection field from the group info, using the
                    // same mapping as loginToCloud, so both paths give connectSystem the same
                    // data.
                    final KLWAddress address=new KLWAddress ();
                    address.setDns(appGroupInfo.getDns());
                    address.setWanip(appGroupInfo.getIp());
                    address.setLocalip(appGroupInfo.getLocip());
                    address.setPort(appGroupInfo.getPort());
                    address.setGwtype(appGroupInfo.getGwtype());
                    address.setGwtcpip1(appGroupInfo.getGwtcpip1());
                    address.setGwtcpip2(appGroupInfo.getGwtcpip2());
                    address.setGwtcpport1(appGroupInfo.getGwtcpport1());
                    address.setGwtcpport2(appGroupInfo.getGwtcpport2());
                    address.setGwtoken(appGroupInfo.getGwtoken());
                    address.setSid(appGroupInfo.getSid());
                    // This local variable hides the gwpwd field. The decoded saved gateway
                    // password becomes the address's sk, which lcLogin passes on. If decoding
                    // fails, sk stays null and nothing is reported.
                    String gwpwd=null;
                    try {
                        gwpwd=SDKSecurity.decode(groupInfo.getGwpwd());
                    } catch (Exception e) {
                    }
                    address.setSk(gwpwd);

                    // The connection runs on its own thread because connectSystem blocks on
                    // network connects and sleeps. The callback is then called from that thread,
                    // not from the caller's.
                    new Thread(new Runnable(){
                        public void run() {
                            try{
                                connectSystem(appUser,address,new IActionCallBack(){
                                    @Override
                                    public void onSuccess() {
                                        callBack.onSuccess();
                                    }

                                    @Override
                                    public void onFail(SDKError error) {
                                        // getInstance returns this same instance, so a failed
                                        // connection releases the communicator before the error is
                                        // reported.
                                        SDKService.getInstance(SDKService.platform).releaseSDK();
                                        callBack.onFail(error);
                                    }
                                });
                            }catch (Exception e){
                                e.printStackTrace();
                                callBack.onFail(new SDKError(-1,"程序抛异常"));
                                SDKService.getInstance(SDKService.platform).releaseSDK();
                            }
                        }
                    }).start();

                }else{
                    // Both failures here use code 41010. The message tells apart a missing user
                    // row and a name or password that does not match.
                    callBack.onFail(new SDKError(41010,"本地用户缓存数据异常"));
                }
            }else{
                callBack.onFail(new SDKError(41010,"本地用户没有可用的网络"));
            }
        }catch (Exception e){
            e.printStackTrace();
            callBack.onFail(new SDKError(-1,"程序抛异常"));
            // Any exception in this lookup is reported as -1, and the service is released so that
            // no half-built communicator stays behind.
            getInstance(SDKService.platform).releaseSDK();
        }

    }

    /**
     * Two cloud requests are chained: loginCloud, then loadUserInfo. The gateway connection starts
     * only after both succeed, and a failure at either step is passed to the callback unchanged.
     */
    private void loginToCloud(final String userName, final String password, final String gwpassword, final IActionCallBack callBack){
        loger.debug("正在登录云服务器");
        final LoginService loginService=new LoginService();
        loginService.loginCloud(userName, password, new IRequestCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                loger.debug("云服务器登录成功");
                loginService.loadUserInfo(new IRequestCallBack<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject userInfo) {
                        loger.debug("拉取用户数据成功");
                        // fastjson maps the whole user-info object onto AppUser. The nested
                        // "groupinfo" value is parsed separately into AppGroupInfo.
                        appUser=JSONObject.parseObject(userInfo.toJSONString(),AppUser.class);
                        appGroupInfo=JSONObject.parseObject(userInfo.get("groupinfo").toString(),AppGroupInfo.class);
                        final KLWAddress address=new KLWAddress ();
                        address.setDns(appGroupInfo.getDns());
                        address.setWanip(appGroupInfo.getIp());
                        address.setLocalip(appGroupInfo.getLocip());
                        address.setPort(appGroupInfo.getPort());
                        address.setGwtype(appGroupInfo.getGwtype());
                        address.setGwtcpip1(appGroupInfo.getGwtcpip1());
                        address.setGwtcpip2(appGroupInfo.getGwtcpip2());
                        address.setGwtcpport1(appGroupInfo.getGwtcpport1());
                        address.setGwtcpport2(appGroupInfo.getGwtcpport2());
                        address.setGwtoken(appGroupInfo.getGwtoken());
                        address.setSid(appGroupInfo.getSid());
                        // The typed gateway password, else the saved one, is the local gateway's
                        // key (sk), as in checkUserLogin.
                        String sk=gwpassword;
                        try {
                            if(sk==null) sk=SDKSecurity.decode(appGroupInfo.getGwpwd());
                        } catch (Exception e) {
                        }
                        address.setSk(sk);
                        try {
                            String encodePwd = SDKSecurity.encode(password);
                            // The simple user is stored later by saveUserInfo, which lets a future
                            // login for this name pass the cached-credential check.
                            simpleUser=new AppSimpleUser();
                            simpleUser.setName(userName);
                            simpleUser.setPassword(encodePwd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The blocking gateway connection runs on a new thread, so the callback
                        // fires from that thread.
                        new Thread(new Runnable(){
                            public void run() {
                                try{
                                    loger.debug("连接示例系统");
                                    connectSystem(appUser,address,new IActionCallBack(){
                                        @Override
                                        public void onSuccess() {
                                            loger.debug("连接示例系统成功");
                                            callBack.onSuccess();
                                        }
                                        @Override
                                        public void onFail(SDKError error) {
                                            loger.debug("连接示例系统失败");
                                            SDKService.getInstance(SDKService.platform).releaseSDK();
                                            callBack.onFail(error);
                                        }
                                    });

                                }catch (Exception e){
                                    e.printStackTrace();
                                    callBack.onFail(new SDKError(-1,"程序抛异常"));
                                    SDKService.getInstance(SDKService.platform).releaseSDK();
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onFail(SDKError error) {
                        callBack.onFail(error);
                    }
                });
            }

            @Override
            public void onFail(SDKError error) {
                callBack.onFail(error);
            }
        });
    }

    /**
     * Runs only after a gateway login succeeds. It publishes the communicator and user to
     * SDKSession first, because resetSystem, the listeners and the background services read them
     * there. The first exception skips every step after it and is only printed.
     */
    private void saveUserInfo(){

        try {
            SDKSession.getInstance().setKlwCom(this.klwcom);
            this.appUser.setGroupInfo(appGroupInfo);
            SDKSession.getInstance().setAppUser(this.appUser);

            // The per-user database is chosen by the user's name, which matches the lookup in
            // login and checkUserLogin.
            DatabaseHelper iHelper =daoManager.getDatabaseHelperByUser(this.appUser.getName());
            Dao<AppGroupInfo,String> groupDao=iHelper.getDao(AppGroupInfo.class);

            //存储网关密码时加密
            if(gwpwd!=null){
                String saveGwPwd=SDKSecurity.encode(gwpwd);
                // When no gateway password was given, the group's existing stored value is left as
                // it is.
                appGroupInfo.setGwpwd(saveGwPwd);
            }

            groupDao.createOrUpdate(appGroupInfo);
            Dao<AppUser,String> dao= iHelper.getDao(AppUser.class);
            dao.createOrUpdate(appUser);

            Dao<UserLocalSetting,String> settingDao=iHelper.getDao(UserLocalSetting.class);
            List<UserLocalSetting> settings=settingDao.queryForAll();
            // The first time, one default settings row is created. For example, platform "phone"
            // gets a home room column of 1 and a global scene column of 2, while other platforms
            // keep the entity's defaults.
            if(settings.size()==0){
                UserLocalSetting setting=new UserLocalSetting();
                if("phone".equals(SDKService.platform)){//手机用户
                    setting.setHomeRoomColumn(1);
                    setting.setGlobalSceneColumn(2);
                }
                settingDao.createOrUpdate( setting);
                // The flag is read from preferences under the user id followed by
                // "NETWORK_NOTIFY", and only the exact value "1" turns it on. It is set on the
                // in-memory settings object, not written back to the database.
                String isStop= PreferencesHelper.readPreferencesString(SDKApplication.getContext(),appUser.getUserid()+ "NETWORK_NOTIFY");
                setting.setStopNetworkNotify("1".equals(isStop));
                SDKSession.getInstance().setUserLocalSetting(setting);
            }else{
                UserLocalSetting setting=settings.get(0);
                String isStop= PreferencesHelper.readPreferencesString(SDKApplication.getContext(),appUser.getUserid()+ "NETWORK_NOTIFY");
                setting.setStopNetworkNotify("1".equals(isStop));
                SDKSession.getInstance().setUserLocalSetting(setting);
            }

            // Saved only when a login path built a simple user, so the next local login can match
            // this name and encoded password.
            if(simpleUser!=null){
                GlobalDatabaseHelper globalHelper=GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
                Dao<AppSimpleUser,String> simpleDao= globalHelper.getDao(AppSimpleUser.class);
                simpleDao.createOrUpdate(this.simpleUser);
            }

            // The connected host and port are recorded with a timestamp score, which
            // getLastLivingHost reads for the next old-gateway login.
            if(this.klwcom!=null){
                this.saveLastLiveingHost(klwcom.getHost(), klwcom.getPort());
            }
            UserService userService=new UserService();
            userService.saveLastLoginUserName(this.appUser.getName());

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sorts this user's rows by score in descending order and takes the first. Since
     * saveLastLiveingHost stores the connect time as the score, the result is the most recently
     * used host. Returns null when there are no rows or the query fails.
     */
    private String getLastLivingHost(){

        GlobalDatabaseHelper globalHelper=GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        try {
            Dao<AppNetworkScore,String> dao= globalHelper.getDao(AppNetworkScore.class);
            // appUser must already be set, because rows are filtered by its name.
            List<AppNetworkScore> scores=dao.queryBuilder().orderBy("score", false).where().eq("userName", this.appUser.getName()).query();
            if(scores.size()>0){
                AppNetworkScore score=scores.get(0);
                return score.getHost();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates or inserts a row keyed on user, host and port, with the current millisecond time as
     * the score. Connecting to the same host and port twice updates the existing row instead of
     * adding a second one.
     */
    private void saveLastLiveingHost(String host,int port){
        GlobalDatabaseHelper globalHelper=GlobalDatabaseHelper.getInstance(SDKApplication.getApplication());
        try {
            Dao<AppNetworkScore,String> dao= globalHelper.getDao(AppNetworkScore.class);
            List<AppNetworkScore> scores=dao.queryBuilder().where().eq("userName", this.appUser.getName()).and().eq("host", host).and().eq("port", port).query();
            if(scores.size()>0){
                loger.debug("更新最后的host");
                UpdateBuilder<AppNetworkScore,String> scoreUpdateBuilder=dao.updateBuilder();
                scoreUpdateBuilder.updateColumnValue("score", System.currentTimeMillis()).where()
                        .eq("userName", this.appUser.getName())
                        .and().eq("host", host).and().eq("port", port );
                scoreUpdateBuilder.update();
            }else{
                loger.debug("保存最后的host");
                AppNetworkScore userNetScore=new AppNetworkScore();
                userNetScore.setHost(host);
                userNetScore.setPort(port);
                userNetScore.setUserName(this.appUser.getName());
                userNetScore.setScore(System.currentTimeMillis());
                dao.createOrUpdate(userNetScore);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any previous communicator is released first, so each connect attempt starts with exactly one
     * new communicator. With gwtype 0, workmodel 0 chooses oldlogin and any other workmodel
     * chooses lcLogin. Any non-zero gwtype chooses newlogin.
     */
    private void connectSystem(AppUser appUser,KLWAddress address,final IActionCallBack callback){
        if(klwcom!=null){
            klwcom.release();
            klwcom=null;
        }
        if(address.getGwtype()==0){
            if(appUser.getWorkmodel()==0){
                oldlogin(address, callback);
            }else{
                lcLogin(appUser,address, callback);
            }
        }else{
            newlogin(address, callback);
        }
    }
    // 本地网关登录，必要时先在局域网中搜索网关
    private void lcLogin(AppUser appUser,final KLWAddress address, final IActionCallBack callback){
        // When networkType is 1, the gateway's address comes from a LAN search matched by sid.
        // Otherwise the stored local IP and port are used directly.
        String host=address.getLocalip();
        int port=address.getPort();
        final String sk=address.getSk();
        if(appUser.getNetworkType()==1){
            // Search results kept in GateWaySearcher are tried first, which avoids a new search
            // when the gateway was already found.
            UDPInfo gw=GateWaySearcher.getInstance().getGateways().get(address.getSid());
            if(gw!=null){
                doLocalLgoin(gw.getLocIP(), Integer.valueOf(gw.getLocPort()), sk, callback);
            }else{
                try {
                    // Every discovered gateway whose sid equals the stored sid starts a local
                    // login with the address it reported.
                    GateWaySearcher.getInstance().searchGateWay(new IGatewaySearchCallback(){

                        @Override
                        public void discoveryOneGateway(UDPInfo gateway) {
                            if(gateway.getSid().equals(address.getSid())){
                                doLocalLgoin(gateway.getLocIP(), Integer.valueOf(gateway.getLocPort()), sk, callback);
                            }
                        }
                    });
                    // The search gets 5 seconds, after which its callback is cleared. If the sid
                    // is still missing from the results, the login fails with 41005; if it was
                    // found, the discovery callback above has already taken over.
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(5000);
                                GateWaySearcher.getInstance().clearCallback();
                                UDPInfo newGw=GateWaySearcher.getInstance().getGateways().get(address.getSid());
                                if(newGw==null){
                                    if(callback!=null){
                                        callback.onFail(new SDKError(41005,"网关设备未在当前网络中"));
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();

                } catch (IOException e) {
                    e.printStackTrace();
                    if(callback!=null){
                        callback.onFail(new SDKError(41005,"网关设备未在当前网络中"));
                    }
                }
            }
        }else{
            doLocalLgoin(host, port, sk, callback);
        }
    }

    /**
     * Creates the local communicator with sk, connects, starts the engine, waits 200 ms, then
     * sends the login. Success runs saveUserInfo and then doSometingAfterLogin, and the caller's
     * callback gets its final result from there. A timeout gives 41004, a rejected password 41003,
     * and no connection 41005.
     */
    private void doLocalLgoin(String host,int port,final String sk,final IActionCallBack callback){
        klwcom=new KLWCommunicaterLCV3(host, port,sk);
        // setLog has to follow the assignment because it attaches the logger to the klwcom field.
        this.setLog();
        try {
            if(klwcom.connect()){
                // 启动引擎
                klwcom.startEngine();
                // 休息一下，等待引擎工作完毕
                try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}
                //登录
                klwcom.login(new ICRMInstructionCallBack(){
                    @Override
                    public void onTimeOut() {
                        if(callback!=null){
                            callback.onFail(new SDKError(41004,"网关密码校验超时"));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("密码校验成功");
                        // saveUserInfo runs before the after-login steps because the cache loading
                        // and listeners read the user and communicator from SDKSession.
                        saveUserInfo();
                        doSometingAfterLogin(callback);//数据核对
                    }

                    @Override
                    public void onFail() {
                        if(callback!=null)
                            callback.onFail(new SDKError(41003,"网关密码错误"));
                    }
                });
            }else{
                callback.onFail(new SDKError(41005,"网关没有可用的网络"));
            }
        } catch (MidenixConnException e) {
            e.printStackTrace();
            // A connect exception reports 41005 and then releases the service, so klwcom does not
            // keep a communicator that failed to connect.
            callback.onFail(new SDKError(41005,"网关没有可用的网络"));
            SDKService.getInstance(SDKService.platform).releaseSDK();
        }
    }
    //老版本网关
    private void oldlogin(KLWAddress address, final IActionCallBack callback){
        // The host is chosen from the address together with the host this user last connected to,
        // as scored by saveLastLiveingHost.
        String host=smartPicker.getLivingHost(address, this.getLastLivingHost());
        klwcom=new KLWCommunicater(host, address.getPort());
        this.setLog();
        // A gateway password that was given and is not blank becomes the key. For example, "  " is
        // not null but trims to empty, so neither branch runs and no key is set.
        if(gwpwd!=null&&gwpwd.trim().length()>0){//已经输入过网关密码
            klwcom.setGwkey(gwpwd);
        }else if(gwpwd==null&&appGroupInfo.getGwpwd()!=null){//系统中保存过网关密码
            try {
                gwpwd=SDKSecurity.decode(appGroupInfo.getGwpwd());
                klwcom.setGwkey(gwpwd);
                loger.debug("使用系统中保存的网关密码登录");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            if(klwcom.connect()){
                // 启动引擎
                klwcom.startEngine();
                // 休息一下，等待引擎工作完毕
                try {Thread.sleep(200);} catch (InterruptedException e) {e.printStackTrace();}

                //登录
                klwcom.login(new ICRMInstructionCallBack(){
                    @Override
                    public void onTimeOut() {
                        if(callback!=null){
                            // When the communicator reports itself as secure, both timeout and
                            // failure give 42004. Otherwise a timeout gives 41004 and a rejection
                            // gives 41003.
                            if(klwcom.isSecure()){
                                callback.onFail(new SDKError(42004,"请使用客户端模式登录的账号访问"));
                            }else{
                                callback.onFail(new SDKError(41004,"网关密码校验超时"));
                            }

                        }
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("密码校验成功");
                        saveUserInfo();
                        doSometingAfterLogin(callback);
                    }

                    @Override
                    public void onFail() {
                        if(callback!=null){
                            if(klwcom.isSecure()){
                                callback.onFail(new SDKError(42004,"请使用客户端模式登录的账号访问"));
                            }else{
                                callback.onFail(new SDKError(41003,"网关密码错误"));
                            }
                        }
                    }
                });
            }else{
                callback.onFail(new SDKError(41005,"网关没有可用的网络"));
            }
        } catch (MidenixConnException e) {
            e.printStackTrace();
            callback.onFail(new SDKError(41005,"网关没有可用的网络"));
            SDKService.getInstance(SDKService.platform).releaseSDK();
        }
    }

    /**
     * Tries gwtcpip1 and then gwtcpip2, each with its own port, and returns the first one the
     * picker can reach. Returns null when both are missing or unreachable.
     */
    private AddressPicker pickAvailableAddress(KLWAddress address){

        if(address.getGwtcpip1()!=null&&smartPicker.isReachable(address.getGwtcpip1(), address.getGwtcpport1())){
            return new AddressPicker(address.getGwtcpip1(), address.getGwtcpport1()) ;
        }else if(address.getGwtcpip2()!=null&&smartPicker.isReachable(address.getGwtcpip2(), address.getGwtcpport2())){
            return new AddressPicker(address.getGwtcpip2(), address.getGwtcpport2()) ;
        }
        return null;
    }

    //新版本网关
    private void newlogin(KLWAddress address, final IActionCallBack callback){
        // With no reachable address, the login fails with 41005 before any communicator is
        // created, so klwcom stays null.
        AddressPicker picker=this.pickAvailableAddress( address);
        if(picker==null){
            callback.onFail(new SDKError(41005,"网关没有可用的网络"));
            return;
        }
        // This communicator authenticates with the gateway's sid and token instead of a password,
        // and it gets 500 ms to start its engine instead of 200.
        KLWCommunicaterV3 commV3=new KLWCommunicaterV3(picker.getHost(), picker.getPort());
        commV3.setSid(address.getSid());
        commV3.setToken(address.getGwtoken());
        klwcom=commV3;
        this.setLog();
        try {
            if(klwcom.connect()){
                // 启动引擎
                klwcom.startEngine();
                // 休息一下，等待引擎工作完毕
                try {Thread.sleep(500);} catch (Exception e) {e.printStackTrace();}

                //登录
                klwcom.login(new ICRMInstructionCallBack(){
                    @Override
                    public void onTimeOut() {
                        if(callback!=null){
                            // Failures here use codes in the 42000 range: 42004 for a timeout and
                            // 42005 for a rejection or no connection.
                            callback.onFail(new SDKError(42004,"连接智能家居系统超时"));
                        }
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("密码校验成功");
                        saveUserInfo();
                        doSometingAfterLogin(callback);
                    }

                    @Override
                    public void onFail() {
                        if(callback!=null)
                            callback.onFail(new SDKError(42005,"连接网关服务器失败"));
                    }
                });
            }else{
                callback.onFail(new SDKError(42005,"到网关服务器没有可用的网络"));
            }
        } catch (MidenixConnException e) {
            e.printStackTrace();
            callback.onFail(new SDKError(42005,"到网关服务器没有可用的网络"));
            SDKService.getInstance(SDKService.platform).releaseSDK();
        }

    }



    /**
     * Runs after a successful gateway login and before the caller hears the result. Caches are
     * loaded first on the calling thread so that the listeners registered next can check them. A
     * failed load is only printed.
     */
    private void doSometingAfterLogin(final IActionCallBack callBack){
        final BackgroudDBService dbService=new BackgroudDBService();
        //加载缓存数据
        try {
            loger.debug("加载缓存数据");
            dbService.loadCaches();
        }catch (Exception e){
            e.printStackTrace();
        }
        loger.debug("准备检查遥控器数据");
        // Static data is synced on its own thread and never awaited, so success can be reported
        // before the sync finishes.
        new Thread(new Runnable(){
            public void run() {
                try{
                    dbService.synStaticDatas();
                    loger.debug("同步遥控器数据完成");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
        loger.debug("异步同步中");
        // Level 1 users and userType 2 users get the full listeners. Listeners are always
        // registered before searchAllSystem, so the gateway's replies to those queries are caught,
        // and success is reported right away.
        if(this.appUser.getLevel()==1||this.appUser.getUserType()==2){
            registerListeners();
            searchAllSystem();
            if(callBack!=null){
                callBack.onSuccess();
            }
        }else if(this.appUser.getLevel()==0&&this.appUser.getUserType()!=2){//子用户
            subuserRegisterListeners();
            searchAllSystem();
            loadSystemInfoFromCloud(new MGDataSyncService.DataSyncListener() {
                @Override
                public void onStart() {
                }
                @Override
                public void onProgress(int gear) {
                }
                @Override
                public void onFinish() {
                    if(callBack!=null){
                        callBack.onSuccess();
                    }
                }
                @Override
                public void onFail(SDKError sdkError) {
                    if(callBack!=null){
                        callBack.onFail(sdkError);
                    }
                }
            });
        }else if(this.appUser.getLevel()==0&&this.appUser.getUserType()==2){
            searchAllSystem();
            if(callBack!=null){
                callBack.onSuccess();
            }
        }

    }

    /**
     * 刷新系统中的设备，查询条件、安防信息、闹钟信息和用电信息
     */
    public void hardRefreshSystem(){
        // Sends four fixed query instructions and a clock search, all asynchronously and without
        // waiting for replies. It differs from searchAllSystem only in its first instruction. With
        // no communicator it does nothing, and any exception is only printed.
        loger.debug("硬刷新系统设备");
        try{
            if(klwcom!=null){
                loger.debug("查询系统设备");
                Instruction command=new Instruction(0xF3,0xD8, 0, 0, 0, 0, 0);
                klwcom.asynSend(command);
                loger.debug("查询系统传感器");
                command=new Instruction(0xF3,0xA8, 0, 0, 0, 0, 0);
                klwcom.asynSend(command);
                loger.debug("查询系统安防信息");
                command=new Instruction(0xF3,0xB4, 0, 0, 0, 0, 0);
                klwcom.asynSend(command);
                loger.debug("查询系统能源信息");
                command=new Instruction(0xF3,0x6E, 0, 0, 0, 0, 0);
                klwcom.asynSend(command);

                loger.debug("查询系统闹钟信息");
                klwcom.searchClocks();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查询系统中的设备，查询条件、安防信息、闹钟信息和用电信息
     */
    public void searchAllSystem(){
        // Sends the same fixed query set without waiting for replies. doSometingAfterLogin calls
        // it after registering listeners, and those listeners store the answers.
        try{
            if(klwcom!=null){
                loger.debug("查询系统设备");
                Instruction command=new Instruction(0xF3,0xA6, 0xFF, 0, 0, 0, 0);//查询条件
                klwcom.asynSend(command);
                loger.debug("查询系统传感器");
                command=new Instruction(0xF3,0xA8, 0, 0, 0, 0, 0);//查询传感器
                klwcom.asynSend(command);

                loger.debug("查询系统安防信息");
                command=new Instruction(0xF3,0xB4, 0, 0, 0, 0, 0);//查询安防传感器
                klwcom.asynSend(command);

                loger.debug("查询系统能源信息");
                command=new Instruction(0xF3,0x6E, 0, 0, 0, 0, 0);//查询能源信息
                klwcom.asynSend(command);

                loger.debug("查询系统闹钟信息");
                klwcom.searchClocks();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * A new sync service is created on every call, and the listener receives its start, progress,
     * finish or failure.
     */
    private void loadSystemInfoFromCloud(MGDataSyncService.DataSyncListener listener ){
        MGDataSyncService dataSyncService=new MGDataSyncService();
        dataSyncService.downloadDataToCloud(listener);
    }

    /**
     * Each listener is registered under a fixed string key. Device, scene, sensor and meter
     * listeners create an entity only when its uid is not already in the session cache, so
     * entities loaded by loadCaches are not created twice. Security and clock listeners handle
     * every add and change, and RGB handles every add.
     */
    private void registerListeners(){
        final BackgroudDBService dbService=new BackgroudDBService();

        klwcom.addDeviceListener("_device_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                // The uid is looked up in the session cache, which loadCaches filled and
                // resetSystem empties. A miss means no entity for this device exists yet.
                Object device=SDKSession.getInstance().getDeviceCache().get(dev.getUid());
                if(device==null){
                    loger.debug("add 1 device "+dev.getUid());
                    dbService.dealAppDevice(dev);//创建设备实体信息
                }
            }
            @Override
            public void onDeviceChange(CRMDevice dev, BufferType type) {
            }
        });

        klwcom.addSceneListener("_scense_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getSceneCache().get(dev.getUid());
                if(device==null){
                    dbService.dealAppScene(dev);//创建主机实体信息
                }
            }
            @Override
            public void onDeviceChange(CRMDevice dev, BufferType type) {
            }
        });

        klwcom.addSensorListener("_sensor_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getSensorCache().get(dev.getUid());
                if(device==null){
                    dbService.dealAppSensor(dev);//创建传感器实体信息
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });

        // Security and clock updates go to the database on both events without any cache check, so
        // every change the gateway reports is written.
        klwcom.addSecurityListener("_security_delegate_db_", new IDeviceListner(){
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealSecurity(crmDevice);
            }
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealSecurity(crmDevice);
            }
        });
        klwcom.addClockListener("_clock_delegate_db_", new IDeviceListner(){
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealClock(crmDevice);
            }
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealClock(crmDevice);
            }
        });

        klwcom.addEnergyListener("_ammeter_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getAmmeterCache().get(dev.getUid());
                if(device==null){
                    dbService.dealAMMeter(dev);
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });
        klwcom.addWaterMeterListener("_water_meter_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getWatermeterCache().get(dev.getUid());
                if(device==null){
                    dbService.dealWaterMeter(dev);
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });

        klwcom.addRGBListener("_rgb_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealRGBDevice(crmDevice);
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });
    }

    /**
     * 子用户的监听器：设备、场景和传感器只做简单的实体更新
     */
    private void subuserRegisterListeners(){
        // Uses the same keys as registerListeners, but devices, scenes and sensors go through the
        // lighter update methods. Security, clock, meter and RGB handling is the same as for full
        // users.
        final BackgroudDBService dbService=new BackgroudDBService();

        klwcom.addDeviceListener("_device_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getDeviceCache().get(dev.getUid());
                if(device==null){
                    dbService.updateAppDevice(dev);//更新最简单的设备实体
                }
            }
            @Override
            public void onDeviceChange(CRMDevice dev, BufferType type) {
            }
        });

        klwcom.addSceneListener("_scense_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getSceneCache().get(dev.getUid());
                if(device==null){
                    dbService.updateAppScene(dev);//更新最简单的主机实体
                }
            }
            @Override
            public void onDeviceChange(CRMDevice dev, BufferType type) {
            }
        });

        klwcom.addSensorListener("_sensor_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getSensorCache().get(dev.getUid());
                // A sensor is stored only when it is missing from the cache and its D2 is from
                // 0x78 to 0x80 inclusive, or exactly 0xC6. For example, 0x7A passes while 0x81
                // does not. The parentheses make the cache check apply to both ranges.
                if(device==null&&(dev.getD2()>=0x78&&dev.getD2()<=0x80||dev.getD2()==0xC6)){
                    dbService.updateAppSensor(dev);//更新传感器
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });

        klwcom.addSecurityListener("_security_delegate_db_", new IDeviceListner(){
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealSecurity(crmDevice);
            }
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealSecurity(crmDevice);
            }
        });
        klwcom.addClockListener("_clock_delegate_db_", new IDeviceListner(){
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealClock(crmDevice);
            }
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealClock(crmDevice);
            }
        });

        klwcom.addEnergyListener("_ammeter_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getAmmeterCache().get(dev.getUid());
                if(device==null){
                    dbService.dealAMMeter(dev);
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });
        klwcom.addWaterMeterListener("_water_meter_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice dev, BufferType type) {
                Object device=SDKSession.getInstance().getWatermeterCache().get(dev.getUid());
                if(device==null){
                    dbService.dealWaterMeter(dev);
                }
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {
            }
        });

        klwcom.addRGBListener("_rgb_delegate_db_", new IDeviceListner(){
            @Override
            public void onAddNewDevice(CRMDevice crmDevice, BufferType bufferType) {
                dbService.dealRGBDevice(crmDevice);
            }
            @Override
            public void onDeviceChange(CRMDevice crmDevice, BufferType bufferType) {

            }
        });
    }


    /**
     * Gives the new communicator the connect listener, and the logger when showLog is true. It
     * must be called after klwcom is assigned, as the three login methods do.
     */
    private void setLog(){
        klwcom.setConnectListener(connectListener);
        if(showLog){
            klwcom.setLogger(loger);
        }
    }

    /**
     * Prints a timestamped line to standard out for debug and to standard error for error. The
     * Throwable arguments are ignored and only the message is printed.
     */
    private ILoger loger=new ILoger(){
        private SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
        private synchronized String now() {
            return sdf.format(new Date());
        }
        @Override
        public void setClass(Object cls) {
        }

        @Override
        public void error(String message) {
            System.err.println(now()+" "+ message);
        }

        @Override
        public void debug(String message) {
            System.out.println(now()+" "+ message);
        }

        @Override
        public void error(String message, Throwable t) {
            System.err.println(now()+" "+ message);
        }

        @Override
        public void debug(String message, Throwable t) {
            System.out.println(now()+" "+ message);
        }
    };

    /**
     * The listener is applied at once when a communicator exists, and to each one connectSystem
     * creates later.
     */
    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
        if(this.klwcom!=null){
            this.klwcom.setConnectListener(connectListener);
        }
    }


    /**
     * Clears the listener both here and on the current communicator, if there is one.
     */
    public void removeConnectListener(){
        this.connectListener = null;
        if(this.klwcom!=null){
            this.klwcom.setConnectListener(null);
        }
    }

    /**
     * Returns false when there is no communicator, for example before login or after releaseSDK.
     * Otherwise the communicator decides.
     */
    public boolean isALiving(){
        if(this.klwcom!=null){
            return  this.klwcom.isALiving();
        }else{
            return false;
        }
    }

}
