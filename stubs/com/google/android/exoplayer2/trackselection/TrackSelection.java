/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the track selection types.
 */
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
