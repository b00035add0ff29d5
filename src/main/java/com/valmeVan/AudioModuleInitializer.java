/*
 * Line and phone state of the SIP module: the registration state of each line, as the SIP engine
 * reports it through CbMobileConfig, and the phone mode (ready or talking) set through ModuleHub.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.PHONE_STATE;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;

import java.util.Arrays;

public final class AudioModuleInitializer extends BaseModule {
    public static AudioModuleInitializer instance = null;
    public int[] lineStates = new int[sipConstants.SIP_ACCOUNT_NUM_MAX];
    public int mode = PHONE_STATE.PHONE_STATE_READY;

    public AudioModuleInitializer(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        Arrays.fill(lineStates, LINE_STATE.LINE_STATE_UNKNOW);
    }

    public synchronized static AudioModuleInitializer initialize(Context context) {
        if (instance == null) {
            instance = new AudioModuleInitializer(context);
        }
        return instance;
    }

    public static AudioModuleInitializer getInstance(Context context) {
        return initialize(context);
    }
}
