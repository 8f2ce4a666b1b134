/*
 * Holds the provider, the executor, and the mutable listener and job that the transition flow
 * classes share. TransitionSink reads the listener at every delivery, so replacing or clearing it
 * affects later items.
 */
package o

import java.util.concurrent.Executor
import kotlinx.coroutines.Job

class TransitionObserver(
    val provider: TransitionProvider,
    val executor: Executor
) {
    interface TransitionListener {
        fun onTransition(item: TransitionItem)
    }

    var listener: TransitionListener? = null
    var job: Job? = null

    companion object {
        @JvmStatic
        fun firstTransition(update: TransitionUpdate): TransitionItem? {
            // Returns null when items is empty or holds no TransitionItem. Otherwise it returns
            // the earliest match.
            return update.items.firstOrNull { it is TransitionItem } as TransitionItem?
        }
    }
}
