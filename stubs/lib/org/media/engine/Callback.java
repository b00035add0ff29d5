/*
 * Stand-in for the native media engine of the intercom (director base of the statistics callback).
 */
package org.media.engine;

public abstract class Callback {
    public abstract int updateStats(int channel, int sendRate, int recvRate, int delay, int lossPercent, int jitter, int frameRate);

    public abstract int requestKeyFrame(int channel);
}
