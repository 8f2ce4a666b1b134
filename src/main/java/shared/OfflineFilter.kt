package shared

import com.prirero.android.bottombar.data.BottomNavItem
import o.EventRepository

/**
 * Which tabs of the bottom bar work without a connection: a tab one of whose actions names (by id,
 * _id, nav_id or fp_ext_id, in its params or their nested params) a nav of the current event flagged
 * offline_enabled, or runs the agenda or badge-scan script when that nav is flagged.
 */
class OfflineFilter(private val events: EventRepository) {
    fun isAvailableOffline(item: BottomNavItem): Boolean {
        val navs = if (events.isEventInitialized) events.currentEvent.allNavs else return false
        return item.actions.any { action ->
            val params = action["params"] as? Map<*, *>
            if (hasOfflineId(navs, params) || hasOfflineId(navs, params?.get("params") as? Map<*, *>)) {
                true
            } else {
                val navId = when (params?.get("path") as? String) {
                    "actions/open-agenda" -> "nav_agenda"
                    "actions/scan-bcx" -> "nav_bcx_scan"
                    else -> null
                }
                (action["method"] as? String).equals("runscript", ignoreCase = true) &&
                    navId != null && isOfflineEnabled(navs, navId)
            }
        }
    }

    private fun hasOfflineId(navs: Map<String, Any?>, map: Map<*, *>?): Boolean =
        map != null && listOf("id", "_id", "nav_id", "fp_ext_id").any { isOfflineEnabled(navs, map[it] as? String ?: "") }

    private fun isOfflineEnabled(navs: Map<String, Any?>, id: String): Boolean =
        (navs[id] as? Map<*, *>)?.get("offline_enabled") == true
}
