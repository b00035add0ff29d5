/*
 * A call as the SDK reports it to the app.
 */
package com.belvalix.mobile.libcommon.bean;

import com.belvalix.mobile.libcommon.params.SurfaceViewsParams;

public class CallDataBean {
    public int callId;
    public int callVideoMode;
    public String remoteUserName;
    public String remoteDisplayName;
    public SurfaceViewsParams surfaceViewsParams;
}
