package o

import android.view.View
import coil.request.Disposable
import coil.util.CoilUtils

/** The image request of one view, on the image loader's own per-view handling (Coil). */
class ViewRequestManagers private constructor(private val view: View) {

    fun isDisposed(handle: Disposable): Boolean = handle.job.isCancelled

    fun dispose() = CoilUtils.dispose(view)

    companion object {
        fun of(view: View) = ViewRequestManagers(view)
    }
}
