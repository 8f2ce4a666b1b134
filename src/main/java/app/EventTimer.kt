package app

import android.os.SystemClock
import java.util.concurrent.ConcurrentHashMap

/** Stopwatches by name, for timed analytics events (elapsed realtime, in ms). */
object EventTimer {
    private val starts = ConcurrentHashMap<String, Long>()

    @JvmStatic
    fun start(name: String) {
        starts[name] = SystemClock.elapsedRealtime()
    }

    /** The time since start(name), or 0 when it was not started; the stopwatch is removed. */
    @JvmStatic
    fun stop(name: String): Long = starts.remove(name)?.let { SystemClock.elapsedRealtime() - it } ?: 0L
}
