/*
 * Creates and starts the native SIP model once per process and tells it that the network changed.
 * `getInstance` builds the single holder on first use, and the constructor runs `init`, which
 * creates a `SipModelWrap`, runs `jniInit`, registers the callback singletons and starts the
 * model. `packMessage` builds message codes that carry an account id.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.wrapper.jni.MSG_PHONE_TO_SIP;
import com.belvalix.mobile.libcommon.wrapper.jni.sipConstants;
import com.belvalix.mobile.libcommon.wrapper.struct.CbDevctrlWrap;
import com.belvalix.mobile.libcommon.wrapper.struct.CbMobileConfig;
import com.belvalix.mobile.libcommon.wrapper.struct.CbMobileIpc;
import com.belvalix.mobile.libcommon.wrapper.struct.SipModelWrap;

public final class SipModelHolder {

    public SipModelWrap sipModel = null;

    /**
     * The model is created only once, but every call posts another network-changed message for
     * account 0.
     */
    public final void init(Context context) {
        if (sipModel == null) {
            sipModel = new SipModelWrap();
            sipModel.jniInit();
            sipModel.registerCB(CbMobileIpc.getInstance(), CbDevctrlWrap.getInstance(), CbMobileConfig.getInstance(context), null);
            sipModel.start();
        }

        if (sipModel != null) {
            sipModel.addMsg(packMessage(MSG_PHONE_TO_SIP.MSG_P2S_NETWORK_CHANGED, 0), 0, 0);
        }
    }

    public SipModelHolder(Context context) {
        init(context);
    }

    /**
     * The account id is shifted into the bits above `MSG_ACCOUNT_ID_BITOFFSET` and ORed with the
     * base code, so account 0 leaves the base unchanged and account 2 adds `2 << offset`.
     */
    public static int packMessage(int base, int accountId) {
        return base | (accountId << sipConstants.MSG_ACCOUNT_ID_BITOFFSET);
    }

    public static SipModelHolder instance = null;

    /**
     * Synchronized so concurrent first calls create one holder; the context is used only by the
     * call that creates it.
     */
    public static synchronized SipModelHolder getInstance(Context context) {
        if (instance == null) {
            instance = new SipModelHolder(context);
        }
        return instance;
    }
}
