// Stand-in for the Datadog Android SDK (not served): the configuration the app builds, kept as data.
package com.datadog.android.core.configuration

import com.datadog.android.DatadogSite
import com.datadog.android.rum.tracking.ViewTrackingStrategy

data class Configuration(
    val logsEnabled: Boolean,
    val tracesEnabled: Boolean,
    val crashReportsEnabled: Boolean,
    val rumEnabled: Boolean,
    val trackInteractions: Boolean,
    val site: DatadogSite,
    val firstPartyHosts: List<String>,
    val longTaskThresholdMs: Long?,
    val viewTrackingStrategy: ViewTrackingStrategy?
) {
    class Builder(
        private val logsEnabled: Boolean,
        private val tracesEnabled: Boolean,
        private val crashReportsEnabled: Boolean,
        private val rumEnabled: Boolean
    ) {
        private var trackInteractions = false
        private var site = DatadogSite.US1
        private var firstPartyHosts: List<String> = emptyList()
        private var longTaskThresholdMs: Long? = null
        private var viewTrackingStrategy: ViewTrackingStrategy? = null

        /**
         * This stub records RUM settings even when rumEnabled is false; the SDK's builder ignores
         * them then and logs an error.
         */
        fun trackInteractions() = apply { trackInteractions = true }
        fun useSite(site: DatadogSite) = apply { this.site = site }
        fun setFirstPartyHosts(hosts: List<String>) = apply { firstPartyHosts = hosts }
        fun trackLongTasks(thresholdMs: Long) = apply { longTaskThresholdMs = thresholdMs }
        fun useViewTrackingStrategy(strategy: ViewTrackingStrategy) = apply { viewTrackingStrategy = strategy }

        fun build() = Configuration(
            logsEnabled, tracesEnabled, crashReportsEnabled, rumEnabled, trackInteractions, site,
            firstPartyHosts, longTaskThresholdMs, viewTrackingStrategy
        )
    }
}
