/*
 * A copy of the negotiated media parameters that SipMessageHandler adjusts before starting media.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.VOICE_PARAMS;

public class MediaParamsWrap extends VOICE_PARAMS {
    public MediaParamsWrap(VOICE_PARAMS params) {
        super(params);
    }
}
