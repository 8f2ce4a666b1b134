/*
 * Turns each TransitionUpdate into its first TransitionItem, and silently drops updates that
 * contain no TransitionItem.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class DistinctTransitionCollector(
    private val collector: FlowCollector<TransitionItem>,
    private val state: TransitionObserver
) : FlowCollector<TransitionUpdate> {
    override suspend fun emit(value: TransitionUpdate) {
        TransitionObserver.firstTransition(value)?.let { collector.emit(it) }
    }
}
