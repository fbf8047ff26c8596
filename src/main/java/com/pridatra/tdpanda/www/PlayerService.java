/*
 * Owns at most one MediaPlayer, held in player. Each start command acts on it, and release is the
 * only place it is freed and set to null. Playback starts asynchronously: play only prepares the
 * player, and the prepared listener starts the sound.
 */
package com.pridatra.tdpanda.www;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;

/**
 * Plays a music track in the background. Started with the int extra "MSG": 0 plays the "url"
 * extra (a file path or http URL) from the start, 1 pauses or resumes, 2 stops. Stopping the
 * service also stops the music.
 */
public class PlayerService extends Service {
    public static final int MSG_PLAY = 0;
    public static final int MSG_PAUSE = 1;
    public static final int MSG_STOP = 2;

    private MediaPlayer player;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or a missing MSG (read as -1), does nothing.
        if (intent != null) {
            switch (intent.getIntExtra("MSG", -1)) {
                case MSG_PLAY:
                    play(intent.getStringExtra("url"));
                    break;
                case MSG_PAUSE:
                    if (player != null) {
                        if (player.isPlaying()) {
                            player.pause();
                        } else {
                            player.start();
                        }
                    }
                    break;
                case MSG_STOP:
                    release();
                    // stopSelf ends the service; the release in onDestroy then finds player
                    // already null.
                    stopSelf();
                    break;
                default:
                    break;
            }
        }
        // Not sticky: the system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private void play(String url) {
        // Any track already playing is freed first, so a second play replaces it.
        release();
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
        player.setOnPreparedListener(MediaPlayer::start);
        // Returning true marks the error as handled once the player is freed.
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }
}
