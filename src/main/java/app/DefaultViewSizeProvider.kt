/*
 * Reports the view's size at once when width() and height() both return non-null values. Otherwise
 * it suspends and registers a PreDrawListener on the view's ViewTreeObserver, passing it this
 * provider, the observer and the continuation. A remover for that listener is attached as the
 * cancellation handler. Equality and hashing depend on the view and subtractPadding.
 */
package app

import android.view.View
import kotlinx.coroutines.suspendCancellableCoroutine

class DefaultViewSizeProvider<T : View>(
    override val view: T,
    @Suppress("UNUSED_PARAMETER") subtractPadding: Boolean
) : ViewSizeProvider<T> {

    // Padding is always subtracted; the constructor argument is not used.
    override val subtractPadding: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is DefaultViewSizeProvider<*>) {
            if (view == other.view && subtractPadding == other.subtractPadding) {
                return true
            }
        }
        return false
    }

    /**
     * 1231 and 1237 are the constants Boolean.hashCode uses; because subtractPadding is always
     * true, the second term is always 1231.
     */
    override fun hashCode(): Int = view.hashCode() * 31 + (if (subtractPadding) 1231 else 1237)

    override suspend fun awaitLayout(): ViewSize {
        val width = width()
        if (width != null) {
            val height = height()
            if (height != null) {
                return ViewSize(width, height)
            }
        }

        return suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            val listener = PreDrawListener(
                this, viewTreeObserver, continuation
            )
            viewTreeObserver.addOnPreDrawListener(listener)
            // If the coroutine is cancelled before it resumes, the remover unregisters the
            // listener.
            continuation.invokeOnCancellation(
                PreDrawListenerRemover(
                    this, viewTreeObserver, listener
                )
            )
        }
    }
}
