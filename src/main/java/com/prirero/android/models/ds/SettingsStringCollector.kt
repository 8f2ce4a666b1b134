package com.prirero.android.models.ds

import core.LoggerSettings
import kotlinx.coroutines.flow.FlowCollector

class SettingsStringCollector(private val collector: FlowCollector<String>) : FlowCollector<Any?> {
    /**
     * Null values and null write() results are skipped; other types throw.
     */
    override suspend fun emit(value: Any?) {
        (value as LoggerSettings?)?.write()?.let {
            collector.emit(it)
        }
    }
}
