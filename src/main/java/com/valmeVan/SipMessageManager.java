/*
 * Sets up the SIP side of the module once a context is known. The constructor stores the context
 * and calls `init`, which creates a `SipMessageHandler` on the main looper, registers
 * `ConfigBinder` with `CbMobileIpc` and `ConfigHolder` with `RtspcWrap` as message listeners, and
 * registers a connectivity receiver. `init` then creates a "videos" directory and marks the phone
 * as ready. The public fields are the state that the handler and the listeners built with `this`
 * read back.
 */
package com.valmeVan;

import android.content.Context;
import android.content.IntentFilter;

import com.belvalix.mobile.libcommon.exp.ISipMessageListener;
import com.belvalix.mobile.libcommon.receiver.NetReceiver;
import com.belvalix.mobile.libcommon.utils.Log;
import com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE;
import com.belvalix.mobile.libcommon.wrapper.struct.CbMobileIpc;
import com.belvalix.mobile.libcommon.wrapper.struct.RtspcWrap;

public final class SipMessageManager {

    public static SipMessageManager instance = null;
    public Context context = null;
    public SipMessageHandler handler = null;
    public NetReceiver netReceiver = null;
    /**
     * Read by `SipMessageHandler` on every message; events are processed but not reported while it
     * is null.
     */
    public ISipMessageListener messageListener = null;


    /**
     * Calling `init` again replaces the handler and registers new listeners, but the null check
     * keeps the network receiver from being registered twice.
     */
    public final void init() {
        Log.i("SipMessageManager init");
        if (context == null) {
            Log.e("context is null");
        } else {
            handler = new SipMessageHandler(this, context.getMainLooper());
        }


        ConfigBinder configBinder = new ConfigBinder(this);
        if (context != null) {
            SipSettings.getInstance(context);
            // The IPC listener is registered only with a context, after `SipSettings` has been
            // created. A return of -1 is logged and `init` continues.
            if (-1 == CbMobileIpc.getInstance().setSipMessageListener(configBinder)) {
                Log.e("failed to set SipMessageListener");
            }

        }

        ConfigHolder configHolder = new ConfigHolder(this);
        // The RTSP listener is registered even without a context.
        if (-1 == RtspcWrap.getInstance().setRtspMessageListener(configHolder)) {
            Log.e("failed to set SipMessageListener");
        }


        if (netReceiver == null) {
            netReceiver = new NetReceiver();
            IntentFilter netIntentFilter = new IntentFilter();
            netIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            if (context == null) {
                Log.e("context is null");
            } else {
                context.registerReceiver(netReceiver, netIntentFilter);
                Log.i("Register net receiver");
            }
        }

        if (context == null) {
            Log.e("context is null");
        } else {
            NetUtils.initDirectory(context, "videos", context.getFilesDir().getPath());
            ModuleHub.getInstance(context).setMode(PHONE_STATE.PHONE_STATE_READY);
        }
    }


    public SipMessageManager(Context context2) {
        // The context must be set before `init`, which reads it at every step.
        context = context2;
        init();
    }
}
