package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.prirero.android.domain.model.livestream.LiveStream

/** What a live stream screen shows on opening: the stream, its questions, the open poll, claps and viewer count. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class InitialState(
    val liveStream: LiveStream? = null,
    val questions: List<Question> = emptyList(),
    val reactions: Reactions? = null,
    val viewers: Int = 0,
    val poll: OpenPoll? = null,
) {
    /** The poll open on the stream, with its results so far. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class OpenPoll(val pollExecution: PollExecution? = null)
}
