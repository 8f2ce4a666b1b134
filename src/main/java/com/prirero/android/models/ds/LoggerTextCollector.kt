package com.prirero.android.models.ds

import kotlinx.coroutines.flow.FlowCollector
import core.Logger

/**
 * Emits the non-null [Logger.write] result to [collector].
 */
internal class LoggerTextCollector<T>(
        private val collector: FlowCollector<String>
) : FlowCollector<Logger?> {

    override suspend fun emit(value: Logger?) {
        // Null loggers and null text are dropped, so downstream only receives strings.
        value?.write()?.let { collector.emit(it) }
    }
}
