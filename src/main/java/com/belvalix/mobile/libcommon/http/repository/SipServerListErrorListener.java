/*
 * Volley error callback for the SIP server list request that passes the error's text to the
 * caller's StringHandler.
 */
package com.belvalix.mobile.libcommon.http.repository;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valmeVan.StringHandler;

/**
 * http get sip主机列表错误监听
 */
public final class SipServerListErrorListener implements Response.ErrorListener {
    public final StringHandler listener;

    public SipServerListErrorListener(StringHandler listener) {
        this.listener = listener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The same handler also receives failure messages from the success path, so it gets plain
        // strings in both cases.
        listener.handle(volleyError.toString());
    }
}
