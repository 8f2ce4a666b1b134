package o

/**
 * Base of event buses such as DefaultEventBus.
 */
open class BaseEventBus
