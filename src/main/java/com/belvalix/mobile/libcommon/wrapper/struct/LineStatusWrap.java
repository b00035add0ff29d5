/*
 * Line states as the app names them (MainActivity).
 */
package com.belvalix.mobile.libcommon.wrapper.struct;

import com.belvalix.mobile.libcommon.wrapper.jni.LINE_STATE;

public class LineStatusWrap extends LINE_STATE {
}
