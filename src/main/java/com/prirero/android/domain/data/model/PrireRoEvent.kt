package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.lock.data.LockProperties

/**
 * An installed event: one row of the events table (its columns in the order the DAO reads them).
 * The JSON columns hold maps, languages a list.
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
    var manifest: Map<String, Any> = emptyMap(),
    var nodeUrl: String? = null,
    var parentEvent: String? = null,
    var categoryId: String? = null,
    var eventDescription: Map<String, Any> = emptyMap(),
    var eventSettings: Map<String, Any> = emptyMap(),
    var eventConfig: Map<String, Any> = emptyMap(),
    var eventActions: Map<String, Any> = emptyMap(),
    var i18n: Map<String, Any> = emptyMap(),
    var analyticsEndpoint: String? = null,
    var theme: Map<String, Any> = emptyMap(),
    var allNavs: Map<String, Any> = emptyMap(),
    var menuItems: Map<String, Any> = emptyMap(),
    var bottomBarItems: Map<String, Any> = emptyMap(),
    var offlineBannerUrl: String? = null,
    var offlineAgenda: Map<String, Any> = emptyMap(),
    var lastOfflineRefreshMillis: Long = 0L,
    var dynamicExtensions: Map<String, Any> = emptyMap(),
    var config: Map<String, Any> = emptyMap(),
    var user: Map<String, Any> = emptyMap(),
    var timeZoneName: String? = null,
    var stage: String? = null,
    var activeEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    var streamID3Enabled: Map<String, Any> = emptyMap(),
    var anonymizedPid: String? = null,
) {
    /** The event's lock (the manifest's "event-lock" object), null when the event has none. */
    @get:JsonIgnore
    val eventLockProperties: LockProperties?
        get() = (manifest["event-lock"] as? Map<*, *>)?.let { LockProperties(it as Map<String, Any>) }
}
