package com.midenix.app.sdk.security;

import com.vallefen.security.ase.BackAES;

public class SDKSecurity {
    private static final String SDKKEY = "SDK_KEY_PLACEHOLDER";

    public static String encode(String text) throws Exception {
        return new String(BackAES.encrypt(text,SDKKEY,0));
    }

    public static String decode(String text) throws Exception {
        return BackAES.decrypt(text,SDKKEY,0);
    }
}
