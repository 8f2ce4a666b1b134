/*
 * Holds feature flags read from remote configuration. applyConfig takes the person dynamic
 * extensions from the first map and the "app" and "manifest" sections from the second. The query
 * methods then read those stored values and fall back to defaults. Manifest flags combine an
 * android enabled switch, a version compared with Version, or both. Before applyConfig fills them,
 * the stored list and maps are empty.
 */
package o

class RemoteFeatureFlags : FeatureConfig {
    private var dynamicExtensions: List<String> = emptyList()
    private var appConfig: Map<String, Any> = mapOf()
    private var manifestConfig: Map<String, Any> = mapOf()

    /**
     * Each value replaces the stored one only when its key is present with the expected type. A
     * missing or mistyped key keeps the earlier value, so repeated calls update the fields piece
     * by piece.
     */
    override fun applyConfig(map: Map<String, Any?>?, map2: Map<String, Any?>?) {
        try {
            val list = map?.get("personDynamicExtensions") as? List<String>
            if (list != null) {
                this.dynamicExtensions = list
            }
            if (map2 != null) {
                val app = map2.get("app") as? Map<String, Any>
                if (app != null) {
                    // toMap() stores a copy, so later changes to the caller's map do not reach the
                    // flags.
                    this.appConfig = app.toMap()
                }
                val manifest = map2.get("manifest") as? Map<String, Any>
                if (manifest != null) {
                    this.manifestConfig = manifest.toMap()
                }
            }
        } catch (ignored: Throwable) {
            // malformed configuration leaves the previous values in place
        }
    }

    override fun isLocalNavigationEnabled(): Boolean {
        val result = this.manifestConfig.get("local-navigation") as? Map<String, Any?>
        if (result != null) {
            val enabled = (result.get("enabled") as? Map<String, Any?>)?.get("android") as? Boolean
            if (enabled != null && enabled) {
                // Both conditions are needed. For example, if enabled.android is true and the
                // version parses to 0.9.0, this returns false; 1.0.0 or higher returns true.
                return Version.parse(result.get("version") as? String).compareTo(Version(1, 0, 0)) >= 0
            }
        }
        return false
    }

    override fun isFeedSupported(): Boolean {
        val result = ((this.manifestConfig.get("feed") as? Map<String, Any?>)?.get("version") as? String)
        // The feed counts as supported from version 1.1.0 up, so 1.0.5 gives false.
        return Version.parse(result).compareTo(Version(1, 1, 0)) >= 0
    }

    override fun hasPersonDynamicExtension(name: String): Boolean {
        return this.dynamicExtensions.contains(name)
    }

    override fun getLoadDelayMillis(): Long {
        // as? binds before ?:, so a missing or non-Int load_delay (for example a Long or Double)
        // falls back to 3, giving 3000 ms, while 5 gives 5000.
        return (this.appConfig.get("load_delay") as? Int ?: 3) * 1000L
    }

    override fun getRefreshThrottle(): Int {
        val throttleValue = this.appConfig.get("refresh_throttle") as? Int
        // The default of 10 applies when the key is missing or not an Int.
        return throttleValue ?: 10
    }

    override fun isOfflineModeEnabled(): Boolean {
        val result = this.manifestConfig.get("offline-mode") as? Map<String, Any?>
        if (result != null) {
            // Unlike local navigation there is no version check. The android flag is returned as
            // is, and a missing flag gives false.
            val enabled = (result.get("enabled") as? Map<String, Any?>)?.get("android") as? Boolean
            if (enabled != null) {
                return enabled
            }
        }
        return false
    }

    override fun usesLegacyNotifications(): Boolean {
        val result2 = (this.manifestConfig.get("notifications") as? Map<String, Any?>)?.get("version") as? String
        // This is the inverse of the feed threshold: it is true below 1.1.0, so 1.0.0 gives true
        // and 1.1.0 gives false.
        return Version.parse(result2).compareTo(Version(1, 1, 0)) < 0
    }
}
