// Stand-in for the YouTube player view of android-youtube-player (the old
// com.pierfrancescosoffritti.youtubeplayer package), which plays videos in a WebView from YouTube
// and isn't served here. Only what the app uses: a plain FrameLayout usable in layouts.
package com.pierfrancescosoffritti.youtubeplayer.player

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class YouTubePlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
