/*
 * Plays the short feedback sounds of the live view through the system's camera sounds: the
 * shutter for a snapshot and the record tone when recording starts or stops.
 */
package com.midenix.app.sdk.camera;

import android.app.Application;
import android.media.MediaActionSound;

public class AudioPlayUtil {

    public static final int CAPTURE_SOUND = MediaActionSound.SHUTTER_CLICK;
    public static final int RECORD_SOUND = MediaActionSound.START_VIDEO_RECORDING;

    private static AudioPlayUtil instance;

    private final MediaActionSound sound = new MediaActionSound();

    public static synchronized AudioPlayUtil getInstance(Application application) {
        if (instance == null) {
            instance = new AudioPlayUtil();
        }
        return instance;
    }

    public void playAudioFile(int soundType) {
        sound.play(soundType);
    }
}
