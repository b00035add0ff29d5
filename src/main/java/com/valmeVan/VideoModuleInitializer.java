/*
 * The video codecs of the SIP accounts (the counterpart of AudioCodecStore): H.264 for line 0.
 */
package com.valmeVan;

import android.content.Context;

import com.belvalix.mobile.libcommon.bean.VideoCodecData;
import com.belvalix.mobile.libcommon.wrapper.jni.PROFILE_LEVEL;

import java.util.ArrayList;
import java.util.List;

public final class VideoModuleInitializer extends BaseModule {
    public static VideoModuleInitializer instance = null;
    public List<VideoCodecData> codecs = new ArrayList<>();

    public VideoModuleInitializer(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        // The only default codec: H.264 on account 0 as codec 0, priority 1, on RTP payload type
        // 96, one from the dynamic range.
        VideoCodecData h264 = new VideoCodecData();
        h264.name = "H264";
        h264.intMap.put("IsEnable", 1);
        h264.intMap.put("AccountId", 0);
        h264.intMap.put("CodecId", 0);
        h264.intMap.put("Priority", 1);
        h264.intMap.put("Payload", 96);
        h264.intMap.put("ProfileLevel", PROFILE_LEVEL.PROFILE_LEVEL_VGA);
        h264.intMap.put("PackageMode", 1);
        h264.intMap.put("MaxBR", 2048);
        h264.intMap.put("Bandwidth", 2048);
        codecs.add(h264);
    }

    /**
     * The first caller's context is kept; SipLineController reaches this store through here.
     */
    public synchronized static VideoModuleInitializer initialize(Context context) {
        if (instance == null) {
            instance = new VideoModuleInitializer(context);
        }
        return instance;
    }

    public final VideoCodecData getCodec(int accountIndex, int codecIndex) {
        // Holds the module lock while scanning, so a change to the list cannot interleave with the
        // search.
        synchronized (this.lock) {
            for (VideoCodecData codec : codecs) {
                // Both entries are unboxed for the comparison, so every codec added to the list
                // must carry AccountId and CodecId.
                if (codec.intMap.get("AccountId") == accountIndex && codec.intMap.get("CodecId") == codecIndex) {
                    return codec;
                }
            }
            // Linear search: (0, 0) returns the H.264 entry, and any pair without a codec, such as
            // (1, 0), returns null.
            return null;
        }
    }
}
