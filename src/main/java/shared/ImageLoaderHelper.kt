/*
 * Builds a Coil request for the URL whose target forwards the loaded drawable, or a wrapped error,
 * to the callback, then queues it.
 */
package shared

import android.content.Context
import android.graphics.drawable.Drawable
import coil.imageLoader
import coil.request.ImageRequest

/** Loads an image (Coil) and hands the drawable, or the failure, to a callback. */
object ImageLoaderHelper {

    /**
     * Both hooks default to doing nothing, so a caller overrides only the outcome it needs.
     */
    open class ImageLoadCallback {
        open fun onLoadingComplete(resource: Drawable) {}

        open fun onLoadingFailed(e: Exception) {}
    }

    fun load(url: String?, context: Context, imageLoadCallback: ImageLoadCallback) {
        // On error the callback gets an IllegalStateException naming the URL, not Coil's own
        // error.
        val request = ImageRequest.Builder(context)
            .data(url)
            .target(
                onSuccess = { imageLoadCallback.onLoadingComplete(it) },
                onError = { imageLoadCallback.onLoadingFailed(IllegalStateException("Image not loaded: $url")) },
            )
            .build()
        // Enqueue is asynchronous, so load returns before either callback runs.
        context.imageLoader.enqueue(request)
    }
}
