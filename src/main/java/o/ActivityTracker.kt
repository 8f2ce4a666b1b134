/*
 * Tracks lifecycle events of PrireRoActivity instances through application-wide callbacks, which
 * are registered when this object is first initialized. It also holds a list of pending entries,
 * emptied when such an activity is destroyed or when clearPending is called. A one-shot pre-draw
 * hook reports a view's laid-out height to a callback. The package name and a feature-flag state,
 * read once at initialization, are exposed as well.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentManager
import app.MainApplication
import common.Logger
import com.prirero.android.PrireRoActivity
import core.FeatureFlags
import java.util.LinkedList

object ActivityTracker {

    fun interface HeightCallback { fun onHeight(height: Int) }

    private val pending = LinkedList<Any>()

    private val application = MainApplication.currentInstance()

    private val tag = "CouchTyper"

    /**
     * Captured once when the object is initialized, so isEnabled does not see later changes to the
     * flag.
     */
    private val enabled = FeatureFlags.isEnabled

    @JvmStatic
    fun isEnabled() = enabled

    private fun onStopped() { }

    private fun onDestroyed() { }

    @JvmStatic
    fun afterPreDraw(view: View?, callback: HeightCallback) {
        if (view == null) { Logger.log(tag, "Unable to perform action after view creation since it's null"); return }
        // The listener removes itself on the first pre-draw, so the callback fires exactly once,
        // with the height that layout has already measured.
        val listener = object: ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val height = view.height
                view.viewTreeObserver.removeOnPreDrawListener(this)
                callback.onHeight(height)

                // Returning false cancels this draw pass, so the callback can adjust the view
                // before anything is drawn with the old size.
                return false
            }
        }

        view.viewTreeObserver.addOnPreDrawListener(listener)
    }

    init {
        // Registration happens once, on first access to this object, and the callbacks stay
        // attached for the application's lifetime.
        application.registerActivityLifecycleCallbacks(object: ActivityCallbacks() {

            override fun onActivityStopped(activity: Activity) {
                // Only PrireRoActivity instances count; other activities are ignored.
                if (activity !is PrireRoActivity) return
                onStopped()
            }

            // Saving instance state is handled like a stop, so both events lead to onStopped.
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                if (activity !is PrireRoActivity) return

                onStopped()
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity !is PrireRoActivity) return

                onDestroyed()
                // Pending entries are dropped whenever any PrireRoActivity is destroyed.
                pending.clear()
            }
        })
    }

    // Removes every pending entry.
    @JvmStatic
    fun clearPending(fm: FragmentManager) {
        try {
            // Removing through the iterator keeps the walk free of
            // ConcurrentModificationException.
            val iterator = pending.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        } catch (e: Exception) {
            ErrorReporter.logException(e)
        }
    }

    fun version() = "2.15.2+1"

    @JvmStatic
    fun packageName(): String = application.packageName

    /**
     * Empty default bodies let subclasses override only the lifecycle events they need.
     */
    abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityStarted(activity: Activity) { }
        override fun onActivityResumed(activity: Activity) { }
        override fun onActivityPaused(activity: Activity) { }
        override fun onActivityStopped(activity: Activity) { }
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) { }
        override fun onActivityDestroyed(activity: Activity) { }
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { }
    }
}
