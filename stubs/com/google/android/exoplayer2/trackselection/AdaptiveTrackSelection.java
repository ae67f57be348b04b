/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the adaptive track selection factory.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        /**
         * Ignores the meter; ExoPlayer uses it to pick bitrates.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
