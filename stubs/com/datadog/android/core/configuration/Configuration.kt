// Stand-in for the Datadog Android SDK (v1 API), which no registry serves: only the members the
// app calls. The builder keeps its settings; nothing reads them.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ViewTrackingStrategy

class Configuration private constructor(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val site: DatadogSite,
    val firstPartyHosts: List<String>,
    val longTaskThresholdMs: Long,
    val viewTrackingStrategy: ViewTrackingStrategy?,
    val trackInteractions: Boolean
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        private var site = DatadogSite.US1
        private var firstPartyHosts: List<String> = emptyList()
        private var longTaskThresholdMs = 0L
        private var viewTrackingStrategy: ViewTrackingStrategy? = null
        private var trackInteractions = false

        fun trackInteractions(): Builder = apply { trackInteractions = true }

        fun useSite(site: DatadogSite): Builder = apply { this.site = site }

        fun setFirstPartyHosts(hosts: List<String>): Builder = apply { firstPartyHosts = hosts }

        fun trackLongTasks(longTaskThresholdMs: Long): Builder = apply { this.longTaskThresholdMs = longTaskThresholdMs }

        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy): Builder = apply { viewTrackingStrategy = strategy }

        fun build(): Configuration = Configuration(
            logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, site, firstPartyHosts,
            longTaskThresholdMs, viewTrackingStrategy, trackInteractions
        )
    }
}
