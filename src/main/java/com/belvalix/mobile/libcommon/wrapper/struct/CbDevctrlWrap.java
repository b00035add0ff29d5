/*
 * Device-control callback of the SIP engine; the app handles none of its events.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.ICbDevctrl;

public class CbDevctrlWrap extends ICbDevctrl {
    public static CbDevctrlWrap instance = null;

    public static synchronized CbDevctrlWrap getInstance() {
        if (instance == null) {
            instance = new CbDevctrlWrap();
        }
        return instance;
    }
}
