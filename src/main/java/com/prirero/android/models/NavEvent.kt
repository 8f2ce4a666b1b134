package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One entry of a nav doc's "on" list: when [type] happens, the [target] template (a prirero://
 * function URL or a nav target) is rendered and run.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class NavEvent @JsonCreator constructor(
    @JsonProperty("event") val type: NavEventType? = null,
    @JsonProperty("target") val target: String? = null
) : Serializable {

    enum class NavEventType {
        @JsonProperty("tap") Tap,
        @JsonProperty("success") Success,
        @JsonProperty("fail") Fail,
        @JsonProperty("last_page_tap") LastPageTap
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
