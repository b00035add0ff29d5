/*
 * Exposes a fixed library version string and its description through instance getters.
 */
package com.midenix.utils;

public class Version {
    private static String VERSION = "2.1.1";
    private static String descr = "从2.1.1开始支持AIUI语音对话指令的监控";
    
    public String getVersion(){
        return VERSION;
    }

    public String getVersionDescription(){
        return descr;
    }
}
