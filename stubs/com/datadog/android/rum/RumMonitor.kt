// Stand-in for the Datadog Android SDK (not served): a monitor that keeps the errors it is given.
package com.datadog.android.rum

interface RumMonitor {
    fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>)

    class Builder {
        fun build(): RumMonitor = Recording()
    }

    class Recording : RumMonitor {
        val errors = mutableListOf<String>()

        override fun addError(message: String, source: RumErrorSource, throwable: Throwable?, attributes: Map<String, Any?>) {
            errors.add(message)
        }
    }
}
