/*
 * Video settings (NetworkModuleInitializer).
 */
package com.belvalix.mobile.libcommon.bean;

/**
 * Plain holder; strings start null, switches false and imageQuality 0.
 */
public class VideoData {
    public String ipDirectVideoResolution;
    public boolean isNACK;
    public boolean isTmmbr;
    public boolean isColorEnhancement;
    public int imageQuality;
}
