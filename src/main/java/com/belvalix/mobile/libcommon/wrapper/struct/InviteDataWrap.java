/*
 * INVITE data built by MediaManager.makeCall.
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.INVITE_DATA;

public class InviteDataWrap extends INVITE_DATA {
}
