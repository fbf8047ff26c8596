// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.trackselection.TrackSelector: picks the tracks to play.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
