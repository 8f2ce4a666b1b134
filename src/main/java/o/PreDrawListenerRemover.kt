/*
 * Detaches the given pre-draw listener through ViewSizeProvider.Helper.removeListener when
 * invoked, and ignores the Throwable it receives.
 */
package o

import android.view.View
import android.view.ViewTreeObserver

class PreDrawListenerRemover<T : View>(
    private val owner: ViewSizeProvider<T>,
    private val viewTreeObserver: ViewTreeObserver,
    private val listener: PreDrawContinuationListener<T>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        ViewSizeProvider.Helper.removeListener(owner, viewTreeObserver, listener)
    }
}
