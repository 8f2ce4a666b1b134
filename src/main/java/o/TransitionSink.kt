/*
 * The terminal collector: it passes each item to the observer's current listener, and drops the
 * item when no listener is set.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class TransitionSink(
    private val state: TransitionObserver
) : FlowCollector<TransitionItem> {
    override suspend fun emit(value: TransitionItem) {
        state.listener?.onTransition(value)
    }
}
