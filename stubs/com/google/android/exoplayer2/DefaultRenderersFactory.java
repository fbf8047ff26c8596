// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultRenderersFactory: the platform's renderers (here android.media.MediaPlayer).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
