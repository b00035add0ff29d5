/*
 * The app's handle on the SIP engine: SipModelHolder creates one, initialises and starts it.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.SipMobileWrap;

public class SipModelWrap extends SipMobileWrap {
}
