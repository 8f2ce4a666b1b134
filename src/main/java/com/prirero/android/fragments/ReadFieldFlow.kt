/*
 * Wraps a flow so that each collector receives only the non-null stored content strings, through
 * ReadFieldCollector.
 */
package com.prirero.android.fragments

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadFieldFlow(private val source: Flow<Any?>) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(ReadFieldCollector(collector))
    }

}
