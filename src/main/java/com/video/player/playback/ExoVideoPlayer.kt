package com.video.player.playback

import android.content.Context
import android.util.Log
import com.google.android.exoplayer2.e0
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.v
import com.google.android.exoplayer2.x

class ExoVideoPlayer(val playerView: PlayerView) : VideoPlayer {

    companion object {
        val TAG = "VideoPlayerOfExoPlayer"
        private const val defaultSeekThreshold = 250
        private const val fineSeekThreshold = 100
    }

    /**
     * Null before prepare() and after release(), so calls through ?. do nothing then.
     */
    private var player: e0? = null
    private var lastSeekPosition: Long = 0
    private var scaleChangeListener: e0.c? = null

    private val stateListener: x.a = PlayerStateListener()

    private var activeSeekThreshold = defaultSeekThreshold

    override fun initialize() {

    }

    override fun release() {
        player?.release();
        player = null;
    }

    /**
     * Only seeks landing at least activeSeekThreshold ms from the last applied seek are applied.
     * With 250 ms after a seek to 1000, 1200 is dropped and 1300 is applied. lastSeekPosition
     * starts at 0, so early seeks below the threshold are dropped too.
     */
    override fun seekTo(positionMs: Long) {
        // 防抖动聚合
        if (kotlin.math.abs(positionMs - lastSeekPosition) < activeSeekThreshold) return
        player?.seekTo(positionMs)
        player?.e(true)
        lastSeekPosition = positionMs
    }

    override fun prepare(context: Context, mediaPath: String) {
        player = ExoPlayerFactory.createPlayer(context, mediaPath, playerView,stateListener)
        play()
    }

    override fun play() {
        player?.e(true)
    }

    override fun getCurrentPosition(): Int {
        return player?.getCurrentPosition()?.toInt() ?: 0
    }

    /**
     * Lowers the threshold from 250 to 100 ms for the rest of this instance's life; nothing raises
     * it again.
     */
    override fun setFineSeek() {
        activeSeekThreshold = fineSeekThreshold
    }

    override fun getDuration(): Int {
        return player?.getDuration()?.toInt() ?: 0
    }

    override fun pause() {
        player?.e(false)
    }

    override fun setSpeed2(speed: Float) {
        val playbackSpeed = v(speed)
        player?.d(playbackSpeed)
    }

    override fun isPlaying(): Boolean {
        // A buffering or ended player reports false even when it is set to play.
        return player?.l() == true && player?.getPlaybackState() == x.STATE_READY
    }

    init {
        scaleChangeListener = object : e0.c {
            // only for video width height.
            override fun a(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
                // Portrait video keeps the current resize mode; landscape and square switch to
                // FIT.
                if (width < height) return
                playerView?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)
            }

            override fun g() = Unit
        }
    }


    class PlayerStateListener : x.a() {
        override fun d(playWhenReady: Boolean, playbackState: Int) {
            Log.d(TAG, "player state $playbackState")
        }
    }
}
