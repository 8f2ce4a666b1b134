/*
 * Wraps any flow so that each cached response's JSON text is passed downstream as a plain string.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompanionTextFlow(private val source: Flow<Any?>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CompanionTextCollector(collector))
    }
}
