package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The viewers and claps of a live stream, as start/stop-watching and the interactions channel send them. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Interaction(
    val liveStreamId: String? = null,
    val viewers: Int = 0,
    val reactions: Reactions? = null,
)
