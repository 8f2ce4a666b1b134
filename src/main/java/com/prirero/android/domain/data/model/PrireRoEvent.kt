package com.prirero.android.domain.data.model

import com.fasterxml.jackson.annotation.JsonIgnore
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.lock.data.LockProperties
import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * An installed event (a row of the events table): who the user is in it (eid, pid, authKey),
 * which node serves it (nodeUrl), and the event's documents (manifest, navs, theme, i18n ...).
 * The constructor takes the columns in the table's order; its text columns are NOT NULL, so they default to "".
 */
data class PrireRoEvent(
    var eid: String? = "",
    var pid: String? = "",
    val appEIDPID: String? = "",
    var actCode: String? = "",
    var authKey: String? = "",
    var imgUrl: String? = "",
    var isActivating: Boolean = false,
    var isInvitation: Boolean = false,
    var isTestEvent: Boolean = false,
    var languages: List<String> = emptyList(),
    var mixPanelPID: String? = "",
    var activationUUID: String? = "",
    var privateKey: String? = "",
    var manifest: Map<String, Any?> = emptyMap(),
    var nodeUrl: String? = "",
    var parentEvent: String? = "",
    var categoryId: String? = "",
    var eventDescription: Map<String, Any?> = emptyMap(),
    var eventSettings: Map<String, Any?> = emptyMap(),
    var eventConfig: Map<String, Any?> = emptyMap(),
    var eventActions: Map<String, Any?> = emptyMap(),
    var i18n: Map<String, Any?> = emptyMap(),
    var analyticsEndpoint: String? = "",
    var theme: Map<String, Any?> = emptyMap(),
    var allNavs: Map<String, Any?> = emptyMap(),
    var menuItems: Map<String, Any?> = emptyMap(),
    var bottomBarItems: Map<String, Any?> = emptyMap(),
    var offlineBannerUrl: String? = "",
    var offlineAgenda: Map<String, Any?> = emptyMap(),
    var lastOfflineRefreshMillis: Long = 0L,
    var dynamicExtensions: Map<String, Any?> = emptyMap(),
    var config: Map<String, Any?> = emptyMap(),
    var user: Map<String, Any?> = emptyMap(),
    var timeZoneName: String? = "",
    var stage: String? = "",
    var activeEvent: Boolean = false,
    var isActivationStoryboardChecked: Boolean = false,
    var streamID3Enabled: Map<String, Any?> = emptyMap(),
    var anonymizedPid: String? = ""
) : Serializable {

    /** What the event's node said about itself, when it was asked (not stored). */
    @Transient
    var nodeInfo: NodeInfo? = null

    /** The node's answer about the session, when the event was last switched to (not stored). */
    @Transient
    @get:JsonIgnore
    var sessionData: Session? = null

    /** The event's bootstrap data (navs, settings) as its node answered it (not stored). */
    @Transient
    @get:JsonIgnore
    var bootstrapData: Map<String, Any?> = emptyMap()

    /** The region of the event's node. */
    fun getRegion(): String? = nodeInfo?.region

    /** The headers that authenticate a request to the event's node. */
    val serverAuthHeaders: Map<String, String>
        get() = authKey?.takeIf { it.isNotEmpty() }?.let { mapOf("Authorization" to "Bearer $it") } ?: emptyMap()

    /** The event's lock (the manifest's "event-lock" object), null when the event has none. */
    @get:JsonIgnore
    val eventLockProperties: LockProperties?
        get() = (manifest["event-lock"] as? Map<*, *>)?.let { LockProperties(it as Map<String, Any>) }

    /** The participant's e-mail address (the "email" of the event's user), "" when it has none. */
    @get:JsonIgnore
    val userEmail: String
        get() = user["email"] as? String ?: ""

    /** The participant's first and last names (the event user's "fname" / "lname"), "" when it has none. */
    @get:JsonIgnore
    val userFirstName: String
        get() = user["fname"] as? String ?: ""

    @get:JsonIgnore
    val userLastName: String
        get() = user["lname"] as? String ?: ""

    /** The participant's id in the event (its pid), as the profile photo path names it. */
    @get:JsonIgnore
    val userId: String?
        get() = pid

    /** The event's time zone (the device's when the event names none). */
    @get:JsonIgnore
    val timeZone: DateTimeZone
        get() = DateTimeZone.forID(timeZoneName?.takeIf { it.isNotEmpty() })

    /** The event's start (the event config's "startDate": epoch seconds or an ISO date), UNKNOWN_DATE_TIME when it has none. */
    @get:JsonIgnore
    val startDateTime: DateTime
        get() = dateOf(eventConfig["startDate"])

    /** The event's end (the event config's "endDate"), UNKNOWN_DATE_TIME when it has none. */
    @get:JsonIgnore
    val endDateTime: DateTime
        get() = dateOf(eventConfig["endDate"])

    /** The event's name (the event config's "name"), its eid when it has none. */
    @get:JsonIgnore
    val eventName: String?
        get() = eventConfig["name"] as? String ?: eid

    /** The event has a lock that is turned on. */
    fun isEventLocked(): Boolean = eventLockProperties?.isLockEnabled == true

    companion object {
        private const val serialVersionUID = 1L

        /** The date of an event that names none (compared by identity). */
        @JvmStatic
        val UNKNOWN_DATE_TIME: DateTime = DateTime(0L)

        private fun dateOf(value: Any?): DateTime = when (value) {
            is Number -> DateTime(value.toLong() * 1000L)
            is String -> try { DateTime(value) } catch (e: IllegalArgumentException) { UNKNOWN_DATE_TIME }
            else -> UNKNOWN_DATE_TIME
        }
    }
}
