package app

import core.FeatureFlags

/**
 * Whether the current event's notifications come from the node (notifications version 1.1.0 on,
 * not the legacy ones): only then does the local notification scheduler fetch and schedule them.
 */
class VitalMonitors {
    fun isEnabled(): Boolean = FeatureFlags.isEnabled
}
