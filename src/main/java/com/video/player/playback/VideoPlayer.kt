/*
 * Common contract for the player backends: initialize, then prepare with a path, then the control
 * calls, and release when done. All times are in milliseconds.
 */
package com.video.player.playback

import android.content.Context

interface VideoPlayer {
    fun initialize()
    fun prepare(context: Context, path: String)
    fun play()
    fun pause()
    fun seekTo(positionMs: Long)
    fun setFineSeek()
    fun getCurrentPosition(): Int
    fun getDuration(): Int
    fun isPlaying(): Boolean
    fun release()
    fun setSpeed(speed: Float)
}
