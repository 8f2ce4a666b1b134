package util

import android.content.Context
import android.util.AttributeSet
import com.google.android.exoplayer2.ui.StyledPlayerView

/** The attachment block's video preview: shows the player of a VideoController. */
class VideoPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    StyledPlayerView(context, attrs) {

    fun setController(controller: VideoController?) {
        player = controller?.player
    }
}
