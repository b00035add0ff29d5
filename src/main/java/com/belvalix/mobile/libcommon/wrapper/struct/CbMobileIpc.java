/*
 * IPC callback of the SIP engine. An established call goes to SipMessageHandler as what 1 (arg1 the
 * call id, obj the CALL_DATA), which starts the media. Line states, incoming calls and finished
 * calls are reported to the ISipMessageListener; a finished call first stops its ringing and media.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import android.os.Message;

import com.belvalix.mobile.libcommon.bean.CallDataBean;
import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.CALL_DATA;
import com.belvalix.mobile.libcommon.wrapper.jni.ICbMobileIpc;
import com.belvalix.mobile.libcommon.wrapper.jni.MSG_SIP_TO_PHONE;
import com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE;
import com.valmeVan.CallMediaManager;
import com.valmeVan.ConfigBinder;
import com.valmeVan.ConfigMarker;
import com.valmeVan.ModuleHub;
import com.valmeVan.SipMessageManager;

public class CbMobileIpc extends ICbMobileIpc {
    /**
     * Created lazily by getInstance and public, so it can also be replaced directly.
     */
    public static CbMobileIpc instance = null;
    /**
     * Supplies the handler, listener and context for every event; onMessage returns -1 and logs
     * while it is null.
     */
    public SipMessageManager manager = null;

    public static synchronized CbMobileIpc getInstance() {
        if (instance == null) {
            instance = new CbMobileIpc();
        }
        return instance;
    }

    /**
     * Only a ConfigBinder carries a SipMessageManager in its settings field; any other marker,
     * including null, gets -1 and leaves the current manager unchanged.
     */
    public int setSipMessageListener(ConfigMarker marker) {
        if (!(marker instanceof ConfigBinder)) {
            return -1;
        }
        manager = ((ConfigBinder) marker).settings;
        return 0;
    }

    @Override
    public int onMessage(int msgId, int wParam, int lParam, CALL_DATA data) {
        // Read once into a local so one message is handled against one manager even if it is
        // replaced meanwhile.
        SipMessageManager m = manager;
        if (m == null) {
            Log.e("sip message without a listener");
            return -1;
        }
        ISipMessageListener listener = m.messageListener;
        if (msgId == MSG_SIP_TO_PHONE.MSG_S2P_CALL_ESTABLISHED) {
            if (m.handler != null) {
                // Posted rather than handled here, so media start runs on the handler's thread; if
                // the handler is null the event is dropped.
                m.handler.sendMessage(m.handler.obtainMessage(1, wParam, 0, data));
            }
        } else if (msgId == MSG_SIP_TO_PHONE.MSG_S2P_LINE_STATUS) {
            if (listener != null) {
                listener.sipMessageLineStatus(wParam, lParam);
            }
        } else if (msgId == MSG_SIP_TO_PHONE.MSG_S2P_CALL_INCOMING) {
            // An incoming call without CALL_DATA is dropped, since the bean is built from it.
            if (listener != null && data != null) {
                listener.sipMessageIncomingCall(toBean(data));
            }
        } else if (msgId == MSG_SIP_TO_PHONE.MSG_S2P_CALL_FINISHED) {
            // Ringing, video and audio of call wParam stop and the phone returns to ready before
            // the listener hears of the hangup.
            CallMediaManager media = CallMediaManager.getInstance(m.context);
            if (media != null) {
                media.stopRinging();
                media.stopVideo(wParam);
                media.stopAudio(wParam);
            }
            ModuleHub.getInstance(m.context).setMode(PHONE_STATE.PHONE_STATE_READY);
            if (listener != null) {
                // The remote display name is passed as the reason; it is null when no CALL_DATA
                // came.
                listener.sipMessageHungupCall(wParam, data == null ? null : data.getRemote_displayname());
            }
        }
        // Unknown message ids are ignored but still answered with 0.
        return 0;
    }

    /**
     * Copies four fields only; surfaceViewsParams stays null.
     */
    private static CallDataBean toBean(CALL_DATA data) {
        CallDataBean bean = new CallDataBean();
        bean.callId = data.getCid();
        bean.callVideoMode = data.getVideo_mode();
        bean.remoteUserName = data.getRemote_username();
        bean.remoteDisplayName = data.getRemote_displayname();
        return bean;
    }
}
