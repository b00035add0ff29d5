/*
 * Doorbell calls for the administrator and for sub-users against the remote API: each method takes
 * the APIService singleton and sends one request, a GET for the admin info and a JSON POST for the
 * rest, with results delivered through the IRequestCallBack.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.rpc.APIService;

public class MGDoorBellService {

    public APIService getAPIService(){
        return APIService.getInstance();
    }


    public void getAdminInfo(IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiGet("/imagichome/api/v1/bell/admin/info",callBack);
    }

    public void bindingAdminInfo(JSONObject js,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        // The binding and unbinding calls send the caller's JSONObject unchanged as the body; its
        // fields are not checked here.
        apiService.apiJsonPost("/imagichome/api/v1/bell/admin/binding",js,callBack);
    }

    public void unbindingAdminInfo(JSONObject js,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiJsonPost("/imagichome/api/v1/bell/admin/unbinding",js,callBack);
    }


    public void getSubInfo(int userid,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        JSONObject js = new JSONObject();
        // Unlike the admin lookup, sub-user info is a POST whose body holds only the userid.
        js.put("userid",userid);
        apiService.apiJsonPost("/imagichome/api/v1/bell/sub/info",js,callBack);
    }

    public void bindingSubInfo(JSONObject js,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiJsonPost("/imagichome/api/v1/bell/sub/binding",js,callBack);
    }

    public void unbindingSubInfo(JSONObject js,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiJsonPost("/imagichome/api/v1/bell/sub/unbinding",js,callBack);
    }


}
