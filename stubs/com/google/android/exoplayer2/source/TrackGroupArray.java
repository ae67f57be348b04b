/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the track group list type.
 */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
