package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One answer of a multiple-choice poll, with its vote count. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PollAnswer(
    @JsonProperty("_id") val id: String = "",
    val text: String = "",
    @JsonProperty("is_correct") val isCorrect: Boolean = false,
    val votes: Int = 0,
)
