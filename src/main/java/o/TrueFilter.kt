/*
 * Wraps a Boolean flow so collectors receive only false values; each collection gets its own
 * TrueFilterCollector.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilter(private val flow: Flow<Boolean>): Flow<Boolean>{
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.flow.collect(
            TrueFilterCollector(
                collector
            )
        )
    }
}
