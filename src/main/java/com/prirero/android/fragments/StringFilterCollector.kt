package com.prirero.android.fragments

import kotlinx.coroutines.flow.FlowCollector
import core.Logger

// Forwards the content string of an entry when both the entry and its content are not null.
internal class StringFilterCollector(private val collector: FlowCollector<String>) :
    FlowCollector<Logger.Companion?> {

    /**
     * Skipped entries emit nothing, so downstream counts can be lower than upstream's.
     */
    override suspend fun emit(value: Logger.Companion?) {
        (value?.content)?.let { collector.emit(it) }
    }
}
