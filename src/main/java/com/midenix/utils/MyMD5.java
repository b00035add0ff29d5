package com.midenix.utils;

/** MD5 as the callers reach it: an instance whose encrypt is MD5.getMD5. */
public class MyMD5 extends MD5 {
    private static final MyMD5 INSTANCE = new MyMD5();

    public static MyMD5 getInstance() {
        return INSTANCE;
    }

    public String encrypt(String info, int length) throws java.io.UnsupportedEncodingException {
        return getMD5(info, length);
    }
}
