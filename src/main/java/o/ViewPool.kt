/*
 * Keeps one process-wide pool of PooledWebView instances keyed by page id and callback id,
 * creating and loading a view when none is cached and detaching a cached one from its old parent
 * before returning it. A main-looper handler is kept alongside for recycling views.
 */
package o

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.ViewGroup

open class ViewPool {
    @JvmField
    var views: MutableMap<Pair<String?, Int>?, PooledWebView?> = HashMap()
    @JvmField
    var recycleHandler: Handler = ViewRecycleHandler(Looper.getMainLooper())
    fun getView(context: Context?, idx: String?, args: Map<String, String>?, isCached: Boolean, callbackId: Int): PooledWebView? {
        val key: Pair<String?, Int> = Pair(idx, callbackId)
        var view: PooledWebView? = views[key]
        // When caching is off, a fresh view is loaded and returned without being stored.
        if (!isCached || view == null) {
            view = PooledWebView(context)
            view.loadPage(idx, args)
            if (isCached) {
                if (!views.containsKey(key)) {
                    views[key] = view
                } else {
                    view = views[key]
                }
            }
        } else if (view.parent != null) {
            (view.parent as ViewGroup).removeView(view)
        }
        return view
    }

    companion object {
        private var instance: ViewPool? = null

        init {
            // Makes SharedState run its static initialization together with this class.
            val sharedState = SharedState.INSTANCE
        }

        /**
         * Creates the pool lazily while holding the class lock, so concurrent callers share one
         * instance.
         */
        @JvmStatic
        fun getInstance(): ViewPool? {
            synchronized(ViewPool::class.java) {
                if (instance == null) {
                    instance = ViewPool()
                }
                return instance
            }
        }
    }
}
