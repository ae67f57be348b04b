/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the track selection list type.
 */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
