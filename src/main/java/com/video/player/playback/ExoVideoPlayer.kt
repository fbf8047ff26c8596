/*
 * Implements VideoPlayer on top of ExoPlayer, rendering into the given PlayerView. prepare builds
 * the player through the factory, attaches the resize listener created in init, and starts
 * playback. Before prepare and after release the player is null, so control calls do nothing and
 * queries return 0 or false. seekTo ignores small jumps using a threshold that setFineSeek lowers
 * from 250 to 100 ms.
 */
package com.video.player.playback

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player

class ExoVideoPlayer(val playerView: PlayerView) : VideoPlayer {

    companion object {
        val TAG = "VideoPlayerOfExoPlayer"
        private const val defaultSeekThreshold = 250
        private const val fineSeekThreshold = 100
    }

    /**
     * Null until prepare runs and null again after release.
     */
    private var player: SimpleExoPlayer? = null
    /**
     * Serves as the reference position for the seek threshold only while no player exists.
     */
    private var lastSeekPosition: Long = 0
    private var scaleChangeListener: SimpleExoPlayer.VideoListener? = null

    private val stateListener: Player.DefaultEventListener = PlayerStateListener()

    /**
     * Once setFineSeek has been called this value stays at the fine threshold, because nothing
     * resets it.
     */
    private var activeSeekThreshold = defaultSeekThreshold

    /**
     * Nothing is set up here; the player is created in prepare.
     */
    override fun initialize() {

    }

    /**
     * After this call, prepare must run again before anything can play.
     */
    override fun release() {
        player?.release()
        player = null
    }

    /**
     * Only seeks landing at least activeSeekThreshold ms from the current position are applied.
     * With 250 ms at 1000 (say just after a seek to 1000), 1200 is dropped and 1300 is applied; a
     * repeated seek back to the same start is applied once playback has moved on from it.
     */
    override fun seekTo(positionMs: Long) {
        // 防抖动聚合
        val currentPosition = player?.getCurrentPosition() ?: lastSeekPosition
        if (kotlin.math.abs(positionMs - currentPosition) < activeSeekThreshold) return
        player?.seekTo(positionMs)
        // A seek that passes the threshold also resumes playback, so seeking while paused starts
        // playing.
        player?.setPlayWhenReady(true)
        lastSeekPosition = positionMs
    }

    override fun prepare(context: Context, mediaPath: String) {
        player = ExoPlayerFactory.createPlayer(context, mediaPath, playerView,stateListener)
        scaleChangeListener?.let { player?.addVideoListener(it) }
        // The factory has already set play-when-ready, so this call repeats that request.
        play()
    }

    override fun play() {
        player?.setPlayWhenReady(true)
    }

    override fun getCurrentPosition(): Int {
        // ExoPlayer reports milliseconds as a Long, and they are narrowed to Int for the
        // interface.
        return player?.getCurrentPosition()?.toInt() ?: 0
    }

    override fun setFineSeek() {
        activeSeekThreshold = fineSeekThreshold
    }

    override fun getDuration(): Int {
        return player?.getDuration()?.toInt() ?: 0
    }

    override fun pause() {
        player?.setPlayWhenReady(false)
    }

    override fun setSpeed(speed: Float) {
        val playbackSpeed = PlaybackParameters(speed)
        player?.setPlaybackParameters(playbackSpeed)
    }

    override fun isPlaying(): Boolean {
        // A player that is buffering or has ended reports false, even if play was requested.
        return player?.getPlayWhenReady() == true && player?.getPlaybackState() == Player.STATE_READY
    }

    init {
        // The listener is built once at construction so that prepare can attach it to each new
        // player.
        scaleChangeListener = object : SimpleExoPlayer.VideoListener {
            // only for video width height.
            override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                // Portrait frames keep the view's current resize mode. For example, 1920x1080
                // switches to fit, while 1080x1920 leaves the mode unchanged.
                if (width < height) return
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            }

            override fun onRenderedFirstFrame() = Unit
        }
    }


    /**
     * Only logs each state change under TAG; it does not act on the change.
     */
    class PlayerStateListener : Player.DefaultEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d(TAG, "player state $playbackState")
        }
    }
}
