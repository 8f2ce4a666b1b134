package o

/** The features the event's configuration turns on (read from its config and manifest). */
interface FeatureConfig {
    fun applyConfig(map: Map<String, Any?>?, map2: Map<String, Any?>?)
    /** applyConfig under the event loader's name: the event's dynamic extensions and its config. */
    fun register(map: Map<String, Any?>?, map2: Map<String, Any?>?) = applyConfig(map, map2)
    fun isLocalNavigationEnabled(): Boolean
    fun isFeedSupported(): Boolean
    fun hasPersonDynamicExtension(name: String): Boolean
    fun getLoadDelayMillis(): Long
    fun getRefreshThrottle(): Int
    fun isOfflineModeEnabled(): Boolean
    fun usesLegacyNotifications(): Boolean
}
