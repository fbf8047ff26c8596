// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.upstream.DataSource: where media bytes come from.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
