// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.Player: the player interface, its states and listener.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    /**
     * Only onPlayerStateChanged, with no default body; ExoPlayer's listener also reports errors
     * and timeline changes.
     */
    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    int getPlaybackState();

    void setRepeatMode(int repeatMode);

    void seekTo(long positionMs);

    long getCurrentPosition();

    long getDuration();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    void release();
}
