/*
 * The video settings of the SIP module (resolution for direct-IP calls, NACK, TMMBR, colour
 * enhancement, image quality).
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.bean.VideoData;
import com.belvalix.mobile.libcommon.wrapper.jni.PROFILE_LEVEL;

public final class NetworkModuleInitializer extends BaseModule {
    public static NetworkModuleInitializer instance = null;
    public VideoData videoData = null;

    /**
     * A null context leaves context and resources unset; the video defaults are filled in either
     * way.
     */
    public NetworkModuleInitializer(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        videoData = new VideoData();
        // The resolution is kept as the decimal text of the profile-level constant, not as the
        // number itself.
        videoData.ipDirectVideoResolution = String.valueOf(PROFILE_LEVEL.PROFILE_LEVEL_VGA);
        videoData.isNACK = true;
        videoData.isTmmbr = false;
        videoData.isColorEnhancement = false;
        videoData.imageQuality = 2;
    }

    /**
     * Only the first call builds the instance, and the context of any later call is ignored;
     * getInstance goes through here as well, so it can create the instance too.
     */
    public synchronized static NetworkModuleInitializer initialize(Context context) {
        if (instance == null) {
            instance = new NetworkModuleInitializer(context);
        }
        return instance;
    }

    public static NetworkModuleInitializer getInstance(Context context) {
        return initialize(context);
    }
}
