/*
 * Lifecycle observer that repeats FeedVideo's attach and release steps for one player view.
 * IconCompatParcelizer attaches the pool controller, and `MediaBrowserCompat$ItemReceiver`
 * releases it with the same five steps as FeedVideo's dispose.
 */
package o

import androidx.lifecycle.LifecycleOwner
import o.`SaversKt$VerbatimTtsAnnotationSaver$2`

class FeedVideoObserver(
    private val autoPlay: Boolean,
    private val playerView: FeedVideoPlayer,
    private val id: String,
    private val analytics: FeedVideoAnalytics,
    private val url: String?
) :
    `SaversKt$VerbatimTtsAnnotationSaver$2` {
    override fun IconCompatParcelizer(owner: LifecycleOwner) {
        // Unlike FeedVideo's update block, there is no identity check, so this attaches only while
        // the pool controller is free.
        if (autoPlay && !PlayerPool.acquire().inUse) {
            val controller = PlayerPool.acquire()
            controller.setInUse(true)
            controller.loadVideo(id)
            controller.addStatsListener(analytics)
            playerView.setController(controller)
            playerView.setListener(FeedVideoOpener(playerView, url = url, id = id))
        }
    }

    override fun write(owner: LifecycleOwner) {

    }

    override fun read(owner: LifecycleOwner) {

    }


    /**
     * Safe calls make this a no-op for the controller when none is attached; the view's listener
     * is still cleared.
     */
    override fun `MediaBrowserCompat$ItemReceiver`(owner: LifecycleOwner) {
        playerView.controller?.removeStatsListener(analytics)
        playerView.controller?.player?.playWhenReady = false
        playerView.controller?.setInUse(false)
        playerView.setController(null)
        playerView.setListener(null)
    }

    override fun AudioAttributesCompatParcelizer(owner: LifecycleOwner) {
    }

    override fun RemoteActionCompatParcelizer(owner: LifecycleOwner) {
    }
}
