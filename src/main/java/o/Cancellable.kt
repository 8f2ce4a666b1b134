package o

/**
 * Something that can be cancelled.
 */
interface Cancellable {
    fun cancel()
}
