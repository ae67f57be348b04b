/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the transfer listener type.
 */
package com.google.android.exoplayer2.upstream;

public interface TransferListener<S> {
}
