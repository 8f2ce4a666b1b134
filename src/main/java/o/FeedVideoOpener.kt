/*
 * Opens the video through FeedHelper from the activity found for the player view, and does nothing
 * if no activity is found.
 */
package o

import com.prirero.android.helpers.FeedHelper

class FeedVideoOpener(private val playerView: FeedVideoPlayer, private val url: String?, private val id: String) : PlayerViewListener {
    override fun onOpen() {
        playerView.findPrireRoActivity()?.let { activity ->
            FeedHelper.openVideo(activity, url, id)
        }
    }

    override fun onSecondaryAction() {
    }

    override fun onToggle(enabled: Boolean) {
    }
}
