/*
 * Debug-token calls against the remote API: each method takes the shared APIService singleton and
 * sends one request, and the result goes to the caller's IRequestCallBack rather than being
 * returned.
 */
package com.midenix.app.sdk.business;

import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.rpc.APIService;

public class MGDebugService {

    public APIService getAPIService(){
        return APIService.getInstance();
    }




    public void getDebugToken(IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiGet("/imagichome/api/v1/debug/getDebugToken",callBack);
    }

    public void createDebugToken(int expried,IRequestCallBack callBack){
        APIService apiService = getAPIService();
        JSONObject js = new JSONObject();

        // The single argument is sent under the key expried, spelled as written, inside the JSON
        // body of the POST.
        js.put("expried",expried);
        apiService.apiJsonPost("/imagichome/api/v1/debug/setDebugtoken",js,callBack);
    }

    public void delDebugToken(IRequestCallBack callBack){
        APIService apiService = getAPIService();
        apiService.apiGet("/imagichome/api/v1/debug/delDebugtoken",callBack);
    }


}
