// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls. A monitor records nothing.
package com.datadog.android.rum

interface RumMonitor {
    class Builder {
        fun build(): RumMonitor = object : RumMonitor {}
    }
}
