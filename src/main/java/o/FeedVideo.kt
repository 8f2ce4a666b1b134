/*
 * Embeds a FeedVideoPlayer view in Compose and, while autoplay is on, gives it a controller from
 * PlayerPool that loads the resolved video URL. Attaching the controller also adds the analytics
 * listener, which forwards stats to onEvent, and an opener listener for open taps. Attaching
 * happens in the AndroidView update block and again through FeedVideoObserver on lifecycle
 * callbacks. The update's else branch, the observer and onDispose each release the view the same
 * way: remove the stats listener, stop playback, mark the controller free, and clear the view's
 * controller and listener.
 */
package o

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import o.MutatePriority
import o.`ComposableSingletons$BasicTextKt$lambda_1$1`
import o.`SpringEstimationKt$estimateOverDamped$fn$1`
import o.`VectorConvertersKt$IntSizeToVector$1`

@Composable
fun `SpringEstimationKt$estimateOverDamped$fn$1`.FeedVideo(
    autoPlay: Boolean,
    id: String,
    url: String,
    title: String?,
    onEvent: (LiveStreamEvent) -> Unit,
) {
    // The resolved value, not the raw url, is what gets loaded and what keys the update block and
    // the effect.
    val videoUrl = VideoUrlResolver.resolve(url)
    val context = LocalContext.current
    // Keyed on id, so a new id builds a new view; the zoom resize mode is set once, at creation.
    val playerView = remember(id) { FeedVideoPlayer(context).apply { setResizeModeToZoom() } }
    // Rebuilt only when title changes, so a new onEvent lambda is not picked up until then; a new
    // instance also re-keys the update block and the effect.
    val analytics = remember(title) { FeedVideoAnalytics(title, onEvent) }

    AndroidView(
        modifier = `VectorConvertersKt$IntSizeToVector$1`.AudioAttributesCompatParcelizer(
            MutatePriority.AudioAttributesCompatParcelizer(
                write(
                    Modifier.padding(top = 8.dp),
                    `ComposableSingletons$BasicTextKt$lambda_1$1`.AudioAttributesCompatParcelizer.read(),
                ),
                1.77f,
            )
        ),
        factory = { playerView },
        update = remember(autoPlay, videoUrl, analytics, title) {
            { view: FeedVideoPlayer ->
                // Attach the shared player only when autoplay is on and it is free; otherwise detach it.
                if (autoPlay && (!PlayerPool.acquire().inUse || view.controller === PlayerPool.acquire())) {
                    // The identity check above lets a view that already holds this controller keep
                    // it even though it is marked in use.
                    val controller = PlayerPool.acquire()
                    controller.setInUse(true)
                    controller.loadVideo(videoUrl)
                    controller.addStatsListener(analytics)
                    view.setController(controller)
                    // The title is passed as the opener's url and the resolved videoUrl as its id.
                    view.setListener(FeedVideoOpener(view, url = title, id = videoUrl))
                } else {
                    // Each safe call does nothing when the view has no controller, so releasing a
                    // detached view only clears its listener.
                    view.controller?.removeStatsListener(analytics)
                    view.controller?.player?.playWhenReady = false
                    view.controller?.setInUse(false)
                    view.setController(null)
                    view.setListener(null)
                }
            }
        },
    )

    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on autoPlay, videoUrl, analytics and title, so the observer is rebuilt when they change.
    DisposableEffect(autoPlay, videoUrl, analytics, title) {
        // The observer gets videoUrl as its id and title as its url, the same values the update
        // block uses.
        val observer = FeedVideoObserver(autoPlay, playerView, videoUrl, analytics, title)
        lifecycle.addObserver(observer)
        // Also runs whenever a key changes, so the controller is released before the next observer
        // is registered.
        onDispose {
            lifecycle.removeObserver(observer)
            playerView.controller?.removeStatsListener(analytics)
            playerView.controller?.player?.playWhenReady = false
            playerView.controller?.setInUse(false)
            playerView.setController(null)
            playerView.setListener(null)
        }
    }
}
