/*
 * Adapts cached-response flow values to their stored body text.
 */
package com.prirero.android.models.ds

import o.DBCachedResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the non-null stored body to [collector].
 */
internal class LoggerTextCollector<T>(
        private val collector: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        // A null response or null body emits nothing downstream.
        value?.responseJson?.let { collector.emit(it) }
    }
}
