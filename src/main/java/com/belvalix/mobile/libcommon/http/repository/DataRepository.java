/*
 * Process-wide singleton that sends the HTTP GET for the SIP server list through a Volley request
 * queue created on first use. The response goes to SipServerListListener, which decrypts and
 * checks it, or to SipServerListErrorListener; both report back to the caller's StringHandler.
 */
package com.belvalix.mobile.libcommon.http.repository;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.valmeVan.StringHandler;

public class DataRepository {
    public static final DataRepository INSTANCE = new DataRepository();

    private RequestQueue mRequestQueue;

    /**
     * Synchronized so that concurrent first calls create only one queue; the application context
     * is preferred so the queue does not keep a shorter-lived context alive.
     */
    private synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            Context appContext = context.getApplicationContext();
            mRequestQueue = Volley.newRequestQueue(appContext != null ? appContext : context);
        }
        return mRequestQueue;
    }

    public static DataRepository getInstance() {
        return INSTANCE;
    }

    /**
     *  获取在线sip主机
     * @param context   上下文
     * @param baseUrl   主机根路径
     * @param clientId  用户ID
     * @param listener  监听
     */
    public void getSipServerList(Context context , String baseUrl, String clientId, StringHandler<String> listener) {
        // Invalid input is reported to the listener as a message string rather than thrown.
        if (context == null || TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(clientId)) {
            listener.handle("params is invalid!");
            return;
        }

        RequestQueue requestQueue = getRequestQueue(context);

        // For example, base "h" and id "42" give "h/get_sipserver_list?client_id=42".
        String url = String.format("%s/get_sipserver_list?client_id=%s", baseUrl, clientId);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new SipServerListListener(clientId, listener),
                new SipServerListErrorListener(listener));
        // The success listener also receives clientId, because it derives the decryption key from
        // it.
        requestQueue.add(stringRequest);
    }
}
