/*
 * Mutable holder for one channel's call statistics: frame rate, bitrate, round-trip time and loss,
 * plus separate outgoing frame rate and bitrate. The values are reachable both as public fields
 * and through getters and setters.
 */
package com.belvalix.mobile.libcommon.bean;

public class CallStatsData {
    public int channel;
    public int framerate;
    public int bitrate;
    public int rttTime;
    public int lost;
    public int outFramerate;
    public int outBitrate;

    /**
     * Leaves all seven fields at 0.
     */
    public CallStatsData() {
    }

    /**
     * Arguments are assigned in the order the fields are declared; all are ints, so swapped
     * incoming and outgoing values still compile and must be kept in the right positions.
     */
    public CallStatsData(int channel, int framerate, int bitrate, int rttTime, int lost, int outFramerate, int outBitrate) {
        this.channel = channel;
        this.framerate = framerate;
        this.bitrate = bitrate;
        this.rttTime = rttTime;
        this.lost = lost;
        this.outFramerate = outFramerate;
        this.outBitrate = outBitrate;
    }

    public int getBitrate() {
        return bitrate;
    }

    public int getChannel() {
        return channel;
    }

    public int getFramerate() {
        return framerate;
    }

    public int getLost() {
        return lost;
    }

    public int getOutBitrate() {
        return outBitrate;
    }

    public int getOutFramerate() {
        return outFramerate;
    }

    public int getRttTime() {
        return rttTime;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setLost(int lost) {
        this.lost = lost;
    }

    public void setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
    }

    public void setOutFramerate(int outFramerate) {
        this.outFramerate = outFramerate;
    }

    public void setRttTime(int rttTime) {
        this.rttTime = rttTime;
    }

    /**
     * Lists the fields in declaration order, for example CallStatsData{channel=1, framerate=25,
     * bitrate=512, ...}.
     */
    @Override
    public String toString() {
        return "CallStatsData{" +
                "channel=" + channel +
                ", framerate=" + framerate +
                ", bitrate=" + bitrate +
                ", rttTime=" + rttTime +
                ", lost=" + lost +
                ", outFramerate=" + outFramerate +
                ", outBitrate=" + outBitrate +
                '}';
    }
}
