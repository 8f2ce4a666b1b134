/*
 * Subclass of BaseEventBus that adds no members and stays open for further subclassing.
 */
package o

internal open class DefaultEventBus : BaseEventBus()
