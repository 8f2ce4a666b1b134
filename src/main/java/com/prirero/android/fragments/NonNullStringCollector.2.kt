package com.prirero.android.fragments

import core.QueryResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on the JSON text of each non-null result and skips the rest.
 */
class NonNullStringCollector(private val collector: FlowCollector<String>) : FlowCollector<QueryResult?> {

    /**
     * A null result and a result whose json is null are both dropped without error.
     */
    override suspend fun emit(value: QueryResult?) {
        val json = value?.json
        if (json != null) {
            collector.emit(json)
        }
    }
}
