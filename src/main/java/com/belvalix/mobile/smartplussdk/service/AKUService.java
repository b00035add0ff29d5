/*
 * A single shared instance sends every request through get or post into send. send resolves the
 * base address, adds the held token as the Authorization header, enqueues the OkHttp call and
 * unwraps the result envelope before posting the outcome to the main looper. The credentials and
 * token are instance state shared by all calls, so initWithBaseURL has to come before login, and
 * login has to succeed before later requests carry a token. The base address is static and stays
 * cached once it has been read from resources.
 */
package com.belvalix.mobile.smartplussdk.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midenix.app.imagichome.R;
import com.midenix.app.sdk.SDKApplication;
import com.midenix.app.sdk.callback.IRequestCallBack;
import com.midenix.app.sdk.callback.SDKError;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client of the intercom cloud for the doorbell admin account: log in, family members.
 * Every answer is {"result":0,"message":..,"data":..}; a nonzero result or a failed request comes
 * back as SDKError. Callbacks run on the main thread. The cloud's address is the setting
 * intercom_cloud_base (or setBaseURL).
 */
public class AKUService {
    /**
     * Content type of every post body, which is the fastjson text of the JSONObject.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static AKUService instance;
    /**
     * Shared by all callers and null until setBaseURL or the first getBaseURL with a context fills
     * it.
     */
    private static String baseURL;

    /**
     * Both timeouts are 10 seconds; a request that exceeds them reaches onFailure and ends as the
     * generic -1 error.
     */
    protected final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected String account;
    protected String password;
    /**
     * Null until a login answer carries a token; while it is null, requests go out without an
     * Authorization header.
     */
    protected String token;

    /**
     * Synchronized so concurrent first calls cannot create two instances with separate tokens.
     */
    public static synchronized AKUService getInstance() {
        if (instance == null) {
            instance = new AKUService();
        }
        return instance;
    }

    public static void setBaseURL(String url) {
        baseURL = url;
    }

    public static String getBaseURL() {
        // The resource is read only when nothing is cached and a context exists; otherwise null is
        // returned and send fails at once.
        if (baseURL == null && SDKApplication.getContext() != null) {
            baseURL = SDKApplication.getContext().getString(R.string.intercom_cloud_base);
        }
        return baseURL;
    }

    /**
     * Takes the credentials that login sends; the token of an earlier login is dropped.
     */
    public void initWithBaseURL(String account, String password) {
        this.account = account;
        this.password = password;
        // Clearing the token means requests after a re-init carry no Authorization header until
        // login succeeds again.
        this.token = null;
    }

    public void login(IRequestCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("passwd", password);
        post("/api/login", body, new IRequestCallBack() {
            @Override
            public void onSuccess(Object data) {
                JSONObject result = (JSONObject) data;
                // The token is stored before the caller is told, so the caller's onSuccess can
                // issue authorised requests right away; an answer without a token leaves it null
                // and is reported as a -1 failure.
                token = result == null ? null : result.getString("token");
                if (token == null) {
                    callBack.onFail(new SDKError(-1, "login failed"));
                } else {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(SDKError error) {
                // A failed request leaves any earlier token untouched.
                callBack.onFail(error);
            }
        });
    }

    public void getUserInfo(IRequestCallBack callBack) {
        get("/api/user_info", callBack);
    }

    public void getFamilymembers(IRequestCallBack callBack) {
        get("/api/family_members", callBack);
    }

    public void addFamilyMember(String account, String firstName, String lastName, IRequestCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("account", account);
        body.put("first_name", firstName);
        body.put("last_name", lastName);
        post("/api/family_members/add", body, callBack);
    }

    public void delFamilyMember(String id, IRequestCallBack callBack) {
        JSONObject body = new JSONObject();
        body.put("id", id);
        post("/api/family_members/delete", body, callBack);
    }

    protected void get(String path, IRequestCallBack callBack) {
        send(new Request.Builder().get(), path, callBack);
    }

    protected void post(String path, JSONObject body, IRequestCallBack callBack) {
        // Only the body is set here; the URL and header are added in send.
        send(new Request.Builder().post(RequestBody.create(JSON_TYPE, body.toJSONString())), path, callBack);
    }

    private void send(Request.Builder builder, String path, IRequestCallBack callBack) {
        String base = getBaseURL();
        if (base == null) {
            // This failure is delivered at once on the calling thread, not posted to the main
            // thread like the others.
            callBack.onFail(new SDKError(-1, "no intercom cloud address"));
            return;
        }
        if (token != null) {
            // The token is sent as is, with no scheme prefix.
            builder.header("Authorization", token);
        }
        // The address is a plain concatenation, so the base must not end in a slash when paths
        // start with one.
        client.newCall(builder.url(base + path).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The IOException detail is dropped; the caller only sees code -1 with a fixed
                // message.
                mainHandler.post(() -> callBack.onFail(new SDKError(-1, "请求服务器异常")));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text;
                try {
                    text = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    mainHandler.post(() -> callBack.onFail(new SDKError(-1, "请求服务器异常")));
                    return;
                } finally {
                    // The finally block closes the response on both paths; the text has already
                    // been read out by then.
                    response.close();
                }
                JSONObject json;
                try {
                    // Text that is not a JSON object, such as an array or malformed input, throws
                    // here and is treated like a null result.
                    json = JSON.parseObject(text);
                } catch (RuntimeException e) {
                    json = null;
                }
                if (json == null) {
                    mainHandler.post(() -> callBack.onFail(new SDKError(-1, "请求数据异常")));
                } else if (json.getIntValue("result") != 0) {
                    // The message may be null when the answer has none; both values are copied
                    // into final locals for the posted lambda.
                    final String message = json.getString("message");
                    final int code = json.getIntValue("result");
                    mainHandler.post(() -> callBack.onFail(new SDKError(code, message)));
                } else {
                    // data can be an object, an array, a primitive or null, and is passed through
                    // as is.
                    final Object data = json.get("data");
                    mainHandler.post(() -> callBack.onSuccess(data));
                }
            }
        });
    }
}
