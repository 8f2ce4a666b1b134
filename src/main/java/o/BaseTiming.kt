package o

/**
 * Base of timing objects such as Timing.
 */
open class BaseTiming
