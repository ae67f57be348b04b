/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the player type.
 */
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
