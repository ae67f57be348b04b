/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): a bandwidth meter that measures nothing.
 */
package com.google.android.exoplayer2.upstream;

/**
 * Has no bitrate estimate, unlike ExoPlayer's meter.
 */
public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener<DataSource> {
}
