/*
 * Keeps at most capacity dispatched values in arrival order, dropping the oldest whenever a new
 * value would exceed the limit.
 */
package o

import java.util.ArrayDeque

internal class BoundedQueue<T>(private val capacity: Int) : Buffer<T> {
    /**
     * This only sets the initial allocation, capped at 10, so a large capacity does not
     * preallocate a large array.
     */
    private val queue = ArrayDeque<MessageHub.Message.Dispatch.Value<T>>(capacity.coerceAtMost(INITIAL_CAPACITY))

    override val items: Collection<MessageHub.Message.Dispatch.Value<T>>
        get() = queue

    override fun add(item: MessageHub.Message.Dispatch.Value<T>) {
        while (queue.size >= capacity) {
            queue.pollFirst()
        }
        queue.offerLast(item)
    }

    override fun isEmpty(): Boolean = items.isEmpty()

    private companion object {
        private const val INITIAL_CAPACITY = 10
    }
}
