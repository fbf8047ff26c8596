/*
 * Keeps a VideoPlayer inside the range startMs to endMs by polling on a Handler. start schedules
 * the first check after 500 ms, each check then reschedules itself every 16 ms, and stop cancels
 * all pending checks. Handler() binds to the Looper of the creating thread, so the tracker must be
 * built on a thread that has one.
 */
package com.video.player.playback

import android.os.Handler

class ProgressTracker(private val player: VideoPlayer) {
    private var startMs = 0L
    private var endMs = 0L
    private val handler = Handler()

    fun start() {
        handler.postDelayed(object : Runnable {
            override fun run() {
                enforceRange()
            }
        }, 500)
    }

    fun setRange(startPosition: Long, endPosition: Long) {
        this.startMs = startPosition
        this.endMs = endPosition
    }

    fun enforceRange() {
        // An end of 0, or one below the start, is permanently replaced by the duration. For
        // example, with a range of 5000 to 0 and a 60000 ms clip, playback loops from 5000 to
        // 60000.
        if(endMs == 0L || endMs < startMs) {
            endMs = player.getDuration().toLong()
        }
        // A position past the end or before the start jumps back to the start and resumes, which
        // makes the range loop.
        if (player.getCurrentPosition() > endMs) {
            player.seekTo(startMs)
            player.play()
        } else if (player.getCurrentPosition() < startMs) {
            player.seekTo(startMs)
            player.play()
        }
        handler.postDelayed(object : Runnable {
            override fun run() {
                enforceRange()
            }
        }, 16)
    }

    fun stop() {
        handler.removeCallbacksAndMessages(null)
    }
}
