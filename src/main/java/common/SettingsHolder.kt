package common

import o.FeatureFlags

/** Where the nav-type router reads the app's feature switches. */
object SettingsHolder {
    @JvmStatic
    val featureFlags: FeatureFlags
        get() = FeatureFlags.instance()
}
