/*
 * Ignores its argument and always returns null.
 */
package o

object NullItemFunction : (Any?) -> Any? {
    override fun invoke(value: Any?) = null
}
