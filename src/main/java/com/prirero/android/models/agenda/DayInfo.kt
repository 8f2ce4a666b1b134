package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One day of the agenda: what the day picker shows, and the first page of its sessions. */
@JsonIgnoreProperties(ignoreUnknown = true)
class DayInfo(
    val date: String? = null,
    val dayOfWeek: String? = null,
    val accessibilityText: String? = null,
    @JsonProperty("enabled") val isEnabled: Boolean = true,
    val paginationInfo: Map<String, Any?>? = null,
) : Serializable
