// Stand-in for the Datadog Android SDK (not served): the registered monitor and global attributes.
package com.datadog.android.rum

object GlobalRum {
    private var monitor: RumMonitor? = null
    val attributes = mutableMapOf<String, Any?>()

    @JvmStatic
    fun registerIfAbsent(monitor: RumMonitor): Boolean = synchronized(this) {
        if (this.monitor != null) false else { this.monitor = monitor; true }
    }

    /** The registered monitor; before one is registered, a fresh one that nothing keeps. */
    @JvmStatic
    fun get(): RumMonitor = monitor ?: RumMonitor.Builder().build()

    @JvmStatic
    fun addAttribute(key: String, value: Any?) {
        attributes[key] = value
    }
}
