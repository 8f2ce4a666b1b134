/*
 * Generic resolver over implementation modes. Implementations compute a time from three modes,
 * resolve a mode at a given time, give a value by deadline and report whether they are endless,
 * and resolveEnd chains the time and resolve steps. ResolverState holds the host, a state holder,
 * a listener, a completer and an active flag.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

interface ModeResolver<V : `PreviewView$ImplementationMode`> {
    fun resolveTime(mode: V, mode2: V, preferredImplementationMode: V): Long

    fun resolveAt(time: Long, mode: V, previousMode: V, preferredImplementationMode: V): V

    // resolves at the time computed for the same three values
    fun resolveEnd(previousMode: V, preferredImplementationMode: V, mode: V): V {
        // The arguments go by position: resolveTime receives previousMode,
        // preferredImplementationMode and mode as its mode, mode2 and preferredImplementationMode,
        // and resolveAt gets the same order after the time.
        return resolveAt(resolveTime(previousMode, preferredImplementationMode, mode), previousMode, preferredImplementationMode, mode)
    }

    fun isEndless(): Boolean

    fun valueAt(deadlineMs: Long, mode: V, mode2: V, preferredImplementationMode: V): V

    class ResolverState {
        private var executor: Executor? = null

        public var state: StateHolder? = null
        public var host: ControlHost? = null

        public var listener: ControlHost.Listener? = null

        public var completer: CallbackToFutureAdapter.AudioAttributesCompatParcelizer<Int>? = null

        public var active: Boolean = false

        /**
         * This constructor leaves every reference null and active false.
         */
        constructor() {
        }

        constructor(current: ControlHost, listener: StateSource, executor: Executor) : this() {
            this.host = current
            // The listener is wrapped in a new StateHolder. The listener, completer and active
            // properties keep their defaults after this constructor.
            this.state = StateHolder(listener)
            this.executor = executor
        }
    }
}
