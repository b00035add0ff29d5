/*
 * Handles a successful SIP server list response. The body is decrypted with a key derived from the
 * client ID, parsed as JSON, and accepted only when "result" is 0. Failures are reported to the
 * StringHandler as text. On success nothing is sent to the handler; instead, the raw response and
 * the account held by the MediaManager callback are saved.
 */
package com.belvalix.mobile.libcommon.http.repository;

import com.belvalix.mobile.libcommon.model.media.MediaManager;
import com.android.volley.Response;
import com.valmeVan.AuthUtils;
import com.valmeVan.ConfigPrefs;
import com.valmeVan.NetUtils;
import com.valmeVan.SipSettings;
import com.valmeVan.StringHandler;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http get sip主机列表监听
 */
public final class SipServerListListener implements Response.Listener {
    public final String clientId;
    public final StringHandler listener;

    public SipServerListListener(String clientId, StringHandler listener) {
        this.clientId = clientId;
        this.listener = listener;
    }
    @Override
    public void onResponse(Object response) {
        String res = (String) response;
        try {
            // The key is the hex form of the MD5 of clientId; if MD5 is unavailable, the plain
            // clientId is used.
            String key = clientId;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] bytes = digest.digest(key.getBytes());
                key = NetUtils.toHex(bytes);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            res = AuthUtils.decrypt(res, key);
            // A null from decrypt means the body could not be decrypted.
            if (res == null) {
                listener.handle("phrase failed");
                return;
            }

            JSONObject jsonObject = new JSONObject(res);
            // getInt and getString throw JSONException when either field is missing, which is
            // handled by the catch below.
            int result = jsonObject.getInt("result");
            String msg = jsonObject.getString("message");
            if (result != 0) {
                listener.handle("auth failed with " + msg);
                return;
            }
            // on success the listener is MediaManager's callback; the raw response is stored
            MediaManager.SipServerListCallback callback = (MediaManager.SipServerListCallback) listener;
            // The encrypted response, not the decrypted text, is saved; the cast above throws
            // ClassCastException for any other handler type, and this catch does not handle it.
            ConfigPrefs.setConfig(callback.mediaManager.context, "available_sip_server_address", (String) response);
            SipSettings.getInstance(callback.mediaManager.context).saveAccount(callback.account);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.handle("phrase failed");
        }
    }
}
