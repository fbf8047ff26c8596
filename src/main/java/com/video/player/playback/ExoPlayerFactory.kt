package com.video.player.playback

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.e0
import com.google.android.exoplayer2.g
import com.google.android.exoplayer2.j
import com.google.android.exoplayer2.m0.k
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.x

/**
 * Builds a looping player already bound to playerView, with the listener attached before the
 * source is set.
 */
object ExoPlayerFactory {
    fun createPlayer(context: Context, videoUrl: String, playerView: PlayerView, listener: x.b): e0 {
        val dataSourceFactory = k(context, "exampleapp")
        SourceHelper()
        val player = j.a(g(context),DefaultTrackSelector(),com.google.android.exoplayer2.e(),null,)
        playerView.setVisibility(View.VISIBLE)
        playerView.setPlayer(player)
        player.q(listener)
        // REPEAT_MODE_ALL restarts the video after the end instead of stopping.
        player.setRepeatMode(x.REPEAT_MODE_ALL)
        player.e(true)
        // Uri.parse does not check the string; a malformed URL fails only when loading.
        val videoSource = com.google.android.exoplayer2.source.e.b(dataSourceFactory).a(Uri.parse(videoUrl))
        player.Y(videoSource)
        return player
    }
}
