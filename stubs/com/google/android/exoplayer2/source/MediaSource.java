/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the media source type.
 */
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
