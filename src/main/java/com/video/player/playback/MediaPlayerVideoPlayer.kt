/*
 * Implements VideoPlayer on top of the framework MediaPlayer, drawing onto a SurfaceView. The
 * expected order is initialize, which creates the player and watches the surface, then prepare,
 * which loads the path, then control calls, then release. While no player exists, most calls do
 * nothing or return 0 or false. setSpeed is the exception: it dereferences the player directly and
 * therefore requires initialize to have run.
 */
package com.video.player.playback

import android.annotation.TargetApi
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.view.SurfaceHolder
import android.view.SurfaceView

class MediaPlayerVideoPlayer(private val surfaceView: SurfaceView) : VideoPlayer {

    /**
     * Null before initialize and again after release.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Holds the last holder seen in surfaceChanged, so that a player created by a later initialize
     * can draw on a surface that already exists.
     */
    private var surfaceHolder: SurfaceHolder? = null

    /**
     * Has no effect here. On API 26 and later, seeks already go to the closest frame.
     */
    override fun setFineSeek() {

    }

    /**
     * PlaybackParams requires API 23. The annotation records this, so callers on older versions
     * must not call setSpeed.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun applySpeed(speed: Float) {
        // After the speed change, the playing branch calls start to keep playback running, and the
        // other branch pauses so a stopped player stays stopped.
        if (mediaPlayer!!.isPlaying) {
            mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speed)
            mediaPlayer!!.start()
        } else {
            mediaPlayer!!.playbackParams = mediaPlayer!!.playbackParams.setSpeed(speed)
            mediaPlayer!!.pause()
        }
    }

    /**
     * Stops and frees the MediaPlayer; initialize() makes a new one.
     */
    override fun release() {
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    override fun seekTo(positionMs: Long) {
        // SEEK_CLOSEST, available from API 26, lands on the exact frame nearest the position.
        // Older versions accept only Int milliseconds and seek to a nearby sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer?.seekTo(positionMs, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer?.seekTo(positionMs.toInt())
        }
    }

    override fun prepare(context: Context, mediaPath: String) {
        // prepare() blocks the calling thread until the source is ready. Nothing is loaded if
        // initialize has not run.
        mediaPlayer?.setDataSource(mediaPath)
        mediaPlayer?.prepare()
        mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(player: MediaPlayer?) {
                mediaPlayer!!.start()
                mediaPlayer!!.isLooping = true
            }
        })
    }

    override fun play() {
        mediaPlayer?.start()
    }

    override fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    override fun initialize() {
        // A fresh instance is created on each call, so calling release and then initialize gives a
        // usable player again.
        mediaPlayer = MediaPlayer()
        val surfaceHolder: SurfaceHolder = surfaceView.getHolder()
        // surfaceChanged fires only when the surface is created or resized, so a surface that
        // already exists has to be attached from the stored holder.
        if (this.surfaceHolder != null) {
            mediaPlayer?.setDisplay(this.surfaceHolder)
        }
        surfaceHolder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Attaches the display and remembers the holder for later instances.
                mediaPlayer!!.setDisplay(holder)
                setSurfaceHolder(holder)
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {

            }
        })
    }

    override fun getDuration(): Int {
        // MediaPlayer returns -1 when no duration is available.
        return mediaPlayer?.duration ?: 0
    }

    override fun pause() {
        mediaPlayer?.pause()
    }

    override fun setSpeed(speed: Float) {
        applySpeed(speed)
    }

    override fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying ?: false
    }

    /**
     * Gives access to the underlying player for MediaPlayer-specific calls; it is null outside the
     * initialize to release span.
     */
    fun getMediaPlayer(): MediaPlayer? {
        return this.mediaPlayer
    }

    fun setSurfaceHolder(holder: SurfaceHolder) {
        this.surfaceHolder = holder
    }
}
