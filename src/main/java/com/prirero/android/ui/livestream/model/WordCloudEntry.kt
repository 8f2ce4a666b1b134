package com.prirero.android.ui.livestream.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/** One word of a word-cloud poll's results and how many gave it. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class WordCloudEntry(
    @JsonProperty("word") val text: String = "",
    @JsonProperty("count") val votes: Int = 0,
)
