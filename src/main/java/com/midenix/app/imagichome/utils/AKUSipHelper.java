/*
 * Registers the cached video-doorbell account with AKUPushService and the Belvalix SIP media layer.
 * regSipAccount reads the last user id and that user's cached doorbell credentials from
 * SharedPreferences, drops the old offline-push subscription and initialises the SDK with those
 * credentials. Each later step runs inside the previous step's success callback: login, then
 * getUserInfo, then saving the device list, subscribing offline push with the JPush registration
 * id, and finally building the SIP account in requestReg. Any failure is only logged, and the
 * chain stops at that step.
 */
package com.midenix.app.imagichome.utils;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belvalix.mobile.libcommon.bean.AccountData;
import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.belvalix.mobile.smartplussdk.bean.UserBean;
import com.belvalix.mobile.smartplussdk.service.AKUPushService;
import com.midenix.app.imagichome.utils.SharedPreferencesTools;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;

public class AKUSipHelper {

    /**
     * 注册AKU sip账号
     */
    public void regSipAccount(){

        // The user id selects the per-user "app_conf_" preference file from which both credentials
        // and the device list are read or written below.
        String last_login_user_id = SharedPreferencesTools.getString(TApplication.getContext(), "last_login_user_id", "last_login_user_id", "");
        if (last_login_user_id != null && !last_login_user_id.isEmpty()) {
            Log.d("Bell", "找到缓存的userId=" + last_login_user_id);
        }else{
            Log.d("Bell", "未找到缓存的userId");
            return;
        }
        final String userId = last_login_user_id;

        String cacheUsername = SharedPreferencesTools.getString(TApplication.getContext(), "app_conf_" + userId, "username_bell", null);
        String cachePassword = SharedPreferencesTools.getString(TApplication.getContext(), "app_conf_" + userId, "password_bell", null);
        // Both doorbell credentials must be cached; if either is missing, registration stops
        // before any SDK call is made.
        if(cacheUsername==null || cachePassword==null){
            return;
        }

        //注销之前的推送订阅
        unregPushToken();

        //初始化SDK
        AKUPushService.getInstance().initWithBaseURL(cacheUsername, cachePassword);

        //账号登陆
        AKUPushService.getInstance().login(new IRequestCallBack() {
            @Override
            public void onSuccess(Object xiaomenlock_ret_data) {

                //登陆成功后 ，请求门铃信息
                AKUPushService.getInstance().getUserInfo(new IRequestCallBack() {
                    @Override
                    public void onSuccess(Object xiaomenlock_ret_data) {
                        // Any exception here, such as a missing "user" or "dev_list" key or a SIP
                        // server string without a port in requestReg, is caught and only printed,
                        // so the remaining steps are skipped.
                        try{
                            JSONObject ret = (JSONObject) xiaomenlock_ret_data;
                            UserBean userBean = JSONObject.parseObject(ret.getJSONObject("user").toJSONString(),UserBean.class);
                            Log.e("Bell","可视门铃基础信息:"+userBean.toString());

                            //对门铃信息做持久存储
                            JSONArray dev_list = ret.getJSONArray("dev_list");
                            // The device list is kept as a JSON string under the key "devies" in
                            // the same per-user file.
                            SharedPreferencesTools.putString(TApplication.getContext(), "app_conf_" + userId, "devies", dev_list.toString());

                            //注册
                            regPushToken();

                            //注册SIP账号
                            requestReg(userBean);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFail(SDKError sdkError) {
                        Log.e("Bell","可视门铃获取用户信息失败:"+sdkError.getMessage());
                    }
                });
            }

            @Override
            public void onFail(SDKError sdkError) {
                Log.e("Bell","可视门铃登录失败 "+sdkError.getMessage());

            }
        });
    }

    /**
     * Subscribes this device's JPush registration id for doorbell offline notifications; the
     * outcome is only logged.
     */
    protected void regPushToken(){
        String registerId = JPushInterface.getRegistrationID(TApplication.getContext());
        System.out.println("注册可视门铃离线推送 registerId=>"+registerId);
        AKUPushService.getInstance().subscribeOfflinePush(registerId, new IRequestCallBack() {
            @Override
            public void onSuccess(Object xiaomenlock_ret_data) {
                Log.d("Bell","订阅可视门铃离线通知成功");
            }

            @Override
            public void onFail(SDKError sdkError) {
                Log.d("Bell","订阅可视门铃离线通知失败:"+sdkError.getMessage());
            }
        });
    }

    /**
     * Both outcomes are ignored, and callers continue without waiting, so the unsubscribe may
     * finish after the later steps of regSipAccount begin.
     */
    public void unregPushToken(){
        String registerId = JPushInterface.getRegistrationID(TApplication.getContext());
        AKUPushService.getInstance().unsubscribeOfflinePush(registerId, new IRequestCallBack() {
            @Override
            public void onSuccess(Object xiaomenlock_ret_data) {
            }
            @Override
            public void onFail(SDKError sdkError) {
            }
        });
    }



    /**
     * 注册sip账号
     * @param bean
     */
    protected void requestReg(UserBean bean){

        // Any existing SIP account is cleared first, so only the account built here stays
        // configured.
        Context ctx = TApplication.getContext();
        MediaManager.getInstance(ctx).cleanSIPAccount();
        AccountData data = new AccountData();
        data.stringMap.put("UserName", bean.getUser_sip());
        data.stringMap.put("RegName", bean.getUser_sip());
        data.stringMap.put("DisplayName", bean.getDisplay_name());
        data.stringMap.put("Password", bean.getSip_passwd());

        String[] serverInfo = bean.getSip_server().split(":");
          data.stringMap.put("RegServerIP", serverInfo[0]);
          data.stringMap.put("RegServerPort", serverInfo[1]);

          // The account always takes slot 0 with its line enabled, so each registration replaces
          // the same account.
          data.accountId = 0;
          data.isLineEnabled = true;
          MediaManager.getInstance(ctx).setSIPAccount(data, ctx.getString(R.string.intercom_rps_base), "YOUR_APP_KEY");
        }

}
