// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls. It holds the registered monitor and the global attributes; nothing is sent.
package com.datadog.android.rum

import java.util.concurrent.ConcurrentHashMap

object GlobalRum {
    private var monitor: RumMonitor? = null
    private val attributes = ConcurrentHashMap<String, Any?>()

    /** Registers the monitor unless one is registered already; true when it was registered. */
    @JvmStatic
    @Synchronized
    fun registerIfAbsent(monitor: RumMonitor): Boolean {
        if (this.monitor != null) return false
        this.monitor = monitor
        return true
    }

    /** A null value removes the attribute. */
    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
        if (value == null) attributes.remove(key) else attributes[key] = value
    }
}
