/*
 * Holds dispatched message-hub values, which callers add, read back, and test for emptiness.
 */
package o

/**
 * Buffer of dispatched values.
 */
interface Buffer<T> {
    val items: Collection<MessageHub.Message.Dispatch.Value<T>>

    fun add(item: MessageHub.Message.Dispatch.Value<T>)

    fun isEmpty(): Boolean
}
