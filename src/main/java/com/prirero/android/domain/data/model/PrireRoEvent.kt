package com.prirero.android.domain.data.model

import java.io.Serializable

/**
 * An installed event (a row of the events table): who the user is in it (eid, pid, authKey),
 * which node serves it (nodeUrl), and the event's documents (manifest, navs, theme, i18n ...).
 * The constructor takes the columns in the table's order.
 */
data class PrireRoEvent(
    var eid: String? = null,
    var pid: String? = null,
    var appEIDPID: String? = null,
    var actCode: String? = null,
    var authKey: String? = null,
    var imgUrl: String? = null,
    var isActivating: Boolean = false,
    var isInvitation: Boolean = false,
    var isTestEvent: Boolean = false,
    var languages: List<String>? = null,
    var mixPanelPID: String? = null,
    var activationUUID: String? = null,
    var privateKey: String? = null,
    var manifest: Map<String, Any?>? = null,
    var nodeUrl: String? = null,
    var parentEvent: String? = null,
    var categoryId: String? = null,
    var eventDescription: Map<String, Any?>? = null,
    var eventSettings: Map<String, Any?>? = null,
    var eventConfig: Map<String, Any?>? = null,
    var eventActions: Map<String, Any?>? = null,
    var i18n: Map<String, Any?>? = null,
    var analyticsEndpoint: String? = null,
    var theme: Map<String, Any?>? = null,
    var allNavs: Map<String, Any?>? = null,
    var menuItems: Map<String, Any?>? = null,
    var bottomBarItems: Map<String, Any?>? = null,
    var offlineBannerUrl: String? = null,
    var offlineAgenda: Map<String, Any?>? = null,
    var lastOfflineRefreshMillis: Long = 0L,
    var dynamicExtensions: Map<String, Any?>? = null,
    var config: Map<String, Any?>? = null,
    var user: Map<String, Any?>? = null,
    var timeZoneName: String? = null,
    var stage: String? = null,
    var activeEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    var streamID3Enabled: Map<String, Any?>? = null,
    var anonymizedPid: String? = null
) : Serializable {

    /** The headers that authenticate a request to the event's node. */
    val serverAuthHeaders: Map<String, String>
        get() = authKey?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()

    companion object {
        private const val serialVersionUID = 1L
    }
}
