package com.prirero.android.bottombar.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A tab's badge as its badge data source returns it: the count to show, and whether a badge is
 * shown even when the count is zero.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Badge(
    @param:JsonProperty("badge") val badge: Int = 0,
    @param:JsonProperty("display_empty_badge") val displayEmptyBadge: Boolean = false,
)
