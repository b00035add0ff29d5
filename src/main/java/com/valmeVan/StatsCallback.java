/*
 * Media engine callback that validates per-channel call statistics and forwards key-frame requests
 * for a channel to av.ave_ViE_SendIFrame, returning its result.
 */
package com.valmeVan;

import com.belvalix.mobile.libcommon.bean.CallStatsData;
import com.belvalix.mobile.libcommon.utils.Log;

import org.media.engine.Callback;
import org.media.engine.av;

public final class StatsCallback extends Callback {
    @Override
    // Callback
    public final int updateStats(int channel, int sendRate, int recvRate, int delay, int lossPercent, int jitter, int frameRate) {
        int result = 0;
        // A negative delay or a loss percentage above 100 logs an error and returns -1; otherwise
        // a CallStatsData is built and 0 returned.
        if (delay < 0) {
            result = -1;
        } else if (lossPercent > 100) {
            result = -1;
        }
        if (result == -1) {
            Log.e("error stats");
            return -1;
        }
        new CallStatsData(channel, sendRate, recvRate, delay, lossPercent, jitter, frameRate);
        return 0;
    }

    @Override
    // Callback
    public final int requestKeyFrame(int channel) {
        return av.ave_ViE_SendIFrame(channel);
    }

    public static StatsCallback instance;
}
