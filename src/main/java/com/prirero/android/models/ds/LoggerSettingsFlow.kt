/*
 * Turns a flow of cached rows into a flow of strings by collecting through
 * SettingsStringCollector.
 */
package com.prirero.android.models.ds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoggerSettingsFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(SettingsStringCollector(collector))
    }
}
