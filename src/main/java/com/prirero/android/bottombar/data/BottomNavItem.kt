/*
 * A bottom-navigation entry built from JSON by Jackson, with an optional badge whose value comes
 * from a data source. Calling initBadge turns the badge node into a DataSource, builds a loader
 * for it, loads the badge once, then registers a local broadcast receiver so each of the source's
 * reload triggers loads it again. Each result reaches the listener with the item's position;
 * unregisterItemReload removes the receiver.
 */
package com.prirero.android.bottombar.data

import android.graphics.drawable.Drawable
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.appreload.receivers.SimpleAppReloadReceiver
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.io.Serializable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.ServiceLocator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.DeviceTypeResolver

data class BottomNavItem(
        @param:JsonProperty("_id") val id: String = "",
        @param:JsonProperty("title") val title: String = "",
        @param:JsonProperty("img") val imgUrl: String = "",
        @param:JsonProperty("badge") val badgeNode: JsonNode? = null,
        @param:JsonProperty("actions") val actions: List<Map<String, Any?>> = ArrayList()
) : Serializable {

    /**
     * Passed to the listener with every badge result, so it should be set before initBadge runs.
     */
    var position: Int = 0
    var drawable: Drawable? = null
    var ds: DataSource? = null
    private var listener: OnBottomNavigationItemReload? = null
    private var sourceLoader: SourceLoader? = null

    // Reloads the badge whenever one of the data source's reload triggers fires
    private val badgesReceiver = object : SimpleAppReloadReceiver() {
        override fun onReloadTriggered() {
            updateBadgeFromDs()
        }
    }

    private fun registerItemReload(triggers: ReloadTriggers) {
        LocalBroadcastManager.getInstance(DeviceTypeResolver.getApp()).registerReceiver(badgesReceiver, AppReloadFilter(triggers))
    }

    fun unregisterItemReload() {
        LocalBroadcastManager.getInstance(DeviceTypeResolver.getApp()).unregisterReceiver(badgesReceiver)
    }

    fun initBadge(listener: OnBottomNavigationItemReload) {
        // Leaves listener, ds and sourceLoader unset when there is no badge node or it lacks the
        // looked-up field, so nothing is ever loaded or registered.
        badgeNode?.get("") ?: return

        this.listener = listener

        val mapper = ObjectMapperFactory.getBottomNavInstance()
        this.ds = mapper.convertValue(badgeNode.path(""), DataSource::class.java)
        // The loader is assigned before the first update because updateBadgeFromDs returns without
        // loading while sourceLoader is null.
        this.ds?.let {
            sourceLoader = SourceLoader.forDataSource(it, id)
            updateBadgeFromDs()
            registerItemReload(it.reloadTriggers)
        }
    }

    /**
     * Runs on the main scope and takes only the first badge the flow emits; a null flow or an
     * empty flow gives no callback.
     */
    private fun updateBadgeFromDs() {
        ServiceLocator.mainScope.launch {
            // Copied to a local so the null check holds for the rest of the coroutine.
            val sourceLoader = sourceLoader
            if (sourceLoader == null) return@launch
            val flow = sourceLoader.load<Badge>()
            flow?.firstOrNull()?.let { badge ->
                listener?.reloadBadge(position, badge.badge, badge.displayEmptyBadge)
            }
        }
    }

    interface OnBottomNavigationItemReload {
        fun reloadBadge(position: Int, value: Int, displayEmptyBadge: Boolean)
    }

    companion object {
        private const val serialVersionUID = 8035436846343222708L
    }

}
