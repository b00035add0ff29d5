/*
 * The local and remote video views of a call or monitor.
 */
package com.belvalix.mobile.libcommon.params;

import android.view.SurfaceView;

public class SurfaceViewsParams {
    public SurfaceView localVideo;
    public SurfaceView remoteVideo;
    public int remoteVideoWidth;
    public int remoteVideoHeight;
}
