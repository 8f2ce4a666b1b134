package com.prirero.android.utils.analytics.events

import com.fasterxml.jackson.annotation.JsonIgnore
import kotlin.random.Random

/**
 * An event for the event node's own analytics: an action (e.g. "view") on a target (its id and
 * type). It is sent after a random delay of up to [MAX_JITTER_MS], so many devices do not post at
 * the same moment.
 */
open class PrireRoAnalyticsEvent(
    action: String,
    val targetId: String?,
    val targetType: String,
) : Event(action) {
    @JsonIgnore
    var doNotTrack: Boolean = false

    @JsonIgnore
    val jitter: Long = Random.nextLong(MAX_JITTER_MS)

    companion object {
        const val MAX_JITTER_MS = 2000L
    }
}
