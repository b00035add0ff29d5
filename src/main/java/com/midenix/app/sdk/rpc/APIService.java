/*
 * Sends HTTP requests through OkGo to a base URL held by one shared APIService instance, and turns
 * the JSON replies into IRequestCallBack results. The private doGet and doPost, and the public
 * doPostJson, build the full URL, parse the reply body with fastjson, and pass the whole object on
 * only when it has a "code" key. The public apiGet, apiPost and apiJsonPost then unwrap that
 * reply: code 0 yields its "data" value, and code 403 triggers login with the stored user name and
 * password followed by one repeat of the same request. Any other code becomes an SDKError. The
 * credentials come from initWithBaseURL or login, so one of them must run before a 403 can be
 * recovered.
 */
package com.midenix.app.sdk.rpc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class APIService {

    /**
     * Created lazily by getInstance and then shared by every caller, so baseURL and the
     * credentials below are global to the SDK.
     */
    private static APIService apiService;
    /**
     * Prefix joined to every relative url by plain string concatenation. It keeps this default
     * until initWithBaseURL replaces it.
     */
    private String baseURL = "https://server.example";
    /**
     * Stored by initWithBaseURL and by login. It is read only when a reply carries code 403, to
     * sign in again before the retry.
     */
    private String userName;
    private String password;

    /**
     * Private, so instances come only from getInstance.
     */
    private APIService(){

    }

    // 初始化 url
    public void initWithBaseURL(String baseURL, String userName, String password){
        // Replaces the base URL and the credentials together, and requests started afterwards use
        // the new base. Nothing signs in here, so the credentials are first sent when login runs
        // or when a 403 forces a re-login.
        this.baseURL = baseURL;
        this.userName = userName;
        this.password = password;
    }

    public String getBaseURL(){
        return this.baseURL;
    }

    public static APIService getInstance(){
        // The first call creates the instance, and every later call returns that same object.
        if(null==apiService){
            apiService = new APIService();
        }
        return apiService;
    }

    /**
     * 请求接口
     * @param url
     * @param callBack
     */
    public void apiGet(final String url,final IRequestCallBack callBack){

        // Transport failures, and replies without "code", arrive from doGet in onFail below and
        // are passed through unchanged.
        doGet(url, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Any reply reaching this point already has a "code" key, because doGet fails
                // replies without one.
                JSONObject jsonObject = (JSONObject) data ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    // Only code 0 counts as success, and the caller receives the "data" value
                    // rather than the whole reply. For example, {"code":0,"data":[...]} hands the
                    // array to callBack.onSuccess. Code 403, equal to
                    // ServerSystemErrorHelper.AUTHORIZATION_FAIL, starts the re-login path.
                    if(code==0){
                        callBack.onSuccess(jsonObject.get("data"));
                    }else if(code == 403){
                        //验证失败，重新登录后再次请求
                        login(userName, password, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                                // After a successful login, the same url is requested exactly once
                                // more, and this inner reply is final. A second 403 goes to onFail
                                // with code 403 instead of starting another login, so the retry
                                // cannot loop.
                                doGet(url, new IRequestCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        JSONObject jsonObject = (JSONObject) data ;
                                        if(jsonObject.get("code")!=null){
                                            int code = jsonObject.getInteger("code");
                                            if(code==0){
                                                callBack.onSuccess(jsonObject.get("data"));
                                            }else{
                                                // On the retry path, a non-zero code keeps its
                                                // number but carries a fixed message.
                                                callBack.onFail(new SDKError(code,"请求接口异常"));
                                            }
                                        }else{
                                            callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求接口异常"));
                                        }
                                    }

                                    @Override
                                    public void onFail(SDKError sdkError) {
                                        // A transport failure of the retry is reported as FAIL
                                        // with a fixed message, replacing the error that doGet
                                        // produced.
                                        callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求接口异常"));
                                    }
                                });
                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                // If signing in fails, the caller receives login's error, such as
                                // the sign-in code with the server's "error" text, and the
                                // original request is not repeated.
                                callBack.onFail(sdkError);
                            }
                        });
                    }else{
                        // Codes other than 0 and 403 fail at once with the reply's "error" text.
                        callBack.onFail(new SDKError(code,jsonObject.getString("error")));
                    }
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                callBack.onFail(sdkError);
            }
        });

    }

    /**
     * 请求接口
     * @param url
     * @param params
     * @param callBack
     */
    public void apiPost(final String url,final HttpParams params,final IRequestCallBack callBack){

        // Follows the same flow as apiGet, except that failure messages come from the reply's
        // "error" field and the same HttpParams object is sent again on the retry.
        doPost(url, params, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONObject jsonObject = (JSONObject) data ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    // Read before the code is checked. It stays null when the reply has no "error"
                    // key, so the SDKError may then carry a null message.
                    String errorMsg = jsonObject.getString("error");
                    if(code==0){
                        callBack.onSuccess(jsonObject.get("data"));
                    }else if(code == 403){
                        //验证失败，重新登录后再次请求
                        login(userName, password, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                                // The retry after login reuses url and params unchanged, and a
                                // second 403 ends in onFail rather than another login.
                                doPost(url, params, new IRequestCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        JSONObject jsonObject = (JSONObject) data ;
                                        if(jsonObject.get("code")!=null){
                                            int code = jsonObject.getInteger("code");
                                            String errorMsg = jsonObject.getString("error");
                                            if(code==0){
                                                callBack.onSuccess(jsonObject.get("data"));
                                            }else{
                                                callBack.onFail(new SDKError(code,errorMsg));
                                            }
                                        }else{
                                            callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求接口异常"));
                                        }
                                    }

                                    @Override
                                    public void onFail(SDKError sdkError) {
                                        // Unlike apiGet, a failed retry passes doPost's error
                                        // through unchanged.
                                        callBack.onFail(sdkError);
                                    }
                                });
                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                callBack.onFail(sdkError);
                            }
                        });
                    }else{
                        callBack.onFail(new SDKError(code,errorMsg));
                    }
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                callBack.onFail(sdkError);
            }
        });

    }

    /**
     * 请求接口
     * @param url
     * @param params
     * @param callBack
     */
    public void apiJsonPost(final String url,final Object params,final IRequestCallBack callBack){

        // Mirrors apiPost with a JSON body. doPostJson serializes params anew on each attempt, so
        // the retried body reflects the object's state at the time of the retry.
        doPostJson(url, params, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONObject jsonObject = (JSONObject) data ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    String errorMsg = jsonObject.getString("error");
                    if(code==0){
                        callBack.onSuccess(jsonObject.get("data"));
                    }else if(code == 403){
                        //验证失败，重新登录后再次请求
                        login(userName, password, new IRequestCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                                // Only one retry is made, and only after a successful login.
                                doPostJson(url, params, new IRequestCallBack() {
                                    @Override
                                    public void onSuccess(Object data) {
                                        JSONObject jsonObject = (JSONObject) data ;
                                        if(jsonObject.get("code")!=null){
                                            int code = jsonObject.getInteger("code");
                                            String errorMsg = jsonObject.getString("error");
                                            if(code==0){
                                                callBack.onSuccess(jsonObject.get("data"));
                                            }else{
                                                callBack.onFail(new SDKError(code,errorMsg));
                                            }
                                        }else{
                                            callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求接口异常"));
                                        }
                                    }

                                    @Override
                                    public void onFail(SDKError sdkError) {
                                        callBack.onFail(sdkError);
                                    }
                                });
                            }

                            @Override
                            public void onFail(SDKError sdkError) {
                                callBack.onFail(sdkError);
                            }
                        });
                    }else{
                        callBack.onFail(new SDKError(code,errorMsg));
                    }
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                callBack.onFail(sdkError);
            }
        });

    }


    private static JSONObject parseObject(String body){
        try {
            Object parsed = JSON.parse(body);
            return parsed instanceof JSONObject ? (JSONObject) parsed : new JSONObject();
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    private void doGet(final String url, final IRequestCallBack callBack){
        GetRequest<String> request = OkGo.get(baseURL + url);
        // Tagging with the singleton gives every request the same OkGo tag, so they can be
        // cancelled together through it.
        request.tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The whole body is parsed as JSON before the "code" check; a body that is not a
                // JSON object is treated as a reply without "code".
                JSONObject jsonObject = parseObject(response.body().toString()) ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    // The full reply is forwarded, not just "data", and interpreting the code is
                    // left to the caller.
                    callBack.onSuccess(jsonObject);
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // HTTP-level errors carry OkGo's response message, with code FAIL (-1).
                callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL, response.message()));
            }
        });


    }

    private void doPost(String url, HttpParams params, final IRequestCallBack callBack){

        PostRequest<String> request = OkGo.post(baseURL + url);
        // params are sent as the request's form parameters.
        request.tag(this).params(params).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = parseObject(response.body().toString()) ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    callBack.onSuccess(jsonObject);
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // HTTP-level errors here get a fixed message, instead of the response message that
                // doGet uses.
                callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
            }
        });



    }

    /**
     * Public, unlike doGet and doPost. Called directly, it hands back the whole reply object
     * without unwrapping "data" or retrying on 403.
     */
    public void doPostJson(String url, Object params, final IRequestCallBack callBack){
        // Writes the full URL to standard output on every call.
        System.out.println("post json url:" + baseURL + url);

        PostRequest<String> request = OkGo.post(baseURL + url);
        // params is turned into a JSON string by fastjson and sent as the request body.
        request.tag(this).upJson(JSONObject.toJSONString(params)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                JSONObject jsonObject = parseObject(response.body().toString()) ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    callBack.onSuccess(jsonObject);
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On error, the response body is printed before a generic FAIL is reported.
                System.out.println(response.body());
                callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求数据异常"));
            }
        });

    }

    /**
     * The credentials are stored before the request is sent, so the 403 retry path uses them even
     * if this sign-in fails.
     */
    public void login(String userName, String password, final IRequestCallBack callBack){
        this.userName = userName;
        this.password = password;
        HttpParams params = new HttpParams();
        params.put("username",userName);
        params.put("password",password);
        // Sends username and password as form parameters to the sign-in path through doPost.
        doPost("/imagichome/security/signin", params, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONObject jsonObject = (JSONObject) data ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    if(code==0){
                        // On code 0, the whole reply object is passed on, not its "data" value.
                        callBack.onSuccess(jsonObject);
                    }else{
                        String errorMsg = jsonObject.getString("error");
                        // A non-zero code fails with the server's "error" text as the message.
                        callBack.onFail(new SDKError(code,errorMsg));
                    }
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求服务器异常"));
                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                callBack.onFail(sdkError);
            }
        });

    }

    /**
     * Sends a GET to the sign-out path. The stored credentials stay in place, so a later 403 still
     * signs in again with them.
     */
    public void logout(final IRequestCallBack callBack){

        doGet("/imagichome/security/signout", new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONObject jsonObject = (JSONObject) data ;
                if(jsonObject.get("code")!=null){
                    int code = jsonObject.getInteger("code");
                    if(code==0){
                        callBack.onSuccess(jsonObject);
                    }else{
                        String errorMsg = jsonObject.getString("error");
                        callBack.onFail(new SDKError(code,errorMsg));
                    }
                }else{
                    callBack.onFail(new SDKError(ServerSystemErrorHelper.FAIL,"请求服务器异常"));
                }
            }

            @Override
            public void onFail(SDKError sdkError) {
                callBack.onFail(sdkError);
            }
        });

    }


}
