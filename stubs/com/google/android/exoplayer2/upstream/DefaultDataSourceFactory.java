/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the default data source factory.
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    /**
     * Ignores every argument; ExoPlayer builds sources with them.
     */
    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener<? super DataSource> listener) {
    }
}
