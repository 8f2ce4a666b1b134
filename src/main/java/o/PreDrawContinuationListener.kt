/*
 * Waits until a view has a usable size and then resumes a suspended coroutine with that size. On
 * each pre-draw pass it asks ViewSizeProvider.Helper for the width and the height. Once both are
 * known, it removes itself from the observer and resumes the continuation once.
 */
package o

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawContinuationListener<T : View> internal constructor(
    private val owner: ViewSizeProvider<T>,
    private val viewTreeObserver: ViewTreeObserver,
    private val continuation: CancellableContinuation<CompositeGeneratedAdaptersObserver>
) : ViewTreeObserver.OnPreDrawListener {
    /**
     * A continuation throws if resumed twice, so this flag lets only the first complete size
     * through.
     */
    private var resumed = false
    override fun onPreDraw(): Boolean {
        val viewSize = ViewSizeProvider.Helper.widthAssoc(owner)?.let { width ->
            ViewSizeProvider.Helper.heightAssoc(owner)?.let { height ->
                CompositeGeneratedAdaptersObserver(
                    width,
                    height
                )
            }
        }
        if (viewSize != null) {
            ViewSizeProvider.Helper.removeListener(owner, viewTreeObserver, this)

            if (!resumed) {
                resumed = true
                continuation.resume(viewSize)
            }
        }
        // Returning true lets the current draw go ahead, whether or not a size was found.
        return true
    }
}
