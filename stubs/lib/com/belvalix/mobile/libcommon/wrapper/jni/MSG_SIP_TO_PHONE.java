/*
 * Stand-in for the native SIP engine library of the intercom (SWIG enum com.belvalix.mobile.libcommon.wrapper.jni.MSG_SIP_TO_PHONE).
 * Messages the engine sends to the app through ICbMobileIpc.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class MSG_SIP_TO_PHONE {
    public static final int MSG_S2P_LINE_STATUS = 513;
    public static final int MSG_S2P_CALL_INCOMING = 514;
    public static final int MSG_S2P_CALL_ESTABLISHED = 515;
    public static final int MSG_S2P_CALL_FINISHED = 516;
}
