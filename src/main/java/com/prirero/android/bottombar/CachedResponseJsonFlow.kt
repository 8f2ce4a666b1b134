/*
 * Cold flow that maps each source value to its stored response JSON, dropping null entries.
 */
package com.prirero.android.bottombar

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CachedResponseJsonFlow(
    private val source: Flow<Any?>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(CachedResponseJsonCollector(collector))
    }
}
