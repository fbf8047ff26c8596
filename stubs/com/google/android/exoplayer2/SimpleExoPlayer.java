// Stand-in for ExoPlayer 2's com.google.android.exoplayer2.SimpleExoPlayer: a player that plays through android.media.MediaPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    private static final String TAG = "SimpleExoPlayer";
    /** C.TIME_UNSET: the duration before it is known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public interface VideoListener extends com.google.android.exoplayer2.video.VideoListener {
    }

    private final Context context;
    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private final CopyOnWriteArraySet<com.google.android.exoplayer2.video.VideoListener> videoListeners =
            new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int repeatMode = REPEAT_MODE_OFF;
    private long pendingSeekMs = -1;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private SurfaceHolder surfaceHolder;
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null) mediaPlayer.setDisplay(null);
        }
    };

    SimpleExoPlayer(Context context) {
        this.context = context;
    }

    public void addVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.add(listener);
    }

    public void removeVideoListener(com.google.android.exoplayer2.video.VideoListener listener) {
        videoListeners.remove(listener);
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
        setVideoSurfaceHolder(surfaceView == null ? null : surfaceView.getHolder());
    }

    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder = holder;
        if (holder != null) {
            holder.addCallback(surfaceCallback);
            if (mediaPlayer != null && holder.getSurface() != null && holder.getSurface().isValid()) {
                mediaPlayer.setDisplay(holder);
            }
        } else if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    /** Loads the source; the state goes BUFFERING, then READY (or IDLE when it cannot be played). */
    public void prepare(MediaSource mediaSource) {
        releasePlayer();
        MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            if (p != mediaPlayer) return;
            prepared = true;
            applyPlaybackParameters();
            if (pendingSeekMs >= 0) {
                p.seekTo((int) pendingSeekMs);
                pendingSeekMs = -1;
            }
            if (playWhenReady) p.start();
            setState(STATE_READY);
        });
        mp.setOnCompletionListener(p -> {
            if (p == mediaPlayer && repeatMode == REPEAT_MODE_OFF) setState(STATE_ENDED);
        });
        mp.setOnVideoSizeChangedListener((p, width, height) -> {
            if (width == 0 || height == 0) return;
            for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
                l.onVideoSizeChanged(width, height, 0, 1f);
            }
        });
        mp.setOnInfoListener((p, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                for (com.google.android.exoplayer2.video.VideoListener l : videoListeners) {
                    l.onRenderedFirstFrame();
                }
            }
            return false;
        });
        // Errors are only logged and move the state to IDLE; ExoPlayer would also report an
        // ExoPlaybackException to its listeners.
        mp.setOnErrorListener((p, what, extra) -> {
            Log.e(TAG, "playback error " + what + "/" + extra);
            prepared = false;
            setState(STATE_IDLE);
            return true;
        });
        try {
            // Only ExtractorMediaSource works here; any other source fails this cast, is caught
            // below and leaves the player IDLE, whereas ExoPlayer plays any MediaSource.
            Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
            if (context != null) {
                mp.setDataSource(context, uri);
            } else {
                mp.setDataSource(uri.toString());
            }
            if (surfaceHolder != null && surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
                mp.setDisplay(surfaceHolder);
            }
            mp.setLooping(repeatMode != REPEAT_MODE_OFF);
            setState(STATE_BUFFERING);
            mp.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + mediaSource, e);
            setState(STATE_IDLE);
        }
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady && playbackState == STATE_READY) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyListeners();
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
    }

    @Override
    public void seekTo(long positionMs) {
        if (!prepared) {
            pendingSeekMs = positionMs;
            return;
        }
        mediaPlayer.seekTo((int) positionMs);
        // A seek after the end goes straight back to READY; ExoPlayer passes through BUFFERING
        // first.
        if (playbackState == STATE_ENDED) {
            if (playWhenReady) mediaPlayer.start();
            setState(STATE_READY);
        }
    }

    @Override
    public long getCurrentPosition() {
        if (!prepared) return Math.max(pendingSeekMs, 0);
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        if (!prepared) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        this.playbackParameters = playbackParameters == null ? PlaybackParameters.DEFAULT : playbackParameters;
        if (prepared) applyPlaybackParameters();
    }

    @Override
    public void release() {
        releasePlayer();
        if (surfaceHolder != null) surfaceHolder.removeCallback(surfaceCallback);
        surfaceHolder = null;
        listeners.clear();
        videoListeners.clear();
    }

    private void applyPlaybackParameters() {
        // Below API 23, speed and pitch are silently ignored here, whereas ExoPlayer applies them
        // on any API level through its own audio processing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            boolean playing = mediaPlayer.isPlaying();
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams()
                    .setSpeed(playbackParameters.speed).setPitch(playbackParameters.pitch));
            // setPlaybackParams starts a paused player with a speed above 0.
            if (!playing) mediaPlayer.pause();
        } catch (RuntimeException e) {
            Log.w(TAG, "speed not applied", e);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        pendingSeekMs = -1;
        playbackState = STATE_IDLE;
    }

    private void setState(int state) {
        if (playbackState == state) return;
        playbackState = state;
        notifyListeners();
    }

    private void notifyListeners() {
        for (EventListener l : listeners) {
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
