/*
 * Lets an untyped row flow be collected as JSON strings, sending each row through a ReadCollector,
 * so rows without JSON produce no output.
 */
package com.prirero.android.bottombar.data

import kotlinx.coroutines.flow.Flow

class ReadFlow(
    private val unsafeTransform: kotlinx.coroutines.flow.Flow<Any?>
) : Flow<String> {
    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<String>
    ) {
        unsafeTransform.collect(ReadCollector(collector))
    }
}
