/*
 * What the intercom SDK reports to the app: established calls and monitors (SipMessageHandler),
 * line states, incoming and finished calls (CbMobileIpc) and finished monitors (RtspcWrap).
 */
package com.belvalix.mobile.libcommon.exp;

import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;

public interface ISipMessageListener {
    void sipMessageEstablishedCall(CallDataBean callDataBean);

    void rtspMessageEstablishedMonitor(int monitorId, SurfaceViewsParams surfaceViewsParams);

    void sipMessageIncomingCall(CallDataBean callDataBean);

    void sipMessageHungupCall(int callId, String reason);

    void sipMessageLineStatus(int line, int state);

    void rtspMessageFinishedMonitor(int monitorId);
}
