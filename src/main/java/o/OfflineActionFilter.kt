/*
 * Decides whether menu rows and bottom navigation items can open offline, and fetches offline data
 * as a map. When the offline gate is off, both checks return false. Otherwise each target or
 * action is parsed into a function. It qualifies when its parameters, or a nested params map,
 * carry an id whose navigation doc is offline_enabled. It also qualifies when it is a runscript
 * call whose path maps to an offline_enabled nav id.
 */
package o

import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.spotmanmenu.rows.ItemRow
import o.PrireRoUri as PrireRoFunctionParser

class OfflineActionFilter private constructor(
    private val offlineGate: FeatureConfig,
    private val apiHandler: ApiService,
) : OfflineAvailabilityChecker {

    constructor() : this(
        ServiceLocator.offlineModeState,
        ServiceLocator.offlineDataService,
    )

    /**
     * Returns the body only for a successful response; unsuccessful calls and any thrown error
     * yield null instead of propagating.
     */
    override suspend fun fetchOfflineData(actions: String): Map<String, Any>? {
        return try {
            apiHandler.fetchMap(actions, emptyMap())
                .takeIf { it.isSuccessful }
                ?.body()
        } catch (e: Throwable) {
            null
        }
    }

    override fun isRowAvailableOffline(row: ItemRow): Boolean {
        if (!offlineGate.isOfflineModeEnabled()) {
            return false
        }
        // A null target list gives no functions, so the row counts as unavailable.
        return row.target?.map { PrireRoFunctionParser.parse(it).toFunction() }.orEmpty().any {
            val targetParams = it.parameters
            // An id in the top-level parameters or in a nested params map is enough on its own.
            if (hasOfflineId(targetParams) || (targetParams?.get("params") as? Map<String, Any?>)?.let { hasOfflineId(it) } == true) {
                true
            } else {
                val navPath = targetParams?.get("path") as? String
                val function = it.uri.authority
                val navId = navIdFor(navPath)
                val offlineIds = NavDocRepository.instance.navDocs as Map<String, Map<String, Any?>>
                // Example: runscript with path actions/open-agenda maps to nav_agenda, and passes
                // only if that doc's offline_enabled is true.
                function == "runscript" && navPath != null &&
                    navId != null && offlineIds[navId]?.get("offline_enabled") == true
            }
        }
    }

    override fun isNavItemAvailableOffline(item: BottomNavItem): Boolean {
        if (!offlineGate.isOfflineModeEnabled()) {
            return false
        }
        return item.actions.map { PrireRoFunctionParser.fromMap(it).toFunction() }.any {
            val targetParams = it.parameters
            if (hasOfflineId(targetParams) || (targetParams?.get("params") as? Map<String, Any?>)?.let { p ->
                    hasOfflineId(p)
                } == true
            ) {
                true
            } else {
                val navPath = targetParams?.get("path") as? String
                val function = it.uri.authority
                val navId = navIdFor(navPath)
                val offlineIds = NavDocRepository.instance.navDocs as Map<String, Map<String, Any?>>
                // Unlike the row check, the function name here is matched ignoring case.
                function.equals("runscript", ignoreCase = true) && navPath != null &&
                    navId != null && offlineIds[navId]?.get("offline_enabled") == true
            }
        }
    }

    /**
     * Only these two paths map to nav ids; any other path, or null, gives null.
     */
    private fun navIdFor(path: String?) = when (path) {
        "actions/open-agenda" -> "nav_agenda"
        "actions/scan-bcx" -> "nav_bcx_scan"
        else -> null
    }

    // True when any of the id-like keys points at a navigation entry flagged offline_enabled.
    private fun hasOfflineId(map: Map<String, Any?>?): Boolean {
        if (map == null) {
            return false
        }

        val offline = NavDocRepository.instance.navDocs as Map<String, Map<String, Any?>>
        // Checks id, _id, nav_id and fp_ext_id in order, stopping at the first offline-enabled
        // hit.
        return isOfflineEnabled(offline, map["id"] as? String ?: "") ||
            isOfflineEnabled(offline, map["_id"] as? String ?: "") ||
            isOfflineEnabled(offline, map["nav_id"] as? String ?: "") ||
            isOfflineEnabled(offline, map["fp_ext_id"] as? String ?: "")
    }

    private fun isOfflineEnabled(offline: Map<String, Map<String, Any?>>, id: String): Boolean {
        // Only a Boolean true counts; a missing doc or any other flag value gives false.
        return offline[id]?.get("offline_enabled") == true
    }
}
