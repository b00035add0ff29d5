/*
 * A call of CallMediaManager with its media parameters and views.
 */
package com.belvalix.mobile.libcommon.bean;

import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;
import com.belvalix.mobile.libcommon.wrapper.struct.MediaParamsWrap;

public class Call {
    public int callId = -1;
    public MediaParamsWrap mediaParams;
    public SurfaceViewsParams viewsParams;
}
