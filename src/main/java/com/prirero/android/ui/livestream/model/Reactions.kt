package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The claps of a live stream. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Reactions(
    val liveStreamId: String? = null,
    val claps: Int = 0,
)
