// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.LoadControl: buffering policy.
package com.google.android.exoplayer2;

public interface LoadControl {
}
