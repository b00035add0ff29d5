/*
 * On a MediaPlayer error, asks the owning CallMediaManager to play the stored path again;
 * returning false tells MediaPlayer the error was not handled.
 */
package com.valmeVan;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        this.owner.playRingtone(this.audioPath);
        return false;
    }

    public final String audioPath;
    public final CallMediaManager owner;
    
    public ErrorListener(CallMediaManager callMediaManager, String path) {
        this.owner = callMediaManager;
        this.audioPath = path;
    }
}
