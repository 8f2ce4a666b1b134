/*
 * Declares state queries, per-key flag lookup and a two-map update for a monitor; implementations
 * supply all behaviour.
 */
package o

interface MonitorFlags {

    fun isEnabled(): Boolean

    fun update(first: Map<String, Any?>, second: Map<String, Any?>)

    fun isFlagged(key: String): Boolean

    fun duration(): Long

    fun count(): Int

    fun isReady(): Boolean

    fun isActive(): Boolean

    fun isVisible(): Boolean

    companion object
}
