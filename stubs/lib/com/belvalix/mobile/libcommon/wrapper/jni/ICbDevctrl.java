/*
 * Stand-in for the native SIP engine library of the intercom (director base ICbDevctrl, device
 * control callbacks, which the stand-in engine never raises).
 */
package com.belvalix.mobile.libcommon.wrapper.jni;

public class ICbDevctrl {
}
