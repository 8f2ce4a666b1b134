package o

/**
 * Values typed by their key.
 */
interface TypedStore {
    fun <T> get(callback: TypedKey<T>): T?

    fun <T> getOrDefault(callback: TypedKey<T>, defaultValue: T): T

    fun <T> put(callback: TypedKey<T>, value: T?)
}
