/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): constants.
 */
package com.google.android.exoplayer2;

public final class C {
    public static final int INDEX_UNSET = -1;
}
