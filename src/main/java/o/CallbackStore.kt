/*
 * Keeps values in a small hash map keyed by typed keys, and get, getOrDefault and put all read or
 * change that one map.
 */
package o

import java.util.HashMap

internal class CallbackStore : TypedStore {
    private val values = HashMap<TypedKey<*>, Any?>(3)

    override fun <T> get(callback: TypedKey<T>): T? {
        return values[callback] as T?
    }

    override fun <T> getOrDefault(callback: TypedKey<T>, defaultValue: T): T {
        val element = values[callback]
        if (element != null) {
            return element as T
        } else {
            return defaultValue
        }
    }

    override fun <T> put(callback: TypedKey<T>, value: T?) {
        // A null value removes the key, so a later getOrDefault returns its default.
        if (value == null) {
            values.remove(callback)
        } else {
            values[callback] = value
        }
    }
}
