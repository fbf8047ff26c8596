// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.DefaultLoadControl: the default buffering policy (MediaPlayer buffers itself).
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
