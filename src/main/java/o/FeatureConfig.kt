package o

/** The switches of the app's features, read from the event's app and manifest configuration. */
interface FeatureConfig {
    fun applyConfig(map: Map<String, Any?>?, map2: Map<String, Any?>?)
    fun isLocalNavigationEnabled(): Boolean
    fun isFeedSupported(): Boolean
    fun hasPersonDynamicExtension(name: String): Boolean
    fun getLoadDelayMillis(): Long
    fun getRefreshThrottle(): Int
    fun isOfflineModeEnabled(): Boolean
    fun usesLegacyNotifications(): Boolean
}
