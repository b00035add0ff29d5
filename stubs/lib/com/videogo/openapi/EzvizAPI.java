/*
 * Stand-in for the Ezviz open SDK's com.videogo.openapi.EzvizAPI: the address of the Ezviz open
 * API and the form POST that the SDK makes to it. The address is a setting: EZOpenSDK.initLib
 * takes the app's string resource "ezviz_api_base" (this machine's Ezviz stand-in, served by the
 * cloud stand-in), and setServerUrl replaces it (tests point it at 127.0.0.1 and the stand-in's
 * port). A reply is {"code":"200","msg":...,"data":...}; any other code is thrown as a
 * BaseException with the error code 100000 + code (so the API's 10001, token not valid, becomes
 * the SDK's 110001, on which the app fetches a new token). Network failures are thrown with
 * NET_ERROR.
 */
package com.videogo.openapi;

import com.videogo.exception.BaseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class EzvizAPI {

    public static final int NET_ERROR = 120002;

    private static final EzvizAPI INSTANCE = new EzvizAPI();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .build();
    private volatile String apiUrl;

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /** authUrl (the web login page of the real SDK) is not used. */
    public void setServerUrl(String apiUrl, String authUrl) {
        this.apiUrl = apiUrl;
    }

    public String getServerUrl() {
        return apiUrl;
    }

    JSONObject post(String path, Map<String, String> form) throws BaseException {
        if (apiUrl == null) {
            throw new BaseException("Ezviz API address not set", NET_ERROR);
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (e.getValue() != null) {
                body.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(apiUrl + path).post(body.build()).build();
        String text;
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new BaseException("HTTP " + response.code(), NET_ERROR);
            }
            text = response.body().string();
        } catch (IOException e) {
            throw new BaseException(e.toString(), NET_ERROR);
        }
        try {
            JSONObject json = new JSONObject(text);
            String code = json.optString("code");
            if (!"200".equals(code)) {
                int errorCode;
                try {
                    errorCode = 100000 + Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    errorCode = NET_ERROR;
                }
                throw new BaseException(json.optString("msg"), errorCode);
            }
            return json;
        } catch (JSONException e) {
            throw new BaseException("bad reply: " + e.getMessage(), NET_ERROR);
        }
    }
}
