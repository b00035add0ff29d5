/*
 * Stand-in for the native SIP engine library of the intercom (director base ICbMobileIpc).
 * The engine reports line states and call events here (MSG_SIP_TO_PHONE); the app overrides it.
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class ICbMobileIpc {
    public int onMessage(int msgId, int wParam, int lParam, CALL_DATA data) {
        return 0;
    }
}
