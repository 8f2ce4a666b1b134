package app

import java.util.concurrent.atomic.AtomicReference

/** Holds the latest value set; null until one is. */
class ValueHolder<T> {
    private val value = AtomicReference<T?>()

    fun get(): T? = value.get()

    fun set(newValue: T) {
        value.set(newValue)
    }
}
