package com.video.player.playback

/**
 * Created before each ExoPlayer is built; it holds nothing and the result is not kept.
 */
class SourceHelper
