// Stand-in for the player interface of android-youtube-player (the old
// com.pierfrancescosoffritti.youtubeplayer package; see YouTubePlayerView.kt). Only what the app
// calls: loadVideo and pause.
package com.pierfrancescosoffritti.youtubeplayer.player

interface YouTubePlayer {
    fun loadVideo(videoId: String, startSeconds: Float)

    fun pause()
}
