// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.RenderersFactory: what a player renders with.
package com.google.android.exoplayer2;

public interface RenderersFactory {
}
