package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** A question asked during a live stream; pid and participant (the author's name) are null when asked anonymously. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Question(
    @JsonProperty("_id") val id: String = "",
    val question: String = "",
    val pid: String? = null,
    @JsonProperty("author") val participant: String? = null,
    /** When it was asked, in seconds since 1970. */
    val sent: Long = 0,
)
