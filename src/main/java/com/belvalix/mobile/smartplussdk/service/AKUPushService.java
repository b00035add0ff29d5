package com.belvalix.mobile.smartplussdk.service;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.callback.IRequestCallBack;

/**
 * The intercom cloud as the subscribed family member sees it (its own credentials and login):
 * user info with the SIP account and door stations, and offline push subscriptions.
 */
public class AKUPushService extends AKUService {
    private static AKUPushService pushInstance;

    public static synchronized AKUPushService getInstance() {
        if (pushInstance == null) {
            pushInstance = new AKUPushService();
        }
        return pushInstance;
    }

    public void subscribeOfflinePush(String pushToken, IRequestCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("token", pushToken);
        post("/api/push/subscribe", body, callBack);
    }

    public void unsubscribeOfflinePush(String pushToken, IRequestCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("token", pushToken);
        post("/api/push/unsubscribe", body, callBack);
    }
}
