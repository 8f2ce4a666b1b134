/*
 * Process-wide registry that passes window layout updates from an optional extension backend on to
 * per-activity listeners. getInstance builds one instance under globalLock, creating a
 * SidecarCompat backend only when its version meets the minimum and its check passes. The first
 * listener for an activity registers that activity with the backend, and later listeners are sent
 * the cached layout. Backend callbacks cache each new layout on the matching records and deliver
 * it on each record's executor.
 */
package o

import android.app.Activity
import android.content.Context
import androidx.window.layout.SidecarCompat
import o.WindowLayouts.WindowLayoutInfo
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class WindowInfoRegistry(private val backend: ExtensionBackend?) : LayoutSource {
    /**
     * Copy-on-write, so the backend callback can iterate it without globalLock while listeners are
     * added or removed.
     */
    private val listeners = CopyOnWriteArrayList<ListenerRecord>()

    init {
        backend?.setCallback(Callback())
    }

    override fun addListener(activity: Activity, executor: Executor, consumer: ValueConsumer<WindowLayoutInfo>) {
        globalLock.withLock {
            val backend = backend
            // Without a backend, the consumer gets one empty layout at once and is never stored,
            // so removing it later does nothing.
            if (backend == null) {
                consumer.accept(WindowLayoutInfo(emptyList()))
                return
            }
            // This is checked before the new record is added, so registerActivity runs only for an
            // activity's first listener.
            val firstListener = listeners.none { it.activity == activity }
            val listenerRecord = ListenerRecord(activity, executor, consumer)
            listeners += listenerRecord

            if (!firstListener) {
                // A later listener copies the cached layout from the earliest matching record and
                // receives it on its own executor; nothing is sent if no layout has arrived yet.
                listeners.find { it.activity == activity }?.lastInfo?.let { lastInfo ->
                    listenerRecord.lastInfo = lastInfo
                    listenerRecord.executor.execute {
                        listenerRecord.consumer.accept(lastInfo)
                    }
                }
                return
            }

            backend.registerActivity(activity)
        }
    }

    override fun removeListener(consumer: ValueConsumer<WindowLayoutInfo>) {
        globalLock.withLock {
            if (backend != null) {
                // Matching is by identity and covers every record holding this consumer, across
                // all activities.
                val removedListeners = listeners.filter { it.consumer === consumer }
                listeners.removeAll(removedListeners)
                removedListeners.forEach { record ->
                    unregisterActivityIfUnused(record.activity)
                }
            }
        }
    }

    private fun unregisterActivityIfUnused(activity: Activity) {
        if (listeners.none { it.activity == activity }) {
            backend?.unregisterActivity(activity)
        }
    }

    class ListenerRecord(
        val activity: Activity,
        val executor: Executor,
        val consumer: ValueConsumer<WindowLayoutInfo>
    ) {
        var lastInfo: WindowLayoutInfo? = null
    }

    inner class Callback : ExtensionBackend.Callback {
        /**
         * This runs without globalLock; each record for the activity caches the layout so that
         * listeners added later can be sent it.
         */
        override fun onLayoutChanged(activity: Activity, newLayout: WindowLayoutInfo) {
            listeners.forEach { info ->
                if (info.activity == activity) {
                    info.lastInfo = newLayout
                    info.executor.execute {
                        info.consumer.accept(newLayout)
                    }
                }
            }
        }
    }

    companion object {
        @Volatile
        private var CURRENT_REGISTRY: WindowInfoRegistry? = null
        private val globalLock = ReentrantLock()

        fun getInstance(context: Context): WindowInfoRegistry {
            // The volatile field lets this unlocked check see a finished instance, and the second
            // check under the lock stops two threads from creating two registries.
            if (CURRENT_REGISTRY == null) {
                globalLock.withLock {
                    if (CURRENT_REGISTRY == null) {
                        val backend = createBackend(context)
                        CURRENT_REGISTRY = WindowInfoRegistry(backend)
                    }
                }
            }
            return CURRENT_REGISTRY!!
        }

        private fun createBackend(context: Context): ExtensionBackend? = try {
            val version = SidecarCompat.IconCompatParcelizer.write()
            // A null version, or one below ExtensionVersion.minimumSupported(), yields no backend.
            val sidecarSupported = version != null && version.compareTo(ExtensionVersion.minimumSupported()) >= 0
            if (sidecarSupported) SidecarCompat(context).takeIf { it.RemoteActionCompatParcelizer() } else null
        } catch (_: Throwable) {
            null
        }
    }
}
