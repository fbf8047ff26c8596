// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.drm.DrmSessionManager: DRM sessions (callers pass none).
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
