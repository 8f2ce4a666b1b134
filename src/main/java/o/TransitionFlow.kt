/*
 * A cold Flow: each collect subscribes to the upstream anew and passes every update through
 * DistinctTransitionCollector. That collector emits only the update's first TransitionItem.
 */
package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransitionFlow(
    private val upstream: Flow<TransitionUpdate>,
    private val state: TransitionObserver
) : Flow<TransitionItem> {
    override suspend fun collect(collector: FlowCollector<TransitionItem>) {
        upstream.collect(DistinctTransitionCollector(collector, state))
    }
}
