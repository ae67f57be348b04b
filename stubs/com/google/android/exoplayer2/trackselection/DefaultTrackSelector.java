/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): a track selector that maps no tracks.
 */
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }

    /**
     * Always null here; ExoPlayer returns null only until tracks are selected.
     */
    public Object getCurrentMappedTrackInfo() {
        return null;
    }
}
