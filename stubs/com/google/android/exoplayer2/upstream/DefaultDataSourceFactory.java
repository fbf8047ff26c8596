// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DefaultDataSourceFactory: files, content and http(s) URIs.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Unlike ExoPlayer's, it creates no data sources.
 */
public final class DefaultDataSourceFactory implements DataSource.Factory {
    private final Context context;
    private final String userAgent;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.userAgent = userAgent;
    }
}
