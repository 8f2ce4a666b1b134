/*
 * Holds two one-shot stop flags that are raised or cleared together, then cleared separately by
 * whichever reader consumes each one first.
 */
package o

import java.util.concurrent.atomic.AtomicBoolean

object StopFlags : StopSignal {
    private val stopped = AtomicBoolean(false)
    private val stopIntent = AtomicBoolean(false)
    @JvmStatic
    fun setStopped(flag: Boolean) { stopped.set(flag); stopIntent.set(flag) }
    override fun consumeStop(): Boolean = stopped.getAndSet(false)
    @JvmStatic
    fun consumeStopIntent(): Boolean = stopIntent.getAndSet(false)
}
