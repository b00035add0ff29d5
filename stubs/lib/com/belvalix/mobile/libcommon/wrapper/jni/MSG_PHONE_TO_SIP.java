/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.MSG_PHONE_TO_SIP).
 * Messages the app queues for the engine (the account id rides above sipConstants.MSG_ACCOUNT_ID_BITOFFSET).
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class MSG_PHONE_TO_SIP {
    public static final int MSG_P2S_INVITE = 257;
    public static final int MSG_P2S_ANSWER = 258;
    public static final int MSG_P2S_HANGUP = 259;
    public static final int MSG_P2S_NETWORK_CHANGED = 260;
    public static final int MSG_P2S_CONFIG_CHANGED = 261;
}
