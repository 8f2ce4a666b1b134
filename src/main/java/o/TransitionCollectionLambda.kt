/*
 * Connects an activity's transition updates to the observer's listener. Each update becomes its
 * first item, repeated equal items are skipped, and the rest go to TransitionSink.
 */
package o

import android.app.Activity
import kotlinx.coroutines.flow.distinctUntilChanged

class TransitionCollectionLambda(
    private val state: TransitionObserver,
    private val activity: Activity
) {
    /**
     * Suspends until the provider's flow completes or the calling coroutine is cancelled.
     */
    suspend fun collectTransitions() {
        val sinkFlow = TransitionFlow(state.provider.observe(activity), state)
            .distinctUntilChanged()
        sinkFlow.collect(TransitionSink(state))
    }
}
