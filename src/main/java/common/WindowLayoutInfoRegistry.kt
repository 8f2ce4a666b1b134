/*
 * Shares one window layout listener per activity among any number of callbacks, turning each raw
 * update into a WindowLayout.Info through FoldingFeatureMapper. The registry lock guards two maps,
 * activity to consumer and callback to activity. The first callback for an activity creates a
 * consumer and registers it with the component, and removing the last callback unregisters it.
 * Each consumer keeps the latest info under its own lock and replays it to callbacks added later.
 */
package common

import android.app.Activity
import androidx.window.extensions.layout.WindowLayoutComponent
import androidx.window.extensions.layout.WindowLayoutInfo
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import java.util.function.Consumer
import kotlin.concurrent.withLock

class WindowLayoutInfoRegistry(
    private val windowLayoutComponent: WindowLayoutComponent
) : WindowLayoutBackend {
    private val lock = ReentrantLock()
    private val activityToConsumer = mutableMapOf<Activity, WindowLayoutConsumer>()
    private val callbackToActivity = mutableMapOf<ValueConsumer<WindowLayout.Info>, Activity>()

    override fun registerLayoutChangeCallback(
        activity: Activity,
        executor: Executor,
        callback: ValueConsumer<WindowLayout.Info>
    ) {
        lock.withLock {
            // A further callback for the same activity reuses the existing consumer, which hands
            // it the last known info at once.
            val consumer = activityToConsumer[activity]
            if (consumer != null) {
                consumer.addCallback(callback)
                callbackToActivity[callback] = activity
            } else {
                val newConsumer = WindowLayoutConsumer(activity)
                activityToConsumer[activity] = newConsumer
                callbackToActivity[callback] = activity
                // The callback joins the set before the listener is registered, so a value
                // delivered during registration still reaches it.
                newConsumer.addCallback(callback)
                windowLayoutComponent.addWindowLayoutInfoListener(activity, newConsumer)
            }
        }
    }

    override fun unregisterLayoutChangeCallback(callback: ValueConsumer<WindowLayout.Info>) {
        lock.withLock {
            // An unknown callback returns early, so unregistering twice does nothing.
            val activity = callbackToActivity.remove(callback) ?: return
            val consumer = activityToConsumer[activity] ?: return
            consumer.lock.withLock {
                consumer.callbacks.remove(callback)
            }
            // Once an activity has no callbacks left, its listener is removed and its entry
            // dropped, so a later registration starts a fresh consumer.
            if (consumer.callbacks.isEmpty()) {
                windowLayoutComponent.removeWindowLayoutInfoListener(consumer)
                activityToConsumer.remove(activity)
            }
        }
    }

    private class WindowLayoutConsumer(
        private val activity: Activity
    ) : Consumer<WindowLayoutInfo> {
        private var lastLayoutInfo: WindowLayout.Info? = null
        val lock = ReentrantLock()
        val callbacks =
            mutableSetOf<ValueConsumer<WindowLayout.Info>>()

        override fun accept(windowLayoutInfo: WindowLayoutInfo) {
            lock.withLock {
                val layoutInfo = FoldingFeatureMapper.mapFoldingFeatures(activity, windowLayoutInfo)
                // Stored so that addCallback can replay it to callbacks that join later.
                lastLayoutInfo = layoutInfo
                callbacks.forEach { callback ->
                    callback.accept(layoutInfo)
                }
            }
        }

        fun addCallback(callback: ValueConsumer<WindowLayout.Info>) {
            lock.withLock {
                lastLayoutInfo?.let { callback.accept(it) }
                callbacks.add(callback)
            }
        }
    }
}
