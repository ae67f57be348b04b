/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): a player that decodes nothing: prepare reports STATE_READY to its listeners, and the
 * position runs on the clock while playing, from the last seek.
 */
package com.google.android.exoplayer2;

import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {
    private final List<Player.DefaultEventListener> listeners = new ArrayList<>();
    private boolean playWhenReady;
    private long position;
    private long startedAt;

    public void addListener(Player.DefaultEventListener listener) {
        listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            seekTo(0);
        }
        for (Player.DefaultEventListener listener : new ArrayList<>(listeners)) {
            // STATE_READY is reported at once, inside the call, whereas ExoPlayer buffers first
            // and reports it later.
            listener.onPlayerStateChanged(playWhenReady, STATE_READY);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        seekTo(getCurrentPosition());
        this.playWhenReady = playWhenReady;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public long getCurrentPosition() {
        // This keeps growing past the end, and STATE_ENDED never comes, unlike ExoPlayer.
        return playWhenReady ? position + SystemClock.uptimeMillis() - startedAt : position;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
        startedAt = SystemClock.uptimeMillis();
    }

    public void seekTo(int windowIndex, long positionMs) {
        seekTo(positionMs);
    }

    public void release() {
        playWhenReady = false;
        listeners.clear();
    }
}
