package core

import o.ServiceLocator

/** Feature switches of the running event. */
object FeatureFlags {
    /** The event uses the current notifications (not the legacy ones): notification URLs are announced, not shown. */
    @JvmStatic
    val isEnabled: Boolean
        get() = !ServiceLocator.configurationManager().usesLegacyNotifications()
}
