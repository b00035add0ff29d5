/*
 * Callback of the RTSP client. An established monitor goes to SipMessageHandler as what 2 with a
 * MonitorDataWrap; a finished one is reported to the ISipMessageListener.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import android.os.Message;

import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.IRtspcCb;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.MONITOR_DATA;
import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.RTSPC_WRAP_RECV_MSG;
import com.valmeVan.ConfigHolder;
import com.valmeVan.Marker;
import com.valmeVan.SipMessageManager;

public class RtspcWrap extends IRtspcCb {
    public static RtspcWrap instance = null;
    /**
     * Supplies the handler and listener; onMessage returns -1 while it is null.
     */
    public SipMessageManager manager = null;

    public static synchronized RtspcWrap getInstance() {
        if (instance == null) {
            instance = new RtspcWrap();
        }
        return instance;
    }

    /**
     * Only a ConfigHolder carries a SipMessageManager; any other marker, including null, gets -1
     * and the manager is kept.
     */
    public int setRtspMessageListener(Marker marker) {
        if (!(marker instanceof ConfigHolder)) {
            return -1;
        }
        manager = ((ConfigHolder) marker).settings;
        return 0;
    }

    @Override
    public int onMessage(int msgId, long wParam, long lParam, MONITOR_DATA data) {
        // Read once so one message sees a single manager.
        SipMessageManager m = manager;
        if (m == null) {
            Log.e("rtsp message without a listener");
            return -1;
        }
        // An established monitor is passed on only when it has data and a handler exists;
        // otherwise it is dropped silently.
        if (msgId == RTSPC_WRAP_RECV_MSG.RTSPC_WRAP_RECV_MSG_MONITOR_ESTABLISHED && data != null && m.handler != null) {
            Message msg = m.handler.obtainMessage(2, new MonitorDataWrap(data));
            m.handler.sendMessage(msg);
        } else if (msgId == RTSPC_WRAP_RECV_MSG.RTSPC_WRAP_RECV_MSG_MONITOR_FINISHED && m.messageListener != null) {
            // The id arrives as a long and is narrowed to the int the listener takes.
            m.messageListener.rtspMessageFinishedMonitor((int) wParam);
        }
        return 0;
    }
}
