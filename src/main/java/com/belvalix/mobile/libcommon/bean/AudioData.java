/*
 * Audio processing switches (AudioConfigStore).
 */
package com.belvalix.mobile.libcommon.bean;

/**
 * Plain holder with no defaults: each switch starts false and agcTarget at 0.
 */
public class AudioData {
    public boolean isEchoCancellation;
    public boolean isCNG;
    public boolean isVAD;
    public boolean isAGCSendingSide;
    public boolean isAGCReceivingSide;
    public int agcTarget;
}
