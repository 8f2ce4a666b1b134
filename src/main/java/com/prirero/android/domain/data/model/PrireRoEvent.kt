package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.domain.data.model.node.NodeInfo
import java.io.Serializable
import org.joda.time.DateTimeZone

/**
 * An installed event (a row of the events table): who the user is in it (eid, pid, authKey),
 * which node serves it (nodeUrl), and the event's documents (manifest, navs, theme, i18n ...).
 * The constructor takes the columns in the table's order.
 */
data class PrireRoEvent(
    var eid: String? = null,
    var pid: String? = null,
    val appEIDPID: String? = null,
    var actCode: String? = null,
    var authKey: String? = null,
    var imgUrl: String? = null,
    var isActivating: Boolean = false,
    var isInvitation: Boolean = false,
    var isTestEvent: Boolean = false,
    var languages: List<String> = emptyList(),
    var mixPanelPID: String? = null,
    var activationUUID: String? = null,
    var privateKey: String? = null,
    var manifest: Map<String, Any?> = emptyMap(),
    var nodeUrl: String? = null,
    var parentEvent: String? = null,
    var categoryId: String? = null,
    var eventDescription: Map<String, Any?> = emptyMap(),
    var eventSettings: Map<String, Any?> = emptyMap(),
    var eventConfig: Map<String, Any?> = emptyMap(),
    var eventActions: Map<String, Any?> = emptyMap(),
    var i18n: Map<String, Any?> = emptyMap(),
    var analyticsEndpoint: String? = null,
    var theme: Map<String, Any?> = emptyMap(),
    var allNavs: Map<String, Any?> = emptyMap(),
    var menuItems: Map<String, Any?> = emptyMap(),
    var bottomBarItems: Map<String, Any?> = emptyMap(),
    var offlineBannerUrl: String? = null,
    var offlineAgenda: Map<String, Any?> = emptyMap(),
    var lastOfflineRefreshMillis: Long = 0L,
    var dynamicExtensions: Map<String, Any?> = emptyMap(),
    var config: Map<String, Any?> = emptyMap(),
    var user: Map<String, Any?> = emptyMap(),
    var timeZoneName: String? = null,
    var stage: String? = null,
    var activeEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    var streamID3Enabled: Map<String, Any?> = emptyMap(),
    var anonymizedPid: String? = null
) : Serializable {

    /** What the event's node said about itself, when it was asked (not stored). */
    @Transient
    var nodeInfo: NodeInfo? = null

    /** The region of the event's node. */
    fun getRegion(): String? = nodeInfo?.region

    /** The headers that authenticate a request to the event's node. */
    val serverAuthHeaders: Map<String, String>
        get() = authKey?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()

    /** The event's time zone (the device's when the event names none). */
    @get:JsonIgnore
    val timeZone: DateTimeZone
        get() = DateTimeZone.forID(timeZoneName)

    companion object {
        private const val serialVersionUID = 1L
    }
}
