package com.prirero.android.domain.model.livestream

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A live stream document of the node: its state, whether it is on air, its media URL and counts. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveStream(
    val id: String = "",
    val title: String? = null,
    val state: State? = null,
    @JsonProperty("is_live") val isLive: Boolean = false,
    val url: String? = null,
    val viewers: Int = 0,
    val claps: Int = 0,
) {
    enum class State { DRAFT, PUBLISHED, ENDED }
}
