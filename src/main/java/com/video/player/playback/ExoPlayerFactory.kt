/*
 * Builds an ExoPlayer that is bound to a PlayerView, loops, and starts by itself once prepared
 * from a URL. createPlayer sets up the view, listener, repeat mode and play-when-ready before
 * prepare(), so playback begins as soon as the source has buffered. The caller owns the returned
 * player and is responsible for releasing it.
 */
package com.video.player.playback

import android.content.Context
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.Player

object ExoPlayerFactory {
    fun createPlayer(context: Context, videoUrl: String, playerView: PlayerView, listener: Player.EventListener): SimpleExoPlayer {
        // "exampleapp" is the user agent that the data source factory passes on its network
        // requests.
        val dataSourceFactory = DefaultDataSourceFactory(context, "exampleapp")
        SourceHelper()
        val player = com.google.android.exoplayer2.ExoPlayerFactory.newSimpleInstance(DefaultRenderersFactory(context),DefaultTrackSelector(),DefaultLoadControl(),null)
        playerView.setVisibility(View.VISIBLE)
        playerView.setPlayer(player)
        player.addListener(listener)
        player.setRepeatMode(Player.REPEAT_MODE_ALL)
        player.setPlayWhenReady(true)
        val videoSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl))
        player.prepare(videoSource)
        return player
    }
}
