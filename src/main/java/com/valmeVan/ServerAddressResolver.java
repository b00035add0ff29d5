/*
 * Reads the SIP server list out of the stored RPS answer: {"result":0,"message":..,
 * "sip_server_list":["host:port",..]}, ciphered as AuthUtils opens it.
 */
package com.valmeVan;

import org.json.JSONObject;

public final class ServerAddressResolver {
    /**
     * Returns the list as text, or null when the answer cannot be opened or holds no list.
     */
    public static String resolve(String storedResponse, String md5HexClientId) {
        String plain = AuthUtils.decrypt(storedResponse, md5HexClientId);
        if (plain == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(plain);
            return json.has("sip_server_list") ? json.get("sip_server_list").toString() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
