package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One item of a nav doc's "toolbar" list (o.ToolbarHelper builds the screen's toolbar from them):
 * a button, an image button, a segmented control of [elements], or a space of [width] pixels
 * (0 or less: a flexible space). Titles, images and event targets are templates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class ToolbarItem : Serializable {

    enum class ToolbarItemType {
        @JsonProperty("button") Button,
        @JsonProperty("image_button") ImageButton,
        @JsonProperty("segmented_control") SegmentedControl,
        @JsonProperty("space") Space
    }

    /** A segment of a segmented control. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class Element : Serializable {
        @JsonProperty("title") var title: String? = null
        @JsonProperty("on") var events: List<NavEvent>? = null
    }

    @JsonProperty("type") var itemType: ToolbarItemType? = null
    @JsonProperty("title") var title: String? = null
    @JsonProperty("image") var image: String? = null
    @JsonProperty("on") var events: List<NavEvent>? = null
    @JsonProperty("elements") var elements: List<Element>? = null
    @JsonProperty("width") var width: Int = 0
}
