/*
 * Registers the shared RtspcWrap instance as the RTSP client callback when the singleton is built,
 * keeping the application context and resources.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.wrapper.rtspc.jni.rtspc;
import com.belvalix.mobile.libcommon.wrapper.struct.RtspcWrap;

public final class RtspModule extends BaseModule {
    public RtspModule(Context context) {
        registerCallback(context);
    }

    public static RtspModule instance = null;

    /**
     * Returns null until first called with a non-null context.
     */
    public synchronized static RtspModule getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new RtspModule(context);
        }
        return instance;
    }

    public final int registerCallback(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        // Returns the registration result from rtspc.registerRtspcCb.
        return rtspc.registerRtspcCb(RtspcWrap.getInstance());
    }
}
