// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.video.VideoListener: video size and first frame.
package com.google.android.exoplayer2.video;

public interface VideoListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

    void onRenderedFirstFrame();
}
