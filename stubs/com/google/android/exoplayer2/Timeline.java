/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the timeline window type.
 */
package com.google.android.exoplayer2;

public abstract class Timeline {
    public static final class Window {
    }
}
