/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the data source types.
 */
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
