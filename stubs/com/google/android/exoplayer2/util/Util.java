/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the user agent text.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;

public final class Util {
    /**
     * Leaves out the app version and library name that ExoPlayer adds.
     */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName + " (Linux; Android " + Build.VERSION.RELEASE + ")";
    }
}
