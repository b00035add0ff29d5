/*
 * Starts the owning CallMediaManager's mediaPlayer field once a player reports that preparation
 * has completed.
 */
package com.valmeVan;

import android.media.MediaPlayer;

public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        this.owner.mediaPlayer.start();
    }
    
    public final CallMediaManager owner;
    
    public PlayerPreparedListener(CallMediaManager callMediaManager) {
        this.owner = callMediaManager;
    }
}
