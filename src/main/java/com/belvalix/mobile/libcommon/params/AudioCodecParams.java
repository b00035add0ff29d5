/*
 * An audio codec the media engine can use, with its packet time range.
 */
package com.belvalix.mobile.libcommon.params;

public class AudioCodecParams {
    public String name;
    public int payload;
    public int minPtime;
    public int maxPtime;
    public int freq;
}
