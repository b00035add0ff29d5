/*
 * Stand-in for the video renderer factory of the intercom's native media engine: plain SurfaceViews.
 */
package org.webrtc.videoengine;

import android.content.Context;
import android.view.SurfaceView;

public class ViERendererAK {
    public static SurfaceView CreateRenderer(Context context, boolean useOpenGL) {
        return new SurfaceView(context);
    }

    public static SurfaceView CreateLocalRenderer(Context context) {
        return new SurfaceView(context);
    }
}
