package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.domain.model.livestream.LiveStream

/** What a live stream screen shows on opening: the stream, its questions, claps and viewer count. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitialState(
    val liveStream: LiveStream? = null,
    val questions: List<Question> = emptyList(),
    val reactions: Reactions? = null,
    val viewers: Int = 0,
)
