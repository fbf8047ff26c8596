// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.ExoPlayerFactory: creates players.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    /** A player on the calling thread's looper (the main looper if it has none); no DRM is supported. */
    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl, DrmSessionManager<?> drmSessionManager) {
        return new SimpleExoPlayer(renderersFactory instanceof DefaultRenderersFactory
                ? ((DefaultRenderersFactory) renderersFactory).context : null);
    }
}
