/*
 * Decodes passwords that the SDK stored with SDKSecurity.encode; empty or undecodable gives "".
 */
package com.midenix.smartlifelibrary.utils;

import com.midenix.app.sdk.security.SDKSecurity;

public class UserUtil {
    public static String decodePwd(String pwd) {
        if (pwd == null || pwd.length() == 0) {
            return "";
        }
        try {
            String s = SDKSecurity.decode(pwd);
            return s == null ? "" : s;
        } catch (Exception e) {
            return "";
        }
    }
}
