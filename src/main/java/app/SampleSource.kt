/*
 * Abstract contract for a sample source; subclasses supply all behavior, including flags, state
 * reads and an optional SampleMonitor.
 */
package app

abstract class SampleSource {
    abstract fun getFlags(): Int
    abstract fun setFlags(p: Int): Int
    abstract fun getMode(): Int
    abstract fun getState(): Int
    abstract fun getValue(i: Float, event: ValueRange<Float>?, formatter: Float): Int
    abstract fun isRunning(): Boolean
    abstract fun getMonitor(): SampleMonitor?
    abstract fun isEnabled(): Boolean
}
