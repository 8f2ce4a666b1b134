/*
 * Tears down the PooledWebView carried in each message on the given looper: it skips views already
 * recycled, clears cache and content, detaches the view from its parent, then destroys it.
 */
package o

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup

internal class ViewRecycleHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        val recycledView: PooledWebView = msg.obj as PooledWebView
        if (recycledView.isRecycled()) {
            return
        }
        recycledView.clearCache(false)
        recycledView.clearView()
        if (recycledView.parent != null && recycledView.parent is ViewGroup) {
            (recycledView.parent as ViewGroup).removeView(recycledView)
        }
        recycledView.destroy()
    }

}
